/*
 * A naming context for the "deployments" node, built on DefaultAppServerManageableContext;
 * invalidateCache only marks the inherited cache invalid.
 */
package oracle.rc.asadapter.weblogic.context;

import java.util.Hashtable;

import javax.naming.Context;

import oracle.rc.asadapter.context.spi.DefaultAppServerManageableContext;

public class DeploymentsImpl 
  extends DefaultAppServerManageableContext 
  implements Deployments
{
  public DeploymentsImpl( Context localContext, Hashtable env)
  {
    super(localContext,env);
  }

  public String getName()
  {
    // Matches the literal binding name that DeploymentsProvider uses for this context.
    return "deployments";
  }

  public void invalidateCache()
  {
    markCacheInvalid();
  }
}
