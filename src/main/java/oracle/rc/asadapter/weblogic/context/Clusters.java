package oracle.rc.asadapter.weblogic.context;

import oracle.rc.asadapter.context.spi.AppServerContext;

/**
 * The node named "clusters" under a connection's manageable root.
 */
public interface Clusters extends AppServerContext {
}
