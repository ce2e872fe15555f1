/*
 * A naming context for the "servers" node, built on DefaultAppServerManageableContext;
 * invalidateCache only marks the inherited cache invalid.
 */
package oracle.rc.asadapter.weblogic.context;

import java.util.Hashtable;

import javax.naming.Context;

import oracle.rc.asadapter.context.spi.DefaultAppServerManageableContext;

public class ServersImpl extends DefaultAppServerManageableContext implements Servers
{
  public ServersImpl(Context parent, Hashtable env)
  {
    super(parent, env);
  }

  public String getName()
  {
    return "servers";
  }

  public void invalidateCache()
  {
    markCacheInvalid();
  }
}
