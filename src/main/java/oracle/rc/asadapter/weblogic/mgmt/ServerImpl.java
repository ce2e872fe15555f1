/*
 * A manageable context for one WebLogic server. The constructor copies configuration values from
 * the server's ServerMBean and its domain. update() refreshes the mutable ServerStateImpl from the
 * server's runtime MBean through a presentation borrowed from a PresentationManager.
 * ServerProvider calls update right after construction, so a freshly listed server carries its
 * current state.
 */
package oracle.rc.asadapter.weblogic.mgmt;

import java.util.Hashtable;

import javax.naming.Context;

import oracle.rc.asadapter.connection.Presentation;
import oracle.rc.asadapter.connection.PresentationManager;
import oracle.rc.asadapter.context.spi.DefaultAppServerManageableContext;
import oracle.rc.asadapter.mgmt.State;
import oracle.rc.asadapter.weblogic.connection.WeblogicPresentationType;
import oracle.rc.asadapter.weblogic.mbean.WeblogicServerMBeanModel;

import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

public class ServerImpl extends DefaultAppServerManageableContext implements Server {

	final String name;
	final String domainName;
	final int administrationPort;
	final int listenPort;
	final String listenAddress;
	final String clusterName;

	final ServerStateImpl state;

	public ServerImpl(ServerMBean bean, DomainMBean domain, Context parent,
			@SuppressWarnings("unchecked") Hashtable env) {
		super(parent, env);
		name = bean.getName();
		domainName = domain.getName();
		administrationPort = bean.getAdministrationPort();
		listenPort = bean.getListenPort();
		listenAddress = bean.getListenAddress();
		ClusterMBean clusterMBean = bean.getCluster();
		// A server outside any cluster has no ClusterMBean, so its clusterName is null.
		clusterName =  clusterMBean == null ? null : clusterMBean.getName();
		// The state keeps ServerStateImpl's starting value until update() runs.
		state = new ServerStateImpl();
	}

	public String getName() {
		return name;
	}

	public String getDomainName() {
		return domainName;
	}

	public int getAdministrationPort() {
		return administrationPort;
	}

	public String getListenAddress() {
		return listenAddress;
	}

	public int getListenPort() {
		return listenPort;
	}

	public String getClusterName() {
		return clusterName;
	}

	public ServerState getState() {
		return state;
	}

	public State update(PresentationManager mgr) {
		Presentation<WeblogicServerMBeanModel> pres = null;
		try {
			pres = mgr.getPresentation(WeblogicPresentationType.SERVER_MBEAN_MODEL);
			WeblogicServerMBeanModel model = pres.get();
			DomainRuntimeServiceMBean drs = model.getDomainRuntimeService();
			ServerRuntimeMBean runtime = drs.lookupServerRuntime(getName());
			// If no runtime MBean is found under this server's name, the status is set to 0;
			// otherwise the runtime's own state value is copied.
			if ( runtime == null ) {
				state.setStatusVal(0);
			} else {
				state.setStatusVal(runtime.getStateVal());
			}

		} finally {
			// The presentation is released in finally even when a lookup throws; such exceptions
			// propagate to the caller and leave the previous status in place.
			if (pres != null)
				mgr.releasePresentation(pres);
		}
		// This is the same object that getState() returns, so holders of it see later updates.
		return state;
	}

}
