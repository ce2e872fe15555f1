package oracle.rc.asadapter.weblogic.mgmt;

/**
 * A server of the domain, as configured, with its last read state.
 */
public interface Server {

    String getName();

    String getDomainName();

    int getAdministrationPort();

    String getListenAddress();

    int getListenPort();

    /**
     * Null for a server outside any cluster.
     */
    String getClusterName();

    ServerState getState();
}
