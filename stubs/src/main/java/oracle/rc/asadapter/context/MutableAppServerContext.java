// Stand-in for the host IDE: a node of a connection's tree that the host may change.
package oracle.rc.asadapter.context;

import oracle.rc.asadapter.context.spi.AppServerContext;

public interface MutableAppServerContext extends AppServerContext {
}
