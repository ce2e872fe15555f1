// Stand-in for the host IDE: what a ProxyInfo is given while it picks a proxy's interfaces.
package oracle.rc.asadapter.mbean.proxy;

import java.lang.reflect.Method;

import javax.management.MBeanInfo;

public interface InterfaceBindingContext {

    MBeanInfo getMBeanInfo();

    /**
     * The proxy method whose result is the MBean, null for none.
     */
    Method getMethod();

    void addInterface(Class intf);
}
