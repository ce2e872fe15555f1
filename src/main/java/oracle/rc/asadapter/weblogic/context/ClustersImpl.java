/*
 * A naming context for the "clusters" node, built on DefaultAppServerManageableContext;
 * invalidateCache only marks the inherited cache invalid.
 */
package oracle.rc.asadapter.weblogic.context;

import java.util.Hashtable;

import javax.naming.Context;

import oracle.rc.asadapter.context.spi.DefaultAppServerManageableContext;

public class ClustersImpl 
  extends DefaultAppServerManageableContext 
  implements Clusters
{
  public ClustersImpl( Context parent, Hashtable env )
  {
    super(parent,env);
  }

  public String getName()
  {
    return "clusters";
  }

  public void invalidateCache()
  {
    markCacheInvalid();
  }
}
