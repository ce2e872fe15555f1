// Stand-in for the host IDE: the settings every application-server connection has.
package oracle.rc.asadapter.connection;

public abstract class AppServerConnectionDescriptor extends ConnectionDescriptor {

    protected AppServerConnectionDescriptor(AppServerProvider provider) {
        super(provider);
    }

    public String getUserName() {
        return get("user");
    }

    public String getPassword() {
        return get("password");
    }

    public String getJMXHostname() {
        return get("JMX_CONNECTOR_HOST");
    }

    public String getJMXPort() {
        return get("JMX_CONNECTOR_PORT");
    }

    public String getJMXSSLPort() {
        return get("JMX_CONNECTOR_SSL_PORT");
    }

    public boolean useSSL() {
        return Boolean.parseBoolean(get("USE_SSL"));
    }

    /** Null when unset. */
    public String getHTTPHostName() {
        return get("HTTP_HOST");
    }

    /** Null when unset. */
    public String getHTTPPort() {
        return get("HTTP_PORT");
    }

    /** Null when unset. */
    public String getHTTPSPort() {
        return get("HTTPS_PORT");
    }
}
