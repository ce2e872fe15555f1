/*
 * Checks what Weblogic10Descriptor reports for a connection: defaults for unset settings, HTTP
 * host and ports that follow the JMX ones, and explicit settings that win over both.
 */
package oracle.rc.asadapter.weblogic.connection;

import static org.junit.Assert.assertEquals;

import oracle.rc.asadapter.connection.AppServerConnection;
import oracle.rc.asadapter.connection.AppServerProvider;
import oracle.rc.asadapter.weblogic.Weblogic10Utils;

import org.junit.Test;

public class Weblogic10DescriptorTest {

    private final AppServerProvider settings = new AppServerProvider();
    /**
     * The provider is changed after the descriptor is built, so these tests rely on the descriptor
     * reading the settings on each call rather than copying them.
     */
    private final Weblogic10Descriptor desc = Weblogic10Utils.getDescriptor(new AppServerConnection(settings));

    @Test
    public void unsetValuesComeFromTheDefaultsAndHttpFromJmx() {
        assertEquals("weblogic", desc.getUserName());
        assertEquals("localhost", desc.getJMXHostname());
        assertEquals("7001", desc.getJMXPort());
        assertEquals("7002", desc.getJMXSSLPort());
        assertEquals("wl_server", desc.getWeblogicDomain());
        assertEquals("localhost", desc.getHTTPHostName());
        assertEquals("7001", desc.getHTTPPort());
        assertEquals("7002", desc.getHTTPSPort());
    }

    @Test
    public void aValueSetOnTheConnectionWins() {
        // With only the JMX host and port set, HTTP follows them (wls and 8001). Once HTTP_PORT
        // and HTTPS_PORT are set, they win and give 80 and 443.
        settings.setProperty("JMX_CONNECTOR_HOST", "wls");
        settings.setProperty("JMX_CONNECTOR_PORT", "8001");
        desc.setWeblogicDomain("prod");
        assertEquals("wls", desc.getHTTPHostName());
        assertEquals("8001", desc.getHTTPPort());
        assertEquals("prod", desc.getWeblogicDomain());
        settings.setProperty("HTTP_PORT", "80");
        settings.setProperty("HTTPS_PORT", "443");
        assertEquals("80", desc.getHTTPPort());
        assertEquals("443", desc.getHTTPSPort());
    }
}
