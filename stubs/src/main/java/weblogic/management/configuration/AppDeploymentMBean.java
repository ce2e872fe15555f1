// Stand-in for the WebLogic client API: the members the adapter calls.
package weblogic.management.configuration;

/**
 * An application deployed to the domain.
 */
public interface AppDeploymentMBean {
    String getName();
    String getModuleType();
    String getApplicationIdentifier();
    String getApplicationName();
    String getVersionIdentifier();
}
