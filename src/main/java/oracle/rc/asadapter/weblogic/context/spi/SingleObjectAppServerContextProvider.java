/*
 * Base for providers whose listing is one object. listBindingsImpl hands a copy of the parent's
 * environment to the subclass's getBoundObject, then adds the returned binding to the result set
 * and caches it under the binding's own name.
 */
package oracle.rc.asadapter.weblogic.context.spi;

import java.util.Hashtable;

import javax.naming.NamingException;

import oracle.rc.asadapter.context.spi.AbstractContextProvider;
import oracle.rc.asadapter.context.spi.AppServerContext;
import oracle.rc.asadapter.context.spi.ExtendedBinding;
import oracle.rc.asadapter.context.spi.ProviderSpiContext;

abstract class SingleObjectAppServerContextProvider extends
		AbstractContextProvider {

	protected void listBindingsImpl(ProviderSpiContext spiContext) {
		AppServerContext parent = spiContext.getAppServerContext();

		try {
                        @SuppressWarnings("unchecked")
                        Hashtable newEnv = new Hashtable(parent.getEnvironment());

			ExtendedBinding eb = getBoundObject(spiContext, newEnv);

			spiContext.getResultSet().add(eb);
			spiContext.getCache().put(eb.getName(), eb);
			spiContext.getCache().commit(true);

		} catch (NamingException e) {
			// An exception from getBoundObject comes before any put, so the rollback leaves
			// nothing from this listing cached.
			spiContext.getResultSet().addNamingException(e);
			spiContext.getCache().rollback();
		}
	}

	protected abstract ExtendedBinding getBoundObject(ProviderSpiContext spiContext, Hashtable env)
			throws NamingException;

}
