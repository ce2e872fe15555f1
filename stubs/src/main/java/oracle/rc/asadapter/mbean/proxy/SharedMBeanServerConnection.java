// Stand-in for the host IDE: a connection that its owner opened and closes, shared by proxies.
package oracle.rc.asadapter.mbean.proxy;

import javax.management.MBeanServerConnection;

public class SharedMBeanServerConnection implements ConnectionProvider<MBeanServerConnection> {

    private final MBeanServerConnection connection_;

    public SharedMBeanServerConnection(MBeanServerConnection connection) {
        connection_ = connection;
    }

    public MBeanServerConnection getConnection() {
        return connection_;
    }
}
