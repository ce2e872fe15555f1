// Stand-in for the WebLogic client API: the adapter only makes a proxy of it.
package weblogic.management.mbeanservers.runtime;

/**
 * The root service of the runtime MBean server.
 */
public interface RuntimeServiceMBean {
}
