// Stand-in for the WebLogic client API: the adapter only makes a proxy of it.
package weblogic.management.mbeanservers.edit;

/**
 * The root service of the edit MBean server.
 */
public interface EditServiceMBean {
}
