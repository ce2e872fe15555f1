// Stand-in for the WebLogic client API: the members the adapter calls.
package weblogic.management.mbeanservers.domainruntime;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

/**
 * The root service of the domain runtime MBean server.
 */
public interface DomainRuntimeServiceMBean {
    DomainMBean getDomainConfiguration();
    /** Null for a server that is not running. */
    ServerRuntimeMBean lookupServerRuntime(String name);
}
