/*
 * Exercises each presentation a WebLogic 10 connection offers against the shared StandInServer:
 * JMX, JNDI and JSR-88 presentations and the server MBean model, got and released. It also checks
 * the bundle messages failures carry and testPresentations, which maps each type to a
 * ConnectionException or to null. Failing cases come from connections whose password, port or
 * domain setting is overridden through StandIn.connection.
 */
package oracle.rc.asadapter.weblogic.connection.spi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.enterprise.deploy.spi.DeploymentManager;
import javax.management.MBeanServerConnection;
import javax.naming.Context;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;

import oracle.rc.asadapter.connection.AppServerConnection;
import oracle.rc.asadapter.connection.ConnectionException;
import oracle.rc.asadapter.connection.Presentation;
import oracle.rc.asadapter.connection.PresentationType;
import oracle.rc.asadapter.weblogic.StandIn;
import oracle.rc.asadapter.weblogic.connection.WeblogicPresentationType;
import oracle.rc.asadapter.weblogic.mbean.WeblogicServerMBeanModel;
import oracle.rc.asadapter.weblogic.res.ImplBundle;

import org.junit.Test;

import weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean;
import weblogic.standin.StandInServer;

public class PresentationProvidersTest {

    /**
     * Gets a presentation of the type and releases it at once, returning the ConnectionException
     * that either step throws. Release is not reached when the get fails, and a type that succeeds
     * fails the test with an AssertionError naming it.
     */
    private static ConnectionException failure(AppServerConnection conn, PresentationType<?> type) {
        try {
            conn.releasePresentation(conn.getPresentation(type));
        }
        catch (ConnectionException e) {
            return e;
        }
        throw new AssertionError(type + " did not fail");
    }

    @Test
    public void jmxConnectsToEachMBeanServerUntilReleased() throws Exception {
        AppServerConnection conn = StandIn.connection();
        for (PresentationType<MBeanServerConnection> type : Arrays.asList(
                 WeblogicPresentationType.JSR160_DOMAINRUNTIME, WeblogicPresentationType.JSR160_RUNTIME,
                 WeblogicPresentationType.JSR160_EDIT)) {
            // Each of the three JMX types must give an open MBean server connection holding at
            // least one MBean.
            Presentation<MBeanServerConnection> p = conn.getPresentation(type);
            assertTrue(p.get().getMBeanCount() > 0);
            conn.releasePresentation(p);
            // After release, the same connection object must throw IOException, so releasing
            // closes the underlying JMX connection.
            try {
                p.get().getMBeanCount();
                fail(type + " still open after release");
            }
            catch (IOException expected) {
            }
        }
    }

    @Test
    public void jmxFailuresGiveTheBundleMessages() throws Exception {
        // A wrong password fails the connection itself, while port -1 is rejected with the invalid
        // port message.
        assertEquals(ImplBundle.get("WL_JSR160_PROV_CONNECTION_ERROR"),
                     failure(StandIn.connection("password", "wrong"), WeblogicPresentationType.JSR160_RUNTIME).getMessage());
        assertEquals(ImplBundle.get("WL_JSR160_PROV_INVALID_PORTNUM_ERROR"),
                     failure(StandIn.connection("JMX_CONNECTOR_PORT", "-1"), WeblogicPresentationType.JSR160_EDIT).getMessage());
        // A port that is not a number fails JMX with the invalid port message. HTTP fails too,
        // since without HTTP_PORT its port falls back to the JMX one.
        Map<PresentationType<?>, ConnectionException> results =
            StandIn.connection("JMX_CONNECTOR_PORT", "abc").getPresentationManager().testPresentations();
        assertEquals(ImplBundle.get("WL_JSR160_PROV_INVALID_PORTNUM_ERROR"),
                     results.get(WeblogicPresentationType.JSR160_RUNTIME).getMessage());
        assertNotNull(results.get(PresentationType.HTTP));
    }

    @Test
    public void jndiListsTheServersNames() throws Exception {
        AppServerConnection conn = StandIn.connection();
        Presentation<Context> p = conn.getPresentation(PresentationType.JNDI);
        List<String> names = new ArrayList<String>();
        // Comparing with StandInServer.MBEAN_SERVERS as lists checks the order of the names bound
        // at the JNDI root as well.
        for (NamingEnumeration<NameClassPair> e = p.get().list(""); e.hasMore(); ) names.add(e.next().getName());
        conn.releasePresentation(p);
        assertEquals(StandInServer.MBEAN_SERVERS, names);
        failure(StandIn.connection("password", "wrong"), PresentationType.JNDI);
    }

    @Test
    public void jsr88MakesRemoteAndLocalManagers() throws Exception {
        AppServerConnection conn = StandIn.connection();
        // Both the host's JSR88 type and the adapter's JSR88_LOCAL must give a non-null manager
        // that can then be released.
        for (PresentationType<DeploymentManager> type : Arrays.asList(
                 PresentationType.JSR88, WeblogicPresentationType.JSR88_LOCAL)) {
            Presentation<DeploymentManager> p = conn.getPresentation(type);
            assertNotNull(p.get());
            conn.releasePresentation(p);
        }
        failure(StandIn.connection("password", "wrong"), PresentationType.JSR88);
    }

    @Test
    public void testConnectionTestsEachTypeAfterItsDependencies() throws Exception {
        Map<PresentationType<?>, ConnectionException> results =
            StandIn.connection().getPresentationManager().testPresentations();
        // Eight types are tested and every result is null, meaning each one passed.
        assertEquals(8, results.size());
        assertEquals(Collections.nCopies(8, null), new ArrayList<ConnectionException>(results.values()));
        // The key order of the result map is the order of testing, so the runtime JMX test must
        // run before the domain runtime one, and JSR88 before JSR88_LOCAL.
        List<PresentationType<?>> order = new ArrayList<PresentationType<?>>(results.keySet());
        assertTrue(order.indexOf(WeblogicPresentationType.JSR160_RUNTIME) < order.indexOf(WeblogicPresentationType.JSR160_DOMAINRUNTIME));
        assertTrue(order.indexOf(PresentationType.JSR88) < order.indexOf(WeblogicPresentationType.JSR88_LOCAL));

        // With a wrong password, the runtime JMX test fails with the connection message. The four
        // types below are reported as not tested instead of being tried, and HTTP, which the
        // password does not affect, still gives null.
        results = StandIn.connection("password", "wrong").getPresentationManager().testPresentations();
        assertEquals(ImplBundle.get("WL_JSR160_PROV_CONNECTION_ERROR"),
                     results.get(WeblogicPresentationType.JSR160_RUNTIME).getMessage());
        for (PresentationType<?> type : Arrays.asList(PresentationType.JNDI, PresentationType.JSR88,
                 WeblogicPresentationType.JSR88_LOCAL, WeblogicPresentationType.SERVER_MBEAN_MODEL)) {
            assertTrue(type + " was tested", results.get(type).getMessage().startsWith("Not tested"));
        }
        assertNull(results.get(PresentationType.HTTP));
    }

    @Test
    public void httpFailsOnAPortNothingListensOn() throws Exception {
        // Nothing listens on the port from deadPort, so the HTTP test fails with an IOException as
        // its cause.
        Map<PresentationType<?>, ConnectionException> results = StandIn.connection(
            "JMX_CONNECTOR_PORT", Integer.toString(StandIn.deadPort())).getPresentationManager().testPresentations();
        assertTrue(results.get(PresentationType.HTTP).getCause() instanceof IOException);
    }

    @Test
    public void serverMBeanModelChecksTheDomainName() throws Exception {
        Map<PresentationType<?>, ConnectionException> results =
            StandIn.connection("weblogic.domain", "other").getPresentationManager().testPresentations();
        // The configured domain is other but the server's is test_domain, so the model's test
        // fails with a message naming both.
        assertEquals("Domain name mismatch. Remote domain is 'test_domain', not 'other'",
                     results.get(WeblogicPresentationType.SERVER_MBEAN_MODEL).getMessage());
    }

    @Test
    public void serverMBeanModelGivesTheRootServicesUntilReleased() throws Exception {
        AppServerConnection conn = StandIn.connection();
        Presentation<WeblogicServerMBeanModel> p = conn.getPresentation(WeblogicPresentationType.SERVER_MBEAN_MODEL);
        WeblogicServerMBeanModel model = p.get();
        // This proxy is kept past the release below, to show that it stops working then.
        DomainRuntimeServiceMBean drs = model.getDomainRuntimeService();
        assertEquals("test_domain", drs.getDomainConfiguration().getName());
        assertNotNull(model.getRuntimeService());
        assertNotNull(model.getEditService());
        assertNotNull(model.getMBeanTypeService());
        conn.releasePresentation(p);
        // Unlike the raw JMX connection, which throws IOException once released, the proxy reports
        // the closed connection as ConnectionException.
        try {
            drs.getDomainConfiguration();
            fail("the model's connection is still open");
        }
        catch (ConnectionException expected) {
        }
    }
}
