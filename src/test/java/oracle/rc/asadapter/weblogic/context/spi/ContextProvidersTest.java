/*
 * Checks the nodes under a WebLogic 10 connection's two root contexts, listed through JNDI against
 * the StandInServer. The manageable root holds servers, clusters with their members, and
 * deployments; the resource root holds every deployment as a catalog entry. It also covers the
 * listing cache, how failures reach callers, and a connection of another type getting nothing.
 */
package oracle.rc.asadapter.weblogic.context.spi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.enterprise.deploy.shared.ModuleType;
import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;

import oracle.adf.rc.core.CatalogContext;
import oracle.rc.asadapter.connection.AppServerConnection;
import oracle.rc.asadapter.connection.ConnectionException;
import oracle.rc.asadapter.connection.Presentation;
import oracle.rc.asadapter.context.spi.AppServerContext;
import oracle.rc.asadapter.weblogic.StandIn;
import oracle.rc.asadapter.weblogic.connection.WeblogicPresentationType;
import oracle.rc.asadapter.weblogic.mbean.WeblogicServerMBeanModel;
import oracle.rc.asadapter.weblogic.mgmt.AppDeployment;
import oracle.rc.asadapter.weblogic.mgmt.Cluster;
import oracle.rc.asadapter.weblogic.mgmt.Library;
import oracle.rc.asadapter.weblogic.mgmt.Server;
import oracle.rc.asadapter.weblogic.res.ImplBundle;

import org.junit.Test;

import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.standin.StandInServer;

public class ContextProvidersTest {

    /**
     * The children of the node at the path, by name.
     */
    private static Map<String, Binding> list(Context root, String path) throws NamingException {
        // A LinkedHashMap keeps the order listBindings returns, so comparing key lists also checks
        // order. A repeated name would replace the earlier binding but keep its first position.
        Map<String, Binding> children = new LinkedHashMap<String, Binding>();
        for (NamingEnumeration<Binding> e = root.listBindings(path); e.hasMore(); ) {
            Binding b = e.next();
            children.put(b.getName(), b);
        }
        return children;
    }

    private static <T> T object(Map<String, Binding> children, String name, Class<T> type) {
        // The binding must report the interface's own name as its class name, not an implementing
        // class. A name with no binding throws NullPointerException here.
        assertEquals(type.getName(), children.get(name).getClassName());
        return type.cast(children.get(name).getObject());
    }

    @Test
    public void serversAreListedWithTheirPortsClusterAndState() throws Exception {
        Map<String, Binding> servers = list(StandIn.connection().getManageableContext(), "servers");
        assertEquals(Arrays.asList("AdminServer", "ms1", "ms2"), Arrays.asList(servers.keySet().toArray()));
        Server admin = object(servers, "AdminServer", Server.class);
        assertEquals(7001, admin.getListenPort());
        assertEquals(9002, admin.getAdministrationPort());
        // A server outside any cluster gives null rather than an empty name.
        assertNull(admin.getClusterName());
        Server ms1 = object(servers, "ms1", Server.class);
        assertEquals("host1", ms1.getListenAddress());
        assertEquals("c1", ms1.getClusterName());
        assertEquals("test_domain", ms1.getDomainName());
        assertEquals("RUNNING", ms1.getState().getStatus());
        Server ms2 = object(servers, "ms2", Server.class);
        // For a stopped server, status value 0 goes with the name SHUTDOWN.
        assertEquals(0, ms2.getState().getStatusVal());
        assertEquals("SHUTDOWN", ms2.getState().getStatus());
    }

    @Test
    public void aClusterListsItsMemberServers() throws Exception {
        Context root = StandIn.connection().getManageableContext();
        Cluster c1 = object(list(root, "clusters"), "c1", Cluster.class);
        assertEquals("wan", c1.getClusterType());
        // The cluster address holds its host:port pairs as one comma-joined string.
        assertEquals("host1:7003,host2:7005", c1.getClusterAddress());
        assertEquals("front", c1.getFrontendHttpHost());
        assertEquals(80, c1.getFrontendHttpPort());
        assertEquals(443, c1.getFrontendHttpsPort());
        // Listing under the cluster's own path gives its member servers as Server bindings; the
        // member on 7005 matches the second pair in the cluster address.
        Map<String, Binding> members = list(root, "clusters/c1");
        assertEquals(Arrays.asList("ms1", "ms2"), Arrays.asList(members.keySet().toArray()));
        assertEquals(7005, object(members, "ms2", Server.class).getListenPort());
    }

    @Test
    public void deploymentsAndLibrariesAreListed() throws Exception {
        AppServerConnection conn = StandIn.connection();
        Map<String, Binding> deployments = list(conn.getManageableContext(), "deployments");
        AppDeployment app = object(deployments, "app", AppDeployment.class);
        // A plain application must not be bound as a Library.
        assertFalse(app instanceof Library);
        assertEquals(ModuleType.EAR, app.getModuleType());
        AppDeployment app2 = object(deployments, "app2", AppDeployment.class);
        // The identifier joins name and version with '#': app2 at v2 gives app2#v2.
        assertEquals("app2#v2", app2.getApplicationIdentifier());
        assertEquals("v2", app2.getVersionIdentifier());
        assertEquals(ModuleType.WAR, app2.getModuleType());
        Library lib = object(deployments, "lib", Library.class);
        assertEquals("1.0", lib.getSpecificationVersion());
        assertEquals("1.0.3", lib.getImplementationVersion());

        // The deployment MBean is found through a live server MBean model. Releasing in finally
        // closes that model's connection even when an assertion fails.
        Presentation<WeblogicServerMBeanModel> model = conn.getPresentation(WeblogicPresentationType.SERVER_MBEAN_MODEL);
        try {
            assertEquals("app2#v2", app2.getAppDeploymentMBean(model.get()).getName());
        }
        finally {
            conn.releasePresentation(model);
        }
    }

    @Test
    public void theResourceRootHoldsEveryDeploymentAsACatalogEntry() throws Exception {
        AppServerConnection conn = StandIn.connection();
        Map<String, Binding> entries = list(conn.getResourceContext(), "");
        // Every deployment, libraries included, sits directly at the resource root's top level.
        assertEquals(Arrays.asList("app", "app2", "lib"), Arrays.asList(entries.keySet().toArray()));
        AppDeployment app2 = object(entries, "app2", AppDeployment.class);
        assertEquals("app2#v2", ((CatalogContext) app2).getLongLabel());
        assertEquals("lib#1.0@1.0.3", ((CatalogContext) object(entries, "lib", AppDeployment.class)).getLongLabel());

        Presentation<WeblogicServerMBeanModel> model = conn.getPresentation(WeblogicPresentationType.SERVER_MBEAN_MODEL);
        try {
            AppDeploymentMBean bean = app2.getAppDeploymentMBean(model.get());
            assertEquals("app2#v2", bean.getName());
            try {
                // AppDeploymentResource is an inner class, so it needs a provider instance.
                // Overriding getAttributes to throw shows that building an entry reads its
                // attributes and passes the NamingException on instead of finishing.
                new AppDeploymentResourceProvider().new AppDeploymentResource(null, new Hashtable(), bean) {
                    public Attributes getAttributes(String[] ids) throws NamingException {
                        throw new NamingException("unreadable");
                    }
                };
                fail("built an entry whose attributes could not be read");
            }
            catch (NamingException expected) {
            }
        }
        finally {
            conn.releasePresentation(model);
        }
    }

    @Test
    public void aListingComesFromTheCacheUntilInvalidatedAndAFailureReachesTheCaller() throws Exception {
        // This test stops its server, so it starts one of its own rather than using the shared
        // one.
        StandInServer server = StandIn.start();
        Context root = StandIn.connection(server.getPort()).getManageableContext();
        assertEquals(3, list(root, "servers").size());
        server.stop();
        // The server is stopped, so this listing must come from the cache.
        assertEquals(3, list(root, "servers").size());
        ((AppServerContext) root.lookup("servers")).invalidateCache();
        // Listing twice shows that a failure is not cached in place of the servers: each attempt
        // fails in the same way rather than giving an empty list.
        for (int i = 0; i < 2; i++) {
            try {
                list(root, "servers");
                fail("listed from a stopped server");
            }
            catch (NamingException e) {
                // The ConnectionException is wrapped in a NamingException that keeps the bundle
                // message and holds the original as its root cause.
                assertEquals(ImplBundle.get("WL_JSR160_PROV_CONNECTION_ERROR"), e.getMessage());
                assertTrue(e.getRootCause() instanceof ConnectionException);
            }
        }
    }

    @Test
    public void aConnectionOfAnotherTypeIsOfferedNothing() throws Exception {
        // For type Tomcat the adapter offers no presentation types, and both roots list nothing.
        AppServerConnection conn = StandIn.connection("type", "Tomcat");
        assertTrue(conn.getPresentationManager().getPresentationTypes().isEmpty());
        assertTrue(list(conn.getManageableContext(), "").isEmpty());
        assertTrue(list(conn.getResourceContext(), "").isEmpty());
    }
}
