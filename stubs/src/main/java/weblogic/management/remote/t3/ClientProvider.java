// Stand-in for WebLogic's t3 JMX connector, client side: the calls go to the stand-in server.
package weblogic.management.remote.t3;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorProvider;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;
import javax.security.auth.Subject;

import weblogic.standin.T3Client;

/**
 * Found by JMXConnectorFactory for the protocol t3 under the package weblogic.management.remote.
 */
public class ClientProvider implements JMXConnectorProvider {

    public JMXConnector newJMXConnector(JMXServiceURL url, Map<String, ?> env) throws IOException {
        return new Connector(url, env);
    }

    static class Connector implements JMXConnector {
        private final T3Client client_;
        private final String path_;
        private MBeanServerConnection connection_;

        Connector(JMXServiceURL url, Map<String, ?> env) {
            client_ = new T3Client(url.getHost(), url.getPort(),
                                   env.get(Context.SECURITY_PRINCIPAL), env.get(Context.SECURITY_CREDENTIALS));
            path_ = url.getURLPath();
        }

        public void connect() throws IOException {
            connect(null);
        }

        /**
         * The connection works until close(). Fails when the server refuses the connection or the
         * credentials, or binds no MBean server at the URL's path.
         */
        public synchronized void connect(Map<String, ?> env) throws IOException {
            // The env given here is ignored, where the JMX API lets it add to or override the
            // environment given at creation.
            client_.ping(path_);
            connection_ = (MBeanServerConnection) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {MBeanServerConnection.class},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
                    if (connection_ != proxy) throw new IOException("The connector is closed");
                    return client_.call(path_, method, args);
                });
        }

        public synchronized MBeanServerConnection getMBeanServerConnection() throws IOException {
            if (connection_ == null) throw new IOException("Not connected");
            return connection_;
        }

        /**
         * The subject is ignored and calls run as the connecting user, where the JMX API makes
         * them on the subject's behalf.
         */
        public MBeanServerConnection getMBeanServerConnection(Subject delegationSubject) throws IOException {
            return getMBeanServerConnection();
        }

        public synchronized void close() {
            connection_ = null;
        }

        public String getConnectionId() {
            return "t3:" + path_;
        }

        public void addConnectionNotificationListener(NotificationListener listener,
                                                      NotificationFilter filter, Object handback) {
            throw new UnsupportedOperationException("Not served by the stand-in");
        }

        public void removeConnectionNotificationListener(NotificationListener listener) {
            throw new UnsupportedOperationException("Not served by the stand-in");
        }

        public void removeConnectionNotificationListener(NotificationListener listener,
                                                         NotificationFilter filter, Object handback) {
            throw new UnsupportedOperationException("Not served by the stand-in");
        }
    }
}
