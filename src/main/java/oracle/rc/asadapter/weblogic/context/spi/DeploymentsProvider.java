/*
 * Binds the single "deployments" context under the root manageable context of a WebLogic 10
 * connection. getBoundObject creates a DeploymentsImpl with the root as its parent and the given
 * environment, configures it, and returns it in a binding typed by the Deployments interface.
 */
package oracle.rc.asadapter.weblogic.context.spi;

import java.util.Hashtable;

import javax.naming.NamingException;

import oracle.rc.asadapter.context.spi.AppServerContext;
import oracle.rc.asadapter.context.spi.ExtendedBinding;
import oracle.rc.asadapter.context.spi.ProviderSpiContext;
import oracle.rc.asadapter.weblogic.Weblogic10Utils;
import oracle.rc.asadapter.weblogic.context.Deployments;
import oracle.rc.asadapter.weblogic.context.DeploymentsImpl;

public class DeploymentsProvider extends SingleObjectAppServerContextProvider
{
  protected boolean isProviderForContext( AppServerContext context )
  {
    return Weblogic10Utils.isWeblogic10(context.getAppServerConnection()) &&
           isRootContext(context) &&
           isManageableContext(context);
  }
  
  protected ExtendedBinding getBoundObject(
    ProviderSpiContext spiCtx, 
    Hashtable          env)
  throws NamingException
  {
    DeploymentsImpl depCtx = 
      new DeploymentsImpl(spiCtx.getAppServerContext(), env);
    
    spiCtx.getConfigurator().configure(depCtx);
    // The literal name here must stay equal to DeploymentsImpl.getName, or the binding and the
    // context would report different names.
    return ExtendedBinding.newInstance(
      "deployments", 
      Deployments.class.getName(),
      depCtx,
      depCtx.getAttributes((String[])null)
    );
  }
}
