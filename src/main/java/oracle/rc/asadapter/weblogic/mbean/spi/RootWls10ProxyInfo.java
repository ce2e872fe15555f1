/*
 * Maps the four WebLogic root service interfaces to fixed JMX ObjectNames and, the other way
 * round, tells a proxy binding context which Java interface an MBean exposes. getMBeanName
 * compares the requested class by identity against MBeanTypeService, RuntimeServiceMBean,
 * DomainRuntimeServiceMBean and EditServiceMBean and builds an ObjectName from the matching
 * constant. getInterface reads the interfaceclassname field from the MBean's descriptor and falls
 * back to the return type of the method being proxied.
 */
package oracle.rc.asadapter.weblogic.mbean.spi;

import java.lang.reflect.Method;

import javax.management.MBeanInfo;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import oracle.rc.asadapter.mbean.proxy.BindingException;
import oracle.rc.asadapter.mbean.proxy.InterfaceBindingContext;
import oracle.rc.asadapter.mbean.proxy.NameBindingContext;
import oracle.rc.asadapter.mbean.proxy.ProxyInfo;

import weblogic.management.mbeanservers.MBeanTypeService;
import weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean;
import weblogic.management.mbeanservers.edit.EditServiceMBean;
import weblogic.management.mbeanservers.runtime.RuntimeServiceMBean;

public class RootWls10ProxyInfo implements ProxyInfo {

    /**
     * Each constant has the form domain:key=value with Name and Type keys, where Type holds the
     * fully qualified interface name.
     */
    static final String OBJECTNAME_MBEANTYPESERVICE =
        "com.bea:Name=MBeanTypeService,Type=" +
        "weblogic.management.mbeanservers.MBeanTypeService";
    static final String OBJECTNAME_DOMAINRUNTIMESERVICE =
        "com.bea:Name=DomainRuntimeService,Type=" +
        "weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean";
    static final String OBJECTNAME_RUNTIMESERVICE =
        "com.bea:Name=RuntimeService,Type=" +
        "weblogic.management.mbeanservers.runtime.RuntimeServiceMBean";
    static final String OBJECTNAME_EDITSERVICE =
        "com.bea:Name=EditService,Type=" +
        "weblogic.management.mbeanservers.edit.EditServiceMBean";

    public ObjectName getMBeanName(Class intf, NameBindingContext context) {
        String objectName = null;
        if (intf == MBeanTypeService.class) {
            objectName = OBJECTNAME_MBEANTYPESERVICE;
        } else if (intf == RuntimeServiceMBean.class) {
            objectName = OBJECTNAME_RUNTIMESERVICE;
        } else if (intf == DomainRuntimeServiceMBean.class) {
            objectName = OBJECTNAME_DOMAINRUNTIMESERVICE;
        } else if (intf == EditServiceMBean.class) {
            objectName = OBJECTNAME_EDITSERVICE;
        }
        if (objectName != null) {
            try {
                return new ObjectName(objectName);
            } catch (MalformedObjectNameException e) {
                // The constants are fixed, so this branch is not expected: the assert flags it
                // when assertions are on, and a BindingException is thrown either way.
                assert (false);
                throw new BindingException("Invalid object name : " + e.getMessage(), e);
            }
        }
        // Any other class is rejected, subinterfaces of the four included, because the match is by
        // class identity rather than by assignability.
        throw new BindingException("ObjectName mapping not found for " + intf.getName());
    }


    public boolean getInterface(ObjectName name, InterfaceBindingContext context) {
        // do primary interface
        MBeanInfo beanInfo = context.getMBeanInfo();
        String intfClassName = (String) beanInfo.getDescriptor().getFieldValue("interfaceclassname");
        Class intfClass = null;
        if (intfClassName != null) {
            try {
                // Class.forName uses this class's loader; if the name cannot be loaded, intfClass
                // stays null and the method-return-type fallback below runs.
                intfClass = Class.forName(intfClassName);
                context.addInterface(intfClass);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // If interfaceclassname was not found then try and get interfaceClass from 
        // current method (if there is one)
        if (intfClass == null) {
            Method method = context.getMethod();
            if (method != null) {
                // For an array return type such as ServerMBean[], the element type is registered
                // rather than the array type.
                if (method.getReturnType().isArray()) {
                    context.addInterface(method.getReturnType().getComponentType());
                } else {
                    context.addInterface(method.getReturnType());
                }
            }
        }
        // Returns false on every path, after registering at most one interface.
        return false;
    }

}
