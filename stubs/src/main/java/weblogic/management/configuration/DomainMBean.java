// Stand-in for the WebLogic client API: the members the adapter calls.
package weblogic.management.configuration;

/**
 * A domain's configuration.
 */
public interface DomainMBean {
    String getName();
    ServerMBean[] getServers();
    ClusterMBean[] getClusters();
    AppDeploymentMBean[] getAppDeployments();
    LibraryMBean[] getLibraries();
    AppDeploymentMBean lookupAppDeployment(String name);
}
