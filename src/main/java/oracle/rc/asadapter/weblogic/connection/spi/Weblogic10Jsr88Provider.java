/*
 * Gets a JSR-88 DeploymentManager from WebLogic's deployment factory for a connection, in either
 * remote or local (JSR88_LOCAL) form. getPresentation builds a deployer URI from protocol, prefix,
 * host and port and asks the factory for a manager with the descriptor's credentials.
 * testPresentation creates one and releases it, and releasePresentation calls release on the
 * manager. Dependencies run from local JSR-88 to JSR-88 to the domain-runtime JMX type.
 */
package oracle.rc.asadapter.weblogic.connection.spi;

import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.exceptions.DeploymentManagerCreationException;

import oracle.rc.asadapter.connection.AppServerConnection;
import oracle.rc.asadapter.connection.ConnectionException;
import oracle.rc.asadapter.connection.PresentationType;
import oracle.rc.asadapter.connection.spi.BasicPresentation;
import oracle.rc.asadapter.weblogic.Weblogic10Utils;
import oracle.rc.asadapter.weblogic.connection.Weblogic10Descriptor;
import oracle.rc.asadapter.weblogic.connection.WeblogicPresentationType;

import weblogic.deploy.api.spi.factories.WebLogicDeploymentFactory;
import weblogic.deploy.api.spi.factories.internal.DeploymentFactoryImpl;

public class Weblogic10Jsr88Provider 
    extends Weblogic10PresentationProvider
    {

    private static PresentationType[] supportedTypes_ = {
        PresentationType.JSR88,
        WeblogicPresentationType.JSR88_LOCAL
        };


    public BasicPresentation getPresentation
        (AppServerConnection asConnection, PresentationType presentationType) {
        // With assertions enabled, this rejects a connection that is not WebLogic 10 and any type
        // outside supportedTypes_, because containsPresentation sees an empty type list for other
        // servers.
        assert containsPresentation(asConnection, presentationType);
        WebLogicDeploymentFactory factory = new DeploymentFactoryImpl();
        DeploymentManager mgr;
        Weblogic10Descriptor desc = Weblogic10Utils.getDescriptor(asConnection);
        String host = desc.getJMXHostname();
        // A null or empty host becomes localhost here, while the JNDI and JMX providers pass the
        // descriptor value through unchanged.
        if (host == null || host.length() == 0) {
          host = "localhost";
        }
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
        String initialUri = null;
        // JSR88_LOCAL uses the deployer:WebLogic prefix; every other type, JSR88 included, gets
        // the remote: prefix.
        if (presentationType == WeblogicPresentationType.JSR88_LOCAL) {
            initialUri = "deployer:WebLogic";
        }
        else {
            initialUri = "remote:deployer:WebLogic";
        }
        String uri = factory.createUri(protocol, initialUri, host, port);
        
        try {
            String user = desc.getUserName();
            String pass = desc.getPassword();
            // Clears the system-wide JNDI provider URL property before the factory is asked for a
            // manager, as the JMX provider does before connecting.
            Weblogic10Utils.bug7186881();
            mgr = factory.getDeploymentManager(uri, user, pass);
        }
        catch (DeploymentManagerCreationException e) {
            e.printStackTrace();
            // The failure is printed and then rethrown as ConnectionException with the factory's
            // message and the original as cause.
            throw new ConnectionException(e.getMessage(), e);
        }

        // Both local and remote managers are tagged as plain JSR88 on the returned presentation.
        return new BasicPresentation
            (mgr, PresentationType.JSR88, this);
    }
    
    public void testPresentation
        (AppServerConnection asConnection, PresentationType type) {
        BasicPresentation pres = null;
        try {
            pres = getPresentation(asConnection, type);
        }
        finally {
            if (pres != null) releasePresentation(asConnection, pres);
        }
    }
    
    public PresentationType[] getPresentationTypes() {
        return supportedTypes_;
    }

    public PresentationType[] getDependencies(
        AppServerConnection asConnection, PresentationType<?> type) {
        if (type == WeblogicPresentationType.JSR88_LOCAL) {
            return new PresentationType[] {PresentationType.JSR88};    
        }
        else if (type == PresentationType.JSR88) {
            return new PresentationType[] {WeblogicPresentationType.JSR160_DOMAINRUNTIME};    
        }
        return super.getDependencies(asConnection, type);
    }
    

    public void releasePresentation
        (AppServerConnection asConnection, BasicPresentation presentation) {
        // A presentation holding null is allowed and releases nothing.
        assert presentation.get() == null || presentation.get() instanceof DeploymentManager;
        DeploymentManager mgr = (DeploymentManager) presentation.get();
        if (mgr != null) {
            mgr.release();
        }
    }
}
