package oracle.rc.asadapter.weblogic.context;

import oracle.rc.asadapter.context.spi.AppServerContext;

/**
 * The node named "deployments" under a connection's manageable root.
 */
public interface Deployments extends AppServerContext {
}
