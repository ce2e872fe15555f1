// Stand-in for the host IDE: does the IDE's part for one connection and prints what the plug-in gives.
package oracle.rc.asadapter.example;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

import oracle.adf.rc.core.CatalogContext;
import oracle.rc.asadapter.connection.AppServerConnection;
import oracle.rc.asadapter.connection.AppServerProvider;
import oracle.rc.asadapter.connection.ConnectionException;
import oracle.rc.asadapter.connection.PresentationType;
import oracle.rc.asadapter.weblogic.mgmt.AppDeployment;
import oracle.rc.asadapter.weblogic.mgmt.Cluster;
import oracle.rc.asadapter.weblogic.mgmt.Library;
import oracle.rc.asadapter.weblogic.mgmt.Server;

/**
 * Builds a connection from a connection properties file, runs "test connection" over every
 * presentation type offered for it, and lists its manageable and resource-catalog roots.
 */
public class HostExample {

    public static void main(String[] args) throws IOException {
        if (args.length != 1) {
            System.err.println("usage: HostExample <connection properties file>");
            System.exit(2);
        }
        AppServerProvider settings = new AppServerProvider();
        try (InputStream in = new FileInputStream(args[0])) {
            settings.load(in);
        }
        AppServerConnection conn = new AppServerConnection(settings);

        System.out.println("Test connection:");
        for (Map.Entry<PresentationType<?>, ConnectionException> result
                 : conn.getPresentationManager().testPresentations().entrySet()) {
            ConnectionException failure = result.getValue();
            System.out.println("  " + result.getKey() + ": "
                               + (failure == null ? "ok" : failure.getMessage() + cause(failure.getCause())));
        }
        System.out.println("Manageable root:");
        print(conn.getManageableContext(), "  ");
        System.out.println("Resource root:");
        print(conn.getResourceContext(), "  ");
    }

    private static String cause(Throwable cause) {
        return cause == null ? "" : " (cause: " + cause + ")";
    }

    /**
     * Prints each child with what it holds, and the children of the nodes that list more.
     */
    private static void print(Context node, String indent) {
        try {
            NamingEnumeration<Binding> children = node.listBindings("");
            while (children.hasMore()) {
                Binding child = children.next();
                Object value = child.getObject();
                System.out.println(indent + child.getName() + " [" + child.getClassName() + "]" + describe(value));
                if (value instanceof Context && !(value instanceof Server || value instanceof AppDeployment)) {
                    print((Context) value, indent + "  ");
                }
            }
        }
        catch (NamingException e) {
            System.out.println(indent + "listing failed: " + e.getMessage() + cause(e.getRootCause()));
        }
    }

    private static String describe(Object value) {
        if (value instanceof Server) {
            Server s = (Server) value;
            return String.format(": listen address %s, listen port %d, administration port %d, cluster %s, state %s",
                                 s.getListenAddress(), s.getListenPort(), s.getAdministrationPort(),
                                 s.getClusterName(), s.getState().getStatus());
        }
        if (value instanceof Cluster) {
            Cluster c = (Cluster) value;
            return String.format(": type %s, address %s, frontend %s, HTTP port %d, HTTPS port %d",
                                 c.getClusterType(), c.getClusterAddress(), c.getFrontendHttpHost(),
                                 c.getFrontendHttpPort(), c.getFrontendHttpsPort());
        }
        if (value instanceof CatalogContext) {
            return ": long label " + ((CatalogContext) value).getLongLabel();
        }
        if (value instanceof AppDeployment) {
            AppDeployment d = (AppDeployment) value;
            String s = String.format(": module type %s, application %s, identifier %s, version %s",
                                     d.getModuleType(), d.getApplicationName(),
                                     d.getApplicationIdentifier(), d.getVersionIdentifier());
            if (value instanceof Library) {
                Library l = (Library) value;
                s += ", specification version " + l.getSpecificationVersion()
                     + ", implementation version " + l.getImplementationVersion();
            }
            return s;
        }
        return "";
    }
}
