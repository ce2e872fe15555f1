package oracle.rc.asadapter.weblogic;

import java.io.InputStream;
import java.net.ServerSocket;
import java.util.Properties;

import oracle.rc.asadapter.connection.AppServerConnection;
import oracle.rc.asadapter.connection.AppServerProvider;

import weblogic.standin.StandInServer;

/**
 * The stand-in server on the test domain, and WebLogic 10 connections to it.
 */
public class StandIn {

    private static StandInServer shared_;

    /**
     * A new server on a free port.
     */
    public static StandInServer start() throws Exception {
        Properties domain = new Properties();
        try (InputStream in = StandIn.class.getResourceAsStream("/test-domain.properties")) {
            domain.load(in);
        }
        return new StandInServer(domain, "0");
    }

    /**
     * A connection to the server that all tests share; each pair of settings given wins.
     */
    public static synchronized AppServerConnection connection(String... settings) throws Exception {
        if (shared_ == null) shared_ = start();
        return connection(shared_.getPort(), settings);
    }

    public static AppServerConnection connection(int port, String... settings) {
        AppServerProvider provider = new AppServerProvider();
        provider.setProperty("type", "WebLogic_10.x");
        provider.setProperty("JMX_CONNECTOR_HOST", "127.0.0.1");
        provider.setProperty("JMX_CONNECTOR_PORT", Integer.toString(port));
        provider.setProperty("password", "welcome1");
        provider.setProperty("weblogic.domain", "test_domain");
        for (int i = 0; i + 1 < settings.length; i += 2) provider.setProperty(settings[i], settings[i + 1]);
        return new AppServerConnection(provider);
    }

    /**
     * A port that nothing listens on.
     */
    public static int deadPort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
