// Stand-in for the host IDE: hands out a connection's presentations through the registered providers.
package oracle.rc.asadapter.connection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import oracle.rc.asadapter.connection.spi.BasicPresentation;
import oracle.rc.asadapter.connection.spi.PresentationProvider;

/**
 * Asks the presentation providers registered with java.util.ServiceLoader for a connection's
 * presentations.
 */
public class PresentationManager {

    private static List<PresentationProvider> providers_;

    private final AppServerConnection conn_;

    PresentationManager(AppServerConnection conn) {
        conn_ = conn;
    }

    private static synchronized List<PresentationProvider> providers() {
        if (providers_ == null) {
            providers_ = new ArrayList<PresentationProvider>();
            for (PresentationProvider p : ServiceLoader.load(PresentationProvider.class)) {
                providers_.add(p);
            }
        }
        return providers_;
    }

    private PresentationProvider provider(PresentationType<?> type) {
        for (PresentationProvider p : providers()) {
            if (p.containsPresentation(conn_, type)) return p;
        }
        throw new ConnectionException("No provider offers the presentation " + type);
    }

    @SuppressWarnings("unchecked")
    public <T> Presentation<T> getPresentation(PresentationType<T> type) {
        return (Presentation<T>) provider(type).getPresentation(conn_, type);
    }

    /**
     * Hands the presentation back to the provider that made it.
     */
    public void releasePresentation(Presentation<?> presentation) {
        BasicPresentation<?> p = (BasicPresentation<?>) presentation;
        p.getProvider().releasePresentation(conn_, p);
    }

    /**
     * The types that the providers offer for this connection.
     */
    public List<PresentationType<?>> getPresentationTypes() {
        List<PresentationType<?>> types = new ArrayList<PresentationType<?>>();
        for (PresentationProvider p : providers()) {
            for (PresentationType<?> type : p.getPresentationTypes(conn_)) types.add(type);
        }
        return types;
    }

    /**
     * The host's "test connection": tests every type offered, each after its dependencies. The
     * results are in the order tested, null for a type that passed; a type whose dependency
     * failed is not tested.
     */
    public Map<PresentationType<?>, ConnectionException> testPresentations() {
        Map<PresentationType<?>, ConnectionException> results =
            new LinkedHashMap<PresentationType<?>, ConnectionException>();
        for (PresentationType<?> type : getPresentationTypes()) test(type, results);
        return results;
    }

    private ConnectionException test(PresentationType<?> type,
                                     Map<PresentationType<?>, ConnectionException> results) {
        if (results.containsKey(type)) return results.get(type);
        ConnectionException failure = null;
        try {
            PresentationProvider provider = provider(type);
            for (PresentationType<?> dependency : provider.getDependencies(conn_, type)) {
                if (test(dependency, results) != null) {
                    throw new ConnectionException("Not tested: its dependency " + dependency + " failed");
                }
            }
            provider.testPresentation(conn_, type);
        }
        catch (ConnectionException e) {
            failure = e;
        }
        results.put(type, failure);
        return failure;
    }
}
