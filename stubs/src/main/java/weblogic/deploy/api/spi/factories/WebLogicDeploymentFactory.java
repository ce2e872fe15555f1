// Stand-in for the WebLogic client API: the JSR-88 deployment factory, the members the adapter calls.
package weblogic.deploy.api.spi.factories;

import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.exceptions.DeploymentManagerCreationException;

public interface WebLogicDeploymentFactory {

    /**
     * The deployer URI for a server, such as "remote:deployer:WebLogic:t3://host:7001".
     */
    String createUri(String protocol, String uri, String host, String port);

    DeploymentManager getDeploymentManager(String uri, String user, String password)
        throws DeploymentManagerCreationException;
}
