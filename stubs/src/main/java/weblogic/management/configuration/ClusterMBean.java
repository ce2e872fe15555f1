// Stand-in for the WebLogic client API: the members the adapter calls.
package weblogic.management.configuration;

/**
 * A cluster's configuration.
 */
public interface ClusterMBean {
    String getName();
    String getClusterType();
    String getClusterAddress();
    String getFrontendHost();
    int getFrontendHTTPPort();
    int getFrontendHTTPSPort();
    ServerMBean[] getServers();
}
