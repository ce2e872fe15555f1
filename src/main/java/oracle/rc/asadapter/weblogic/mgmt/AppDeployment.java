/*
 * Describes one application deployment by its names, version and module type; its configuration
 * MBean can only be looked up through a server MBean model, and a failure to reach it comes back
 * as ConnectionException.
 */
package oracle.rc.asadapter.weblogic.mgmt;

import javax.enterprise.deploy.shared.ModuleType;

import oracle.rc.asadapter.connection.ConnectionException;
import oracle.rc.asadapter.weblogic.mbean.WeblogicServerMBeanModel;

import weblogic.management.configuration.AppDeploymentMBean;

/**
 * An application deployed to the domain.
 */
public interface AppDeployment {

    String getName();

    /**
     * In the tests, deployment app2 at version v2 gives app2#v2.
     */
    String getApplicationIdentifier();

    String getApplicationName();

    String getVersionIdentifier();

    ModuleType getModuleType();

    String getShortLabel();

    AppDeploymentMBean getAppDeploymentMBean(WeblogicServerMBeanModel model) throws ConnectionException;
}
