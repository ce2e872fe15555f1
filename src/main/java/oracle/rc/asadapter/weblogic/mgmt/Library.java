package oracle.rc.asadapter.weblogic.mgmt;

/**
 * A library deployed to the domain; its version identifier is "spec@impl".
 */
public interface Library extends AppDeployment {

    String getSpecificationVersion();

    String getImplementationVersion();
}
