// Stand-in for the host IDE: a kind of connection a provider can present.
package oracle.rc.asadapter.connection;

import javax.enterprise.deploy.spi.DeploymentManager;
import javax.management.MBeanServerConnection;
import javax.naming.Context;

import oracle.rc.asadapter.http.HttpConnectionManager;

/**
 * @param <T> the type of the presented connection
 */
public class PresentationType<T> {

    public static final PresentationType<Context> JNDI = new PresentationType<Context>("JNDI");
    public static final PresentationType<MBeanServerConnection> JSR160 =
        new PresentationType<MBeanServerConnection>("JSR160");
    public static final PresentationType<DeploymentManager> JSR88 =
        new PresentationType<DeploymentManager>("JSR88");
    public static final PresentationType<HttpConnectionManager> HTTP =
        new PresentationType<HttpConnectionManager>("HTTP");

    private final String name_;

    protected PresentationType(String name) {
        name_ = name;
    }

    public String toString() {
        return name_;
    }
}
