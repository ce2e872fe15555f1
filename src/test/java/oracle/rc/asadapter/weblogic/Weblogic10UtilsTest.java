/*
 * Tests Weblogic10Utils: finding the WebLogic home from the jar holding weblogic/Home.class, and
 * two methods that adjust JVM system properties, whose changes are undone after each test.
 */
package oracle.rc.asadapter.weblogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Properties;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Weblogic10UtilsTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * JUnit builds a new instance for every test, so this copy is taken just before each test;
     * restoring it drops properties a test added and brings back any it cleared.
     */
    private final Properties saved = (Properties) System.getProperties().clone();

    @After
    public void restoreSystemProperties() {
        System.setProperties(saved);
    }

    @Test
    public void findsTheHomeFromTheJarHoldingWeblogicHome() throws Exception {
        // The jar ends up at <temp>/wlhome/server/lib/weblogic.jar, so the expected home is the
        // lib folder's parent, <temp>/wlhome/server.
        File lib = temp.newFolder("wlhome", "server", "lib");
        File jar = new File(lib, "weblogic.jar");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            out.putNextEntry(new ZipEntry("weblogic/Home.class"));
        }
        URL classes = Weblogic10Utils.class.getProtectionDomain().getCodeSource().getLocation();
        // The platform loader is the parent, so Weblogic10Utils is loaded again from its own
        // location and sees the jar. That copy is a different Class, so its method is called by
        // reflection.
        try (URLClassLoader loader = new URLClassLoader(new URL[] {classes, jar.toURI().toURL()},
                                                        ClassLoader.getPlatformClassLoader())) {
            Object home = loader.loadClass(Weblogic10Utils.class.getName()).getMethod("findWeblogicHome").invoke(null);
            assertEquals(lib.getParentFile().getAbsolutePath(), home);
        }
        // The copy loaded from the test's own class path finds no home and gives null.
        assertNull(Weblogic10Utils.findWeblogicHome());
    }

    @Test
    public void bug6879455KeepsValuesGivenOnTheCommandLine() {
        System.setProperty("weblogic.home", "/opt/wls/server");
        System.setProperty("weblogic.security.TrustKeyStore", "CustomTrust");
        // Values that are already set are left alone. Once the trust store property is cleared, a
        // second call sets it to DemoTrust.
        Weblogic10Utils.bug6879455();
        assertEquals("/opt/wls/server", System.getProperty("weblogic.home"));
        assertEquals("CustomTrust", System.getProperty("weblogic.security.TrustKeyStore"));

        System.clearProperty("weblogic.security.TrustKeyStore");
        Weblogic10Utils.bug6879455();
        assertEquals("DemoTrust", System.getProperty("weblogic.security.TrustKeyStore"));
    }

    @Test
    public void bug7186881RemovesTheProviderUrl() {
        System.setProperty("java.naming.provider.url", "t3://elsewhere:7001");
        Weblogic10Utils.bug7186881();
        assertNull(System.getProperty("java.naming.provider.url"));
    }
}
