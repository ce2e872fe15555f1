/*
 * Holds WebLogic connection settings on top of the generic app-server descriptor. It adds a
 * domain-name property and a table of default values. Its HTTP host and port getters fall back to
 * the JMX connector settings when the superclass has no HTTP value.
 */
package oracle.rc.asadapter.weblogic.connection;

import oracle.rc.asadapter.connection.AppServerConnectionDescriptor;
import oracle.rc.asadapter.connection.AppServerProvider;

public class Weblogic10Descriptor extends AppServerConnectionDescriptor {
    
    
    static String TYPE_WEBLOGIC10 = "WebLogic_10.x";
    static final String WEBLOGIC_DOMAIN = "weblogic.domain";
    
    public Weblogic10Descriptor(AppServerProvider provider) {
        super(provider);
    }
    
    public String getDescriptorType() {
        return TYPE_WEBLOGIC10;
    }
    
    protected String[] getDefaultProperties() {
        return defaults_;
    }
    
    public String getWeblogicDomain() {
        return get(WEBLOGIC_DOMAIN);
    }
    
    public void setWeblogicDomain(String domain) {
        set(WEBLOGIC_DOMAIN, domain);
    }
    
    /**
     * Alternating key and value entries. The port defaults are the integers 7001 and 7002 turned
     * into strings. The domain entry reuses WEBLOGIC_DOMAIN, so its default is read through the
     * same key that getWeblogicDomain uses.
     */
    private static final String[] defaults_ = {
        "user", "weblogic",
        "DeployPassword", "false",
        "JMX_CONNECTOR_HOST", "localhost",
        "JMX_CONNECTOR_PORT", Integer.toString(7001),
        "JMX_CONNECTOR_SSL_PORT", Integer.toString(7002),
        WEBLOGIC_DOMAIN, "wl_server"
    };
    
    
    /**
     * Weblogic admin server may not have any http port so use the
     *  jmx ports.
     */
    @Override
    public String getHTTPSPort() {
        String s = super.getHTTPSPort();
        // Only a null result triggers the fallback; an empty string from the superclass is
        // returned as is, and the same holds for the two getters below.
        if (s == null) s = getJMXSSLPort();
        return s;
    }
    
    @Override
    public String getHTTPPort() {
        String s = super.getHTTPPort();
        if (s == null) s = getJMXPort();
        return s;
    }
    
    @Override
    public String getHTTPHostName() {
        String s = super.getHTTPHostName();
        if (s == null) s = getJMXHostname();
        return s;
    }
    
}
