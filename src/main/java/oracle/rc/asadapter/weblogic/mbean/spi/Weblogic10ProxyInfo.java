package oracle.rc.asadapter.weblogic.mbean.spi;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.management.ObjectName;

import oracle.rc.asadapter.mbean.proxy.BindingException;
import oracle.rc.asadapter.mbean.proxy.InterfaceBindingContext;
import oracle.rc.asadapter.mbean.proxy.NameBindingContext;
import oracle.rc.asadapter.mbean.proxy.ProxyInfo;

/**
 * The adapter's one ProxyInfo, answering through the infos registered with it.
 */
public class Weblogic10ProxyInfo implements ProxyInfo {

    private static final Weblogic10ProxyInfo instance_ = new Weblogic10ProxyInfo();

    private final List<ProxyInfo> infos_ = new CopyOnWriteArrayList<ProxyInfo>();

    private Weblogic10ProxyInfo() {
    }

    public static Weblogic10ProxyInfo getInstance() {
        return instance_;
    }

    public void registerProxyInfo(ProxyInfo info) {
        infos_.add(info);
    }

    /**
     * The name from the first registered info that maps the interface.
     */
    public ObjectName getMBeanName(Class intf, NameBindingContext context) {
        for (ProxyInfo info : infos_) {
            try {
                return info.getMBeanName(intf, context);
            }
            catch (BindingException e) {
                // not mapped by this one, so the next is asked
            }
        }
        throw new BindingException("ObjectName mapping not found for " + intf.getName());
    }

    /**
     * Asks each registered info in turn, until one says that no more need be asked.
     */
    public boolean getInterface(ObjectName name, InterfaceBindingContext context) {
        for (ProxyInfo info : infos_) {
            if (info.getInterface(name, context)) return true;
        }
        return false;
    }
}
