package oracle.rc.asadapter.weblogic.context;

import oracle.rc.asadapter.context.spi.AppServerContext;

/**
 * The node named "servers" under a connection's manageable root.
 */
public interface Servers extends AppServerContext {
}
