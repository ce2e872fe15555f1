// Stand-in for the host IDE: tells the proxy factory which MBean and interfaces a proxy has.
package oracle.rc.asadapter.mbean.proxy;

import javax.management.ObjectName;

public interface ProxyInfo {

    /**
     * The MBean behind a root interface; a BindingException when it maps none.
     */
    ObjectName getMBeanName(Class intf, NameBindingContext context);

    /**
     * Adds the proxy interfaces for the MBean to the context. True when no further info need be
     * asked.
     */
    boolean getInterface(ObjectName name, InterfaceBindingContext context);
}
