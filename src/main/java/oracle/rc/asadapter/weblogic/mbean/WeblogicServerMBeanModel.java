package oracle.rc.asadapter.weblogic.mbean;

import weblogic.management.mbeanservers.MBeanTypeService;
import weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean;
import weblogic.management.mbeanservers.edit.EditServiceMBean;
import weblogic.management.mbeanservers.runtime.RuntimeServiceMBean;

/**
 * Typed proxies for the root services of a WebLogic server's MBean servers.
 */
public interface WeblogicServerMBeanModel {

    DomainRuntimeServiceMBean getDomainRuntimeService();

    RuntimeServiceMBean getRuntimeService();

    EditServiceMBean getEditService();

    MBeanTypeService getMBeanTypeService();
}
