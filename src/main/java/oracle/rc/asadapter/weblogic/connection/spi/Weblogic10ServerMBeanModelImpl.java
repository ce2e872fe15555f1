/*
 * Gives typed proxies for WebLogic's domain-runtime, runtime and edit service MBeans over one
 * AppServerConnection. Each getter asks the connection's presentation manager for the matching
 * JSR160 presentation on first use and caches it in a field. It then builds a new
 * MBeanProxyFactory over that presentation's connection on every call. getMBeanTypeService shares
 * the domain-runtime presentation with getDomainRuntimeService. Every method is synchronized on
 * the instance, so two threads cannot both fetch the same presentation, and release hands back
 * each presentation that was fetched.
 */
package oracle.rc.asadapter.weblogic.connection.spi;

import javax.management.MBeanServerConnection;

import oracle.rc.asadapter.connection.AppServerConnection;
import oracle.rc.asadapter.connection.Presentation;
import oracle.rc.asadapter.mbean.proxy.ConnectionProvider;
import oracle.rc.asadapter.mbean.proxy.MBeanProxyFactory;
import oracle.rc.asadapter.mbean.proxy.SharedMBeanServerConnection;
import oracle.rc.asadapter.weblogic.connection.WeblogicPresentationType;
import oracle.rc.asadapter.weblogic.mbean.WeblogicServerMBeanModel;
import oracle.rc.asadapter.weblogic.mbean.spi.Weblogic10ProxyInfo;

import weblogic.management.mbeanservers.MBeanTypeService;
import weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean;
import weblogic.management.mbeanservers.edit.EditServiceMBean;
import weblogic.management.mbeanservers.runtime.RuntimeServiceMBean;

class Weblogic10ServerMBeanModelImpl implements WeblogicServerMBeanModel {
    
    final AppServerConnection conn_;
    
    /**
     * Each field stays null until its getter first runs. Release skips null fields, so an MBean
     * server never asked for is neither requested nor released.
     */
    Presentation<MBeanServerConnection> domainRt_;
    Presentation<MBeanServerConnection> rt_;
    Presentation<MBeanServerConnection> edit_;
    
    public Weblogic10ServerMBeanModelImpl(AppServerConnection conn) {
        conn_ = conn;
    }
    
    public synchronized DomainRuntimeServiceMBean getDomainRuntimeService() {
        if (domainRt_ == null) {
            domainRt_ = conn_.getPresentationManager().getPresentation
                (WeblogicPresentationType.JSR160_DOMAINRUNTIME);
        }
        // Only the presentation is cached. The connection wrapper and proxy factory are new on
        // each call, and findOrCreate decides which proxy is returned.
        ConnectionProvider<MBeanServerConnection> connProv =
            new SharedMBeanServerConnection(domainRt_.get());
        MBeanProxyFactory mbpf = new MBeanProxyFactory();
        mbpf.setConnectionProvider(connProv);
        mbpf.setProxyInfo(Weblogic10ProxyInfo.getInstance());
        return mbpf.findOrCreate(
            DomainRuntimeServiceMBean.class);

    }
    
    public synchronized RuntimeServiceMBean getRuntimeService() {
        if (rt_ == null) {
            rt_ = conn_.getPresentationManager().getPresentation
            (WeblogicPresentationType.JSR160_RUNTIME);
        }
        ConnectionProvider<MBeanServerConnection> connProv =
            new SharedMBeanServerConnection(rt_.get());
        MBeanProxyFactory mbpf = new MBeanProxyFactory();
        mbpf.setConnectionProvider(connProv);
        mbpf.setProxyInfo(Weblogic10ProxyInfo.getInstance());
        return mbpf.findOrCreate(RuntimeServiceMBean.class);
        
    }
    
    public synchronized EditServiceMBean getEditService() {
        if (edit_ == null) {
            edit_ = conn_.getPresentationManager().getPresentation
            (WeblogicPresentationType.JSR160_EDIT);
        }
        ConnectionProvider<MBeanServerConnection> connProv =
            new SharedMBeanServerConnection(edit_.get());
        MBeanProxyFactory mbpf = new MBeanProxyFactory();
        mbpf.setConnectionProvider(connProv);
        mbpf.setProxyInfo(Weblogic10ProxyInfo.getInstance());
        return mbpf.findOrCreate(EditServiceMBean.class);
    }
    
    /**
     * The fields are not reset here, so a getter called after release reuses the already released
     * presentation instead of fetching a new one.
     */
    synchronized void release() {
        if (domainRt_ != null) conn_.getPresentationManager().releasePresentation(domainRt_);
        if (rt_ != null) conn_.getPresentationManager().releasePresentation(rt_);
        if (edit_ != null) conn_.getPresentationManager().releasePresentation(edit_);
    }

    public synchronized MBeanTypeService getMBeanTypeService() {
        // This is the same field as in getDomainRuntimeService, so whichever of the two runs first
        // fetches the presentation and the other reuses it.
        if (domainRt_ == null) {
            domainRt_ = conn_.getPresentationManager().getPresentation
                (WeblogicPresentationType.JSR160_DOMAINRUNTIME);
        }
        ConnectionProvider<MBeanServerConnection> connProv =
            new SharedMBeanServerConnection(domainRt_.get());
        MBeanProxyFactory mbpf = new MBeanProxyFactory();
        mbpf.setConnectionProvider(connProv);
        mbpf.setProxyInfo(Weblogic10ProxyInfo.getInstance());
        // The type service proxy is built over the domain-runtime connection, not the runtime or
        // edit one.
        return mbpf.findOrCreate(MBeanTypeService.class);
        
        
    }
}
