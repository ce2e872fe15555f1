/*
 * Declares the adapter's five presentation types, each typed by what its presentation yields: an
 * MBean server connection for each of the three JSR160 types, a DeploymentManager for local
 * JSR-88, and the server MBean model. They sit beside the host's own PresentationType constants.
 */
package oracle.rc.asadapter.weblogic.connection;

import javax.enterprise.deploy.spi.DeploymentManager;
import javax.management.MBeanServerConnection;

import oracle.rc.asadapter.connection.PresentationType;
import oracle.rc.asadapter.weblogic.mbean.WeblogicServerMBeanModel;

/**
 * The presentation types of the WebLogic 10 adapter, beside the host's own.
 */
public class WeblogicPresentationType<T> extends PresentationType<T> {

    public static final PresentationType<MBeanServerConnection> JSR160_DOMAINRUNTIME =
        new WeblogicPresentationType<MBeanServerConnection>("JSR160_DOMAINRUNTIME");
    public static final PresentationType<MBeanServerConnection> JSR160_RUNTIME =
        new WeblogicPresentationType<MBeanServerConnection>("JSR160_RUNTIME");
    public static final PresentationType<MBeanServerConnection> JSR160_EDIT =
        new WeblogicPresentationType<MBeanServerConnection>("JSR160_EDIT");
    public static final PresentationType<DeploymentManager> JSR88_LOCAL =
        new WeblogicPresentationType<DeploymentManager>("JSR88_LOCAL");
    public static final PresentationType<WeblogicServerMBeanModel> SERVER_MBEAN_MODEL =
        new WeblogicPresentationType<WeblogicServerMBeanModel>("SERVER_MBEAN_MODEL");

    /**
     * Private, so the five constants above are the only instances of this class.
     */
    private WeblogicPresentationType(String name) {
        super(name);
    }
}
