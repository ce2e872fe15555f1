/*
 * A WebLogic application deployment as a manageable context. The constructor copies the name,
 * module type and application and version identifiers out of an AppDeploymentMBean, and the
 * getters return those copies without contacting the server. Only getAppDeploymentMBean goes back
 * to the live domain configuration.
 */
package oracle.rc.asadapter.weblogic.mgmt;

import java.util.Hashtable;

import javax.enterprise.deploy.shared.ModuleType;
import javax.naming.Context;

import oracle.rc.asadapter.connection.ConnectionException;
import oracle.rc.asadapter.context.MutableAppServerContext;
import oracle.rc.asadapter.context.spi.DefaultAppServerManageableContext;
import oracle.rc.asadapter.context.spi.DefaultMutableAppServerContext;
import oracle.rc.asadapter.weblogic.mbean.WeblogicServerMBeanModel;

import weblogic.deploy.api.shared.WebLogicModuleType;
import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.management.configuration.DomainMBean;

public class AppDeploymentImpl extends DefaultAppServerManageableContext implements AppDeployment {

	final String name;
	final ModuleType type;
	final String applicationIdentifier;
	final String applicationName;
	final String versionIdentifier;
	
	public AppDeploymentImpl(Context parent,
			@SuppressWarnings("unchecked") Hashtable env, AppDeploymentMBean mbean) {
		super(parent, env);
		name = mbean.getName();
		// The MBean reports its module type as a string; WebLogicModuleType converts it to the
		// JSR-88 ModuleType that getModuleType returns.
		type = WebLogicModuleType.getTypeFromString(mbean.getModuleType());
		applicationIdentifier = mbean.getApplicationIdentifier();
		applicationName = mbean.getApplicationName();
		versionIdentifier = mbean.getVersionIdentifier();
	}

	public String getApplicationIdentifier() {
		return applicationIdentifier;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public String getVersionIdentifier() {
		return versionIdentifier;
	}

	public ModuleType getModuleType() {
		return type;
	}

	/**
	 * The short label is the application name rather than getName(), so the two can differ.
	 */
	public String getShortLabel() {
		return getApplicationName();
	}

	public String getName() {
		return name;
	}

	/**
	 * Looks up the live MBean afresh on every call, keyed by the deployment's name as read from its
	 * MBean, which for a versioned deployment holds its version too, even where a subclass's
	 * getName() gives another name.
	 */
	public AppDeploymentMBean getAppDeploymentMBean(
			WeblogicServerMBeanModel model) throws ConnectionException {
		DomainMBean domain = model.getDomainRuntimeService()
				.getDomainConfiguration();
		return domain.lookupAppDeployment(name);
	}

	@Override
	public MutableAppServerContext getParentContext() {
		assert super.getParentContext() instanceof DefaultMutableAppServerContext;
		// The parent passed to the constructor must be a DefaultMutableAppServerContext: with
		// assertions on, the assert fails first with AssertionError, and otherwise the cast throws
		// ClassCastException.
		return (DefaultMutableAppServerContext) super.getParentContext();
	}
}
