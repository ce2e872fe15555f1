// Stand-in for the host IDE: what one context provider sees while it lists one node.
package oracle.rc.asadapter.context.spi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.naming.NamingException;

import oracle.rc.asadapter.connection.AppServerConnection;

/**
 * The node being listed, its connection and root, the provider's part of the node's cache, and
 * the result set of the listing.
 */
public class ProviderSpiContext {

    private final DefaultMutableAppServerContext context_;
    private final Map<String, ExtendedBinding> committed_;
    private Map<String, ExtendedBinding> staged_;
    final List<ExtendedBinding> results_ = new ArrayList<ExtendedBinding>();
    final List<NamingException> exceptions_ = new ArrayList<NamingException>();
    boolean valid_;

    ProviderSpiContext(DefaultMutableAppServerContext context, AbstractContextProvider provider) {
        context_ = context;
        committed_ = context.cache_.computeIfAbsent(
            provider, p -> new LinkedHashMap<String, ExtendedBinding>());
        staged_ = new LinkedHashMap<String, ExtendedBinding>(committed_);
    }

    public AppServerConnection getAppServerConnection() {
        return context_.connection_;
    }

    public AppServerContext getAppServerContext() {
        return context_;
    }

    public AppServerContext getRootAppServerContext() {
        return context_.root_;
    }

    public Cache getCache() {
        return new Cache();
    }

    public ResultSet getResultSet() {
        return new ResultSet();
    }

    public Configurator getConfigurator() {
        return new Configurator();
    }

    /**
     * The provider's cached children: changes are staged until commit, and rollback drops them.
     */
    public class Cache {

        public int size() {
            return staged_.size();
        }

        public void put(String name, ExtendedBinding binding) {
            staged_.put(name, binding);
        }

        public void set(Map<String, ? extends ExtendedBinding> bindings) {
            staged_ = new LinkedHashMap<String, ExtendedBinding>(bindings);
        }

        public void clear() {
            staged_.clear();
        }

        /**
         * Keeps the staged children; while valid, later listings are answered from the cache.
         */
        public void commit(boolean valid) {
            committed_.clear();
            committed_.putAll(staged_);
            valid_ = valid;
        }

        public void rollback() {
            staged_ = new LinkedHashMap<String, ExtendedBinding>(committed_);
            valid_ = false;
        }
    }

    /**
     * What the listing returns; a naming exception added here is thrown to whoever lists.
     */
    public class ResultSet {

        public void add(ExtendedBinding binding) {
            results_.add(binding);
        }

        public void addAll(Collection<? extends ExtendedBinding> bindings) {
            results_.addAll(bindings);
        }

        public void addNamingException(NamingException e) {
            exceptions_.add(e);
        }
    }

    public class Configurator {

        /**
         * Hands a new child the connection and the root it needs to list its own children.
         */
        public void configure(DefaultMutableAppServerContext child) {
            child.connection_ = context_.connection_;
            child.root_ = context_.root_;
        }
    }
}
