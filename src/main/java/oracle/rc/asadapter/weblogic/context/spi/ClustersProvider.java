/*
 * Binds the single "clusters" context under the root manageable context of a WebLogic 10
 * connection. getBoundObject creates a ClustersImpl with the root as its parent and the given
 * environment, configures it, and returns it in a binding. The binding is named by the context's
 * getName and typed by the Clusters interface.
 */
package oracle.rc.asadapter.weblogic.context.spi;

import java.util.Hashtable;

import javax.naming.NamingException;

import oracle.rc.asadapter.context.spi.AppServerContext;
import oracle.rc.asadapter.context.spi.ExtendedBinding;
import oracle.rc.asadapter.context.spi.ProviderSpiContext;
import oracle.rc.asadapter.weblogic.Weblogic10Utils;
import oracle.rc.asadapter.weblogic.context.Clusters;
import oracle.rc.asadapter.weblogic.context.ClustersImpl;

public class ClustersProvider 
  extends SingleObjectAppServerContextProvider
{
  protected ExtendedBinding getBoundObject(
    ProviderSpiContext spiContext, 
    Hashtable          env
  ) throws NamingException
  {
    ClustersImpl clustersCtx = 
      new ClustersImpl(spiContext.getAppServerContext(), env);
    
    spiContext.getConfigurator().configure(clustersCtx);
    return ExtendedBinding.newInstance(
      clustersCtx.getName(),
      Clusters.class.getName(),
      clustersCtx,
      clustersCtx.getAttributes((String[])null)
    );
  }
  
  protected boolean isProviderForContext( AppServerContext context )
  {
    // All three conditions must hold; a manageable root on another server version gets no clusters
    // node.
    return Weblogic10Utils.isWeblogic10(context.getAppServerConnection()) &&
           isRootContext(context) &&
           isManageableContext(context);
  }
}
