/*
 * Supplies the single Servers context binding under the root of a manageable WebLogic 10
 * connection; the base class copies the environment, calls getBoundObject and caches the one
 * binding.
 */
package oracle.rc.asadapter.weblogic.context.spi;

import java.util.Hashtable;

import javax.naming.NamingException;

import oracle.rc.asadapter.context.spi.AppServerContext;
import oracle.rc.asadapter.context.spi.ExtendedBinding;
import oracle.rc.asadapter.context.spi.ProviderSpiContext;
import oracle.rc.asadapter.weblogic.Weblogic10Utils;
import oracle.rc.asadapter.weblogic.context.Servers;
import oracle.rc.asadapter.weblogic.context.ServersImpl;

public class ServersProvider extends SingleObjectAppServerContextProvider {

	@Override
	protected ExtendedBinding getBoundObject(
			ProviderSpiContext spiContext, Hashtable env) throws NamingException {
		ServersImpl serversCtx = new ServersImpl(spiContext.getAppServerContext(), env);
		// Configuration runs before the binding is created, so the attributes captured in the
		// binding come from the configured context.
		spiContext.getConfigurator().configure(serversCtx);
		return ExtendedBinding.newInstance(serversCtx.getName(), Servers.class
				.getName(), serversCtx, serversCtx.getAttributes((String[]) null));
	}

	@Override
	protected boolean isProviderForContext(AppServerContext context) {
		// All three checks must hold, and && skips the root and manageable checks once the
		// WebLogic 10 test fails.
		return Weblogic10Utils.isWeblogic10(context.getAppServerConnection())
				&& isRootContext(context)
				&& isManageableContext(context);
	}

}
