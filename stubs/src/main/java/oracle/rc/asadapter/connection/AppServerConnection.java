// Stand-in for the host IDE: one connection to an application server.
package oracle.rc.asadapter.connection;

import oracle.rc.asadapter.context.spi.AppServerContext;
import oracle.rc.asadapter.context.spi.DefaultAppServerManageableContext;
import oracle.rc.asadapter.context.spi.DefaultMutableAppServerContext;

/**
 * A connection built from its settings. It hands out presentations through its manager and has
 * two root contexts: a manageable one and a resource-catalog one.
 */
public class AppServerConnection {

    private final AppServerProvider provider_;
    private final PresentationManager manager_;
    private AppServerContext manageableRoot_;
    private AppServerContext resourceRoot_;

    public AppServerConnection(AppServerProvider provider) {
        provider_ = provider;
        manager_ = new PresentationManager(this);
    }

    public AppServerProvider getAppServerProvider() {
        return provider_;
    }

    public PresentationManager getPresentationManager() {
        return manager_;
    }

    public <T> Presentation<T> getPresentation(PresentationType<T> type) {
        return manager_.getPresentation(type);
    }

    public void releasePresentation(Presentation<?> presentation) {
        manager_.releasePresentation(presentation);
    }

    public synchronized AppServerContext getManageableContext() {
        if (manageableRoot_ == null) manageableRoot_ = new DefaultAppServerManageableContext(this);
        return manageableRoot_;
    }

    public synchronized AppServerContext getResourceContext() {
        if (resourceRoot_ == null) resourceRoot_ = new DefaultMutableAppServerContext(this);
        return resourceRoot_;
    }
}
