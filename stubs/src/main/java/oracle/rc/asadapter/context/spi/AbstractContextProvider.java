// Stand-in for the host IDE: the service that a plug-in registers to make the children of nodes.
package oracle.rc.asadapter.context.spi;

import java.util.List;
import java.util.ServiceLoader;
import java.util.stream.Collectors;

/**
 * A context provider lists the children of the nodes it is provider for. The host finds the
 * providers with java.util.ServiceLoader.
 */
public abstract class AbstractContextProvider {

    private static List<AbstractContextProvider> providers_;

    static synchronized List<AbstractContextProvider> providers() {
        if (providers_ == null) {
            providers_ = ServiceLoader.load(AbstractContextProvider.class).stream()
                .map(ServiceLoader.Provider::get).collect(Collectors.toList());
        }
        return providers_;
    }

    /**
     * Adds the children to the result set and the cache of the listing, or the naming exceptions
     * that stop it.
     */
    protected abstract void listBindingsImpl(ProviderSpiContext spiContext);

    protected abstract boolean isProviderForContext(AppServerContext context);

    protected boolean isRootContext(AppServerContext context) {
        return node(context).root_ == context;
    }

    /**
     * True for the nodes of the manageable tree: servers, clusters and deployments.
     */
    protected boolean isManageableContext(AppServerContext context) {
        return node(context).root_ instanceof DefaultAppServerManageableContext;
    }

    /**
     * True for the nodes of the resource-catalog tree.
     */
    protected boolean isResourceContext(AppServerContext context) {
        return !isManageableContext(context);
    }

    private static DefaultMutableAppServerContext node(AppServerContext context) {
        return (DefaultMutableAppServerContext) context;
    }
}
