/*
 * Opens a JNDI InitialContext on a WebLogic server over t3 or t3s, using settings from the
 * connection's descriptor. getPresentation builds the environment and wraps the context.
 * testPresentation opens one, walks the root listing and releases it in a finally block, and
 * releasePresentation closes the context. The provider offers only the JNDI type and reports the
 * runtime JSR160 type as its dependency.
 */
package oracle.rc.asadapter.weblogic.connection.spi;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

import oracle.rc.asadapter.connection.AppServerConnection;
import oracle.rc.asadapter.connection.ConnectionException;
import oracle.rc.asadapter.connection.PresentationType;
import oracle.rc.asadapter.connection.spi.BasicPresentation;
import oracle.rc.asadapter.weblogic.Weblogic10Utils;
import oracle.rc.asadapter.weblogic.connection.Weblogic10Descriptor;
import oracle.rc.asadapter.weblogic.connection.WeblogicPresentationType;

import weblogic.jndi.WLInitialContextFactory;

public class Weblogic10JndiProvider extends Weblogic10PresentationProvider {
    
    protected PresentationType[] getPresentationTypes() {
        return available_;
    }
    
    public BasicPresentation<InitialContext> getPresentation(AppServerConnection conn, PresentationType type) {
        assert type == PresentationType.JNDI;
        
        Weblogic10Descriptor desc = Weblogic10Utils.getDescriptor(conn);
        Hashtable env = new Hashtable();
        env.put(Context.INITIAL_CONTEXT_FACTORY, WLInitialContextFactory.class.getName());
        
        String protocol;
        String port;
        // The SSL flag picks scheme and port together: SSL gives t3s with the JMX SSL port,
        // otherwise t3 with the plain JMX port.
        if (desc.useSSL()) {
            protocol = T3_SSL;
            port = desc.getJMXSSLPort();
        }
        else {
            protocol = T3;
            port = desc.getJMXPort();
        }
        String host = desc.getJMXHostname();
        
        String  providerUrl = String.format("%s://%s:%s", protocol, host, port);
        env.put(Context.PROVIDER_URL, providerUrl);
        env.put(Context.SECURITY_PRINCIPAL, desc.getUserName());
        env.put(Context.SECURITY_CREDENTIALS, desc.getPassword());
        
        InitialContext ic = null;
        
        try {
            // Any NamingException from creating the context is rethrown as ConnectionException
            // with the same message and the original as cause.
            ic = new InitialContext(env);
        } catch (NamingException e) {
            throw new ConnectionException(e.getMessage(), e);
        }
        
        return new BasicPresentation(ic, PresentationType.JNDI, this);
    }
    
    public void testPresentation(AppServerConnection conn, PresentationType<?> type) {
        BasicPresentation<InitialContext> pres = null;
        
        assert type == PresentationType.JNDI;
        
        try {
            pres = getPresentation(conn, type);
            InitialContext ctx = pres.get();
            try {
                // Listing the root and reading every entry uses the context beyond just creating
                // it, so a context that cannot read the naming tree still fails the test.
                NamingEnumeration<NameClassPair> ne = ctx.list("");
                while(ne.hasMoreElements()) {
                    ne.nextElement();
                }
            }
            catch (NamingException e) {
                throw new ConnectionException(e.getMessage(), e);
            }
        }
        finally {
            // Runs even when listing throws, so the context gets closed; if getPresentation itself
            // threw, pres is still null and nothing is released.
            if (pres != null) releasePresentation(conn, pres);
        }
        
    }
    
    public void releasePresentation
        (AppServerConnection asConnection, BasicPresentation<?> presentation) {
        InitialContext ctx = (InitialContext) presentation.get();
        try {
            // Close errors are swallowed, so releasing never throws a NamingException.
            ctx.close();
        } catch (NamingException e) {
        }        
    }
    
    static PresentationType[] available_ = { PresentationType.JNDI };
    /**
     * getDependencies returns this array whatever type is asked for.
     */
    static PresentationType[] dependencies_ = {WeblogicPresentationType.JSR160_RUNTIME};
    
    public PresentationType[] getDependencies(
        AppServerConnection asConnection, PresentationType<?> type) {
        return dependencies_;
    }
}
