// Stand-in for the host IDE: a node of the manageable tree (servers, clusters, deployments).
package oracle.rc.asadapter.context.spi;

import java.util.Hashtable;

import javax.naming.Context;

import oracle.rc.asadapter.connection.AppServerConnection;

public class DefaultAppServerManageableContext extends DefaultMutableAppServerContext {

    public DefaultAppServerManageableContext(Context parent, Hashtable env) {
        super(parent, env);
    }

    /**
     * The root of the connection's manageable tree.
     */
    public DefaultAppServerManageableContext(AppServerConnection connection) {
        super(connection);
    }
}
