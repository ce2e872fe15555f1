// Stand-in for WebLogic's JSR-88 deployment factory: managers for the stand-in server, release() only.
package weblogic.deploy.api.spi.factories.internal;

import java.io.IOException;
import java.lang.reflect.Proxy;

import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.exceptions.DeploymentManagerCreationException;

import weblogic.deploy.api.spi.factories.WebLogicDeploymentFactory;
import weblogic.standin.T3Client;

public class DeploymentFactoryImpl implements WebLogicDeploymentFactory {

    private static final String REMOTE = "remote:";
    private static final String DEPLOYER = "deployer:WebLogic:";

    public String createUri(String protocol, String uri, String host, String port) {
        return uri + ":" + protocol + "://" + host + ":" + port;
    }

    /**
     * A manager once the server named in the URI accepts the credentials. Only its release() is
     * served.
     */
    public DeploymentManager getDeploymentManager(String uri, String user, String password)
        throws DeploymentManagerCreationException {
        String server = uri.startsWith(REMOTE) ? uri.substring(REMOTE.length()) : uri;
        if (!server.startsWith(DEPLOYER)) {
            throw new DeploymentManagerCreationException("Not a WebLogic deployer URI: " + uri);
        }
        try {
            T3Client.forUrl(server.substring(DEPLOYER.length()), user, password).names();
        }
        catch (IOException | SecurityException | IllegalArgumentException e) {
            throw new DeploymentManagerCreationException("Cannot connect to " + uri + ": " + e.getMessage());
        }
        return (DeploymentManager) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] {DeploymentManager.class}, (proxy, method, args) -> {
                // WebLogic's own manager carries out JSR-88 calls such as getTargets and
                // distribute; here release() does nothing and every other method throws
                // UnsupportedOperationException.
                if (method.getName().equals("release")) return null;
                throw new UnsupportedOperationException(method.getName() + " is not served by the stand-in");
            });
    }
}
