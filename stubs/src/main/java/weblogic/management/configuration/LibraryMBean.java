// Stand-in for the WebLogic client API: the members the adapter calls.
package weblogic.management.configuration;

/**
 * A library deployed to the domain.
 */
public interface LibraryMBean extends AppDeploymentMBean {
}
