package oracle.rc.asadapter.weblogic.mgmt;

import oracle.rc.asadapter.context.spi.AppServerContext;

/**
 * A cluster of the domain. As a node, it lists its member servers.
 */
public interface Cluster extends AppServerContext {

    String getName();

    String getClusterAddress();

    String getClusterType();

    String getFrontendHttpHost();

    int getFrontendHttpPort();

    int getFrontendHttpsPort();

    String[] getServerNames();
}
