// Stand-in for the WebLogic client API: the members the adapter calls.
package weblogic.management.configuration;

/**
 * A server's configuration.
 */
public interface ServerMBean {
    String getName();
    String getListenAddress();
    int getListenPort();
    int getAdministrationPort();
    /** Null for a server outside any cluster. */
    ClusterMBean getCluster();
}
