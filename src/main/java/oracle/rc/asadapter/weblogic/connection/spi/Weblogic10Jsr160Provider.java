/*
 * Connects to one of three WebLogic JMX MBean servers (domain runtime, runtime or edit) over t3 or
 * t3s and exposes its MBeanServerConnection as a presentation. getPresentation builds the service
 * URL from the descriptor and the MBean server chosen by mbeanServer, then opens a JMXConnector.
 * It wraps the connection and the connector in WeblogicJsr160Presentation, so releasePresentation
 * can later close that connector. testPresentation opens and releases one, so a failure surfaces
 * as ConnectionException. getDependencies ties the domain-runtime, generic JSR160 and edit types
 * to the runtime type.
 */
package oracle.rc.asadapter.weblogic.connection.spi;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;

import javax.management.MBeanServerConnection;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;

import oracle.rc.asadapter.connection.AppServerConnection;
import oracle.rc.asadapter.connection.ConnectionException;
import oracle.rc.asadapter.connection.PresentationType;
import oracle.rc.asadapter.connection.spi.BasicPresentation;
import oracle.rc.asadapter.connection.spi.PresentationProvider;
import oracle.rc.asadapter.weblogic.Weblogic10Utils;
import oracle.rc.asadapter.weblogic.connection.Weblogic10Descriptor;
import oracle.rc.asadapter.weblogic.connection.WeblogicPresentationType;
import oracle.rc.asadapter.weblogic.res.ImplBundle;

public class Weblogic10Jsr160Provider extends Weblogic10PresentationProvider {
    
    public BasicPresentation getPresentation
        (AppServerConnection asConnection, PresentationType type) {
            
        Weblogic10Descriptor desc = Weblogic10Utils.getDescriptor(asConnection);
        String host = desc.getJMXHostname();
        String protocol;
        String port;
        if (desc.useSSL()) {
            protocol = T3_SSL;
            port = desc.getJMXSSLPort();
        }
        else {
            protocol = T3;
            port = desc.getJMXPort();
        }
        JMXServiceURL url = null;
        // Called before the try, so an unsupported type fails with its own Invalid Presentation
        // Type message rather than the port error.
        String mbeanserver = mbeanServer(type);
        try {
            url = new JMXServiceURL(protocol, host, Integer.parseInt(port), JNDI + mbeanserver);
        }
        catch (MalformedURLException | NumberFormatException e) {
            throw new ConnectionException(ImplBundle.get("WL_JSR160_PROV_INVALID_PORTNUM_ERROR"), e);
        }
            
        JMXConnector connector = null;
        try {
            HashMap<String, String> env = new HashMap<String, String>();
            String user = desc.getUserName();
            String passwd = desc.getPassword();
            env.put(Context.SECURITY_PRINCIPAL, user);
            env.put(Context.SECURITY_CREDENTIALS, passwd);
            // Points JMXConnectorFactory at the weblogic.management.remote package to find a
            // connector provider for the t3 and t3s protocols, which the JDK does not supply.
            env.put(JMXConnectorFactory.PROTOCOL_PROVIDER_PACKAGES, WEBLOGIC10_PROTOCOL_PROVIDER_PACKAGES);

            // Removes java.naming.provider.url from the system properties, which affects the whole
            // process, right before the connector is created.
            Weblogic10Utils.bug7186881();

            connector = JMXConnectorFactory.newJMXConnector(url, env);
            // Connecting is a separate step from creating the connector, so a connector can exist
            // when connect fails; the catch below closes it in that case.
            connector.connect();
            MBeanServerConnection mbConn = connector.getMBeanServerConnection();
            // The connector travels with the presentation so release can close it. No connector is
            // left open on the success path.
            return new WeblogicJsr160Presentation(connector, mbConn, this);

        }
        catch (Exception e) {
            // Every failure, authentication included, gets the same message; the original
            // exception stays as the cause. A connector that was made is closed first.
            if (connector != null) {
                try {
                    connector.close();
                }
                catch (IOException closeError) {
                }
            }
            throw new ConnectionException(ImplBundle.get("WL_JSR160_PROV_CONNECTION_ERROR"), e);
        }
        
    }
    
    protected PresentationType[] getPresentationTypes() {
        return available_;
    }
    
    public void testPresentation(AppServerConnection asConnection, PresentationType type) {
        BasicPresentation p = null;
        try {
            p = getPresentation(asConnection, type);
        }
        finally {
            // Releases only when a presentation came back; on failure getPresentation has already
            // closed any connector it made.
            if (p != null) releasePresentation(asConnection, p);
        }
    }

    public void releasePresentation
        (AppServerConnection asConnection, 
         BasicPresentation presentation) {
        // Works only for presentations made by getPresentation; any other BasicPresentation fails
        // the cast.
        assert presentation instanceof WeblogicJsr160Presentation;
        WeblogicJsr160Presentation p = (WeblogicJsr160Presentation) presentation;
        p.closeConnector();
    }
    
    static final PresentationType[] available_ = 
        {WeblogicPresentationType.JSR160_DOMAINRUNTIME,
            WeblogicPresentationType.JSR160_RUNTIME,
            WeblogicPresentationType.JSR160_EDIT};
    
    static final String PROTOCOL = "t3";
    static final String JNDI = "/jndi/";
    static final String DOMAINRUNTIME_MBEAN_SERVER = "weblogic.management.mbeanservers.domainruntime";
    static final String RUNTIME_MBEAN_SERVER = "weblogic.management.mbeanservers.runtime";
    static final String EDIT_MBEAN_SERVER = "weblogic.management.mbeanservers.edit";
    static final String WEBLOGIC10_PROTOCOL_PROVIDER_PACKAGES = "weblogic.management.remote";
    
    private String mbeanServer(PresentationType type) {
        if (type == WeblogicPresentationType.JSR160_DOMAINRUNTIME) {
            return DOMAINRUNTIME_MBEAN_SERVER;
        }
        else if (type == WeblogicPresentationType.JSR160_RUNTIME || type == PresentationType.JSR160) {
            return RUNTIME_MBEAN_SERVER;
        }
        else if (type == WeblogicPresentationType.JSR160_EDIT) {
            return EDIT_MBEAN_SERVER;
        }
        throw new ConnectionException("Invalid Presentation Type: " + type);
    }
    
    public PresentationType[] getDependencies(
    AppServerConnection asConnection, PresentationType<?> type) {
        // Domain runtime, generic JSR160 and edit each depend on the runtime type. Runtime itself
        // falls through to the base class, which returns an empty array, so runtime never depends
        // on itself.
        if (type == WeblogicPresentationType.JSR160_DOMAINRUNTIME || type == PresentationType.JSR160) {
            return new PresentationType[]{WeblogicPresentationType.JSR160_RUNTIME};
        }
        else if (type == WeblogicPresentationType.JSR160_EDIT) {
            return new PresentationType[]{WeblogicPresentationType.JSR160_RUNTIME};
        }
        return super.getDependencies(asConnection, type);
    }
    
    /**
     * Pairs the MBeanServerConnection handed to callers with the JMXConnector it came from, so
     * release can close that connector.
     */
    static class WeblogicJsr160Presentation extends BasicPresentation {
        private JMXConnector connector_;
        
        WeblogicJsr160Presentation(JMXConnector jmxConn,
        MBeanServerConnection mbeansConn, PresentationProvider provider) {
            // Every instance is tagged with the generic JSR160 type, whichever of the three MBean
            // servers it reaches.
            super(mbeansConn, PresentationType.JSR160, provider);
            connector_ = jmxConn;
        }
        void closeConnector() {
            assert connector_ != null;
            try {
                // Close errors are ignored, so release never throws.
                connector_.close();
            }
            catch (IOException e) {
            }
        }
    }
}
