/*
 * Lists server bindings for two kinds of parent context. Under Servers it reads every server in
 * the domain configuration through a server-MBean presentation, and under Cluster it looks up each
 * member name below the root context. Both paths clear the cache, bind each server under its name
 * into the cache and the result set, and then commit. Failures are not thrown but go into the
 * result set as NamingExceptions.
 */
package oracle.rc.asadapter.weblogic.context.spi;

import java.util.Hashtable;

import javax.naming.NamingException;

import oracle.rc.asadapter.connection.AppServerConnection;
import oracle.rc.asadapter.connection.ConnectionException;
import oracle.rc.asadapter.connection.Presentation;
import oracle.rc.asadapter.context.spi.AbstractContextProvider;
import oracle.rc.asadapter.context.spi.AppServerContext;
import oracle.rc.asadapter.context.spi.ExtendedBinding;
import oracle.rc.asadapter.context.spi.ProviderSpiContext;
import oracle.rc.asadapter.weblogic.connection.WeblogicPresentationType;
import oracle.rc.asadapter.weblogic.context.Servers;
import oracle.rc.asadapter.weblogic.mbean.WeblogicServerMBeanModel;
import oracle.rc.asadapter.weblogic.mgmt.Cluster;
import oracle.rc.asadapter.weblogic.mgmt.Server;
import oracle.rc.asadapter.weblogic.mgmt.ServerImpl;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean;

/**
 * Implements a Provider that can list servers.
 * 
 */
public class ServerProvider extends AbstractContextProvider {

	public ServerProvider() {
		super();
	}

	/**
	 * The runtime type of the context picks the source; a context of any other type yields no
	 * bindings and no exception.
	 */
	@Override
	protected void listBindingsImpl(ProviderSpiContext spiContext) {
		AppServerContext ctx = spiContext.getAppServerContext();
		if (ctx instanceof Servers) {
			listServersFromConnection(spiContext);
		} else if (ctx instanceof Cluster) {
			listServersFromRootContext(spiContext);
		}
	}

	/**
	 * Servers come from the domain configuration rather than from runtime MBeans, and each one is
	 * refreshed with update() to fetch its runtime state before its binding is built.
	 */
	private void listServersFromConnection(ProviderSpiContext spiContext) {
		AppServerConnection conn = spiContext.getAppServerConnection();
		Presentation<WeblogicServerMBeanModel> pres = null;
		try {
			pres = conn.getPresentationManager().getPresentation(
					WeblogicPresentationType.SERVER_MBEAN_MODEL);
			WeblogicServerMBeanModel model = pres.get();
			DomainRuntimeServiceMBean drs = model.getDomainRuntimeService();
			DomainMBean domain = drs.getDomainConfiguration();
			ServerMBean[] servers = domain.getServers();
			// The cache is cleared before the loop and committed only after every server is bound;
			// the catch blocks call rollback instead, so a partial listing is not committed.
			spiContext.getCache().clear();
			AppServerContext ctx = spiContext.getAppServerContext();
			for (ServerMBean bean : servers) {
                                // clone environment for binding
                                @SuppressWarnings("unchecked")
                                Hashtable env = new Hashtable(ctx.getEnvironment());
				// The per-server Hashtable keeps changes to one server's environment out of ctx's
				// table and out of its siblings' tables.
				ServerImpl impl = new ServerImpl(bean, domain, ctx, env);
				impl.update(conn.getPresentationManager());
				ExtendedBinding eb = makeBinding(impl);
				spiContext.getCache().put(impl.getName(), eb);
				spiContext.getResultSet().add(eb);
			}

			spiContext.getCache().commit(true);
		} catch (final ConnectionException ce) {
			/*
			 * The underlying connection cannot be reestablished so generate an
			 * exception. However, as the underlying connection has changed,
			 * ensure the caches objects associated with the old connection are
			 * not committed to the cache.
			 */
			spiContext.getResultSet().addNamingException(
					new NamingException(ce.getMessage()) {
						// The anonymous subclass reuses the ConnectionException's message and
						// keeps the exception itself reachable through getRootCause.
						@Override
						public Throwable getRootCause() {
							return ce;
						}
					});
			spiContext.getCache().rollback();
			return;
		} catch (NamingException e) {
			spiContext.getResultSet().addNamingException(e);
			spiContext.getCache().rollback();
			return;
		} finally {
			// pres stays null when getPresentation throws, so only a presentation that was
			// actually obtained is released.
			if (pres != null)
				conn.getPresentationManager().releasePresentation(pres);
		}
	}

	private ExtendedBinding makeBinding(ServerImpl server)
			throws NamingException {
		// Casting null to String[] selects the array overload of getAttributes; the binding's
		// class name is the Server interface, not ServerImpl.
		return ExtendedBinding.newInstance(server.getName(), Server.class
				.getName(), server, server.getAttributes((String[]) null));
	}

	private void listServersFromRootContext(ProviderSpiContext spiContext) {
		Cluster cluster = (Cluster) spiContext.getAppServerContext();
		AppServerContext ctx = spiContext.getRootAppServerContext();
		spiContext.getCache().clear();
		for (String serverName : cluster.getServerNames()) {
			// A member named ms1, for example, becomes the key servers/ms1, resolved from the root
			// context; the cast requires that lookup to return a ServerImpl.
			String key = String.format("%s/%s", "servers", serverName);
			try {
				ServerImpl server = (ServerImpl) ctx.lookup(key);
				ExtendedBinding eb = makeBinding(server);
				spiContext.getCache().put(server.getName(), eb);
				spiContext.getResultSet().add(eb);
			} catch (NamingException e) {
				// A failed lookup is recorded and the loop goes on, so the cache is still
				// committed with every server that did resolve.
				spiContext.getResultSet().addNamingException(e);
			}
		}
		spiContext.getCache().commit(true);
	}

	@Override
	protected boolean isProviderForContext(AppServerContext context) {
		return context instanceof Servers || context instanceof Cluster;
	}

}
