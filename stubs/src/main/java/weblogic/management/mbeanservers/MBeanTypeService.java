// Stand-in for the WebLogic client API: the adapter only makes a proxy of it.
package weblogic.management.mbeanservers;

/**
 * The service that describes MBean types.
 */
public interface MBeanTypeService {
}
