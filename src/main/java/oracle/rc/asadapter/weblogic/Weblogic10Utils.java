package oracle.rc.asadapter.weblogic;

import java.io.File;
import java.net.URL;
import java.util.Properties;

import oracle.rc.asadapter.connection.AppServerConnection;
import oracle.rc.asadapter.connection.ConnectionDescriptor;
import oracle.rc.asadapter.weblogic.connection.Weblogic10Descriptor;

public class Weblogic10Utils {
    
    
    private Weblogic10Utils() {
        
    }
    
    public static boolean isWeblogic10(AppServerConnection conn) {
        return ConnectionDescriptor.isMatchingType
            (conn.getAppServerProvider(), Weblogic10Descriptor.class);
    }
    
    public static Weblogic10Descriptor getDescriptor(AppServerConnection conn) {
        return ConnectionDescriptor.newInstance
            (Weblogic10Descriptor.class, conn.getAppServerProvider());
    }
    
    /**
     * Finds the install directory from where weblogic/Home.class was loaded. Returns null if that
     * class is not on the classpath, its path has no server directory, or the URL cannot be turned
     * into a file.
     */
    public static String findWeblogicHome() {
        String home = null;
        URL url = Weblogic10Utils.class.getResource("/weblogic/Home.class");
        if (url != null) {
              // url path looks like
              // file:/<install>/server/lib/weblogic.jar!/weblogic/Home.class
              String path = url.getPath();
              String serverDir = "/server/";
              int i = path.lastIndexOf(serverDir);           
              if (i < 0) {
                  return null;
              }
              // cut off everything from the server dir on, leaving the installation dir
              path = path.substring(0, i + serverDir.length() - 1);
              try {
                  URL homeUrl = new URL(path);
                  File homeFile = new File(homeUrl.toURI());
                  home = homeFile.getAbsolutePath();
              }
              catch (Exception e) {
                  e.printStackTrace();
              }            
        }
        return home;
    }
    
    /**
     * removes the java.naming.provider.url from the System properties.
     */
    public static void bug7186881() {
        // This is the live JVM-wide Properties object, so the removal affects every later naming
        // lookup in the process.
        Properties p = System.getProperties();
        p.remove("java.naming.provider.url");
    }
    
    /**
     * Sets each property only when it is unset, so values given on the command line win.
     */
    public static void bug6879455() {
        if (System.getProperty("weblogic.home")==null) {
            String home = findWeblogicHome();
            if (home != null) {
                System.setProperty("weblogic.home", home);
            }
        }
        if (System.getProperty("weblogic.security.TrustKeyStore")==null) {
            System.setProperty("weblogic.security.TrustKeyStore", "DemoTrust");
        }
    }
}
