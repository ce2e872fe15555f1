// Stand-in for the host IDE: a node of a connection's tree, whose children the context providers make.
package oracle.rc.asadapter.context.spi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;

import oracle.rc.asadapter.connection.AppServerConnection;
import oracle.rc.asadapter.context.MutableAppServerContext;

/**
 * A node's children are the bindings that the context providers for it make. They are kept in
 * the node's cache until markCacheInvalid(). A node lists children only once the configurator has
 * handed it its connection.
 */
public class DefaultMutableAppServerContext implements MutableAppServerContext {

    private final Context parent_;
    private final Hashtable env_;
    AppServerConnection connection_;
    AppServerContext root_;
    /** Each provider's committed children. */
    final Map<AbstractContextProvider, Map<String, ExtendedBinding>> cache_ =
        new LinkedHashMap<AbstractContextProvider, Map<String, ExtendedBinding>>();
    private boolean cacheValid_;

    public DefaultMutableAppServerContext(Context parent, Hashtable env) {
        parent_ = parent;
        env_ = env;
    }

    /**
     * A root of the connection's tree.
     */
    public DefaultMutableAppServerContext(AppServerConnection connection) {
        this(null, new Hashtable());
        connection_ = connection;
        root_ = this;
    }

    public String getName() {
        return "";
    }

    public Context getParentContext() {
        return parent_;
    }

    public AppServerConnection getAppServerConnection() {
        return connection_;
    }

    public Hashtable getEnvironment() {
        return env_;
    }

    /**
     * The node's attributes: its name.
     */
    public Attributes getAttributes(String[] ids) throws NamingException {
        Attributes all = new BasicAttributes("name", getName());
        if (ids == null) return all;
        Attributes some = new BasicAttributes();
        for (String id : ids) {
            if (all.get(id) != null) some.put(all.get(id));
        }
        return some;
    }

    public void invalidateCache() throws NamingException {
        markCacheInvalid();
    }

    protected synchronized void markCacheInvalid() {
        cacheValid_ = false;
    }

    /**
     * From the cache while it is valid, else as the providers list them now.
     */
    synchronized List<ExtendedBinding> children() throws NamingException {
        List<ExtendedBinding> children = new ArrayList<ExtendedBinding>();
        if (cacheValid_) {
            for (Map<String, ExtendedBinding> cached : cache_.values()) children.addAll(cached.values());
            return children;
        }
        if (connection_ == null) return children;
        boolean valid = true;
        for (AbstractContextProvider provider : AbstractContextProvider.providers()) {
            if (!provider.isProviderForContext(this)) continue;
            ProviderSpiContext spi = new ProviderSpiContext(this, provider);
            provider.listBindingsImpl(spi);
            if (!spi.exceptions_.isEmpty()) throw spi.exceptions_.get(0);
            children.addAll(spi.results_);
            valid &= spi.valid_;
        }
        cacheValid_ = valid;
        return children;
    }

    /**
     * Walks a slash path, such as "servers/ms1", down through the children.
     */
    public Object lookup(String name) throws NamingException {
        if (name.isEmpty()) return this;
        int slash = name.indexOf('/');
        String first = slash < 0 ? name : name.substring(0, slash);
        for (ExtendedBinding child : children()) {
            if (!child.getName().equals(first)) continue;
            return slash < 0 ? child.getObject() : ((Context) child.getObject()).lookup(name.substring(slash + 1));
        }
        throw new NameNotFoundException(name);
    }

    public Object lookup(Name name) throws NamingException {
        return lookup(name.toString());
    }

    public NamingEnumeration<NameClassPair> list(String name) throws NamingException {
        if (!name.isEmpty()) return ((Context) lookup(name)).list("");
        return new ListEnumeration<NameClassPair>(children());
    }

    public NamingEnumeration<NameClassPair> list(Name name) throws NamingException {
        return list(name.toString());
    }

    public NamingEnumeration<Binding> listBindings(String name) throws NamingException {
        if (!name.isEmpty()) return ((Context) lookup(name)).listBindings("");
        return new ListEnumeration<Binding>(children());
    }

    public NamingEnumeration<Binding> listBindings(Name name) throws NamingException {
        return listBindings(name.toString());
    }

    public void close() {
    }

    private static NamingException unsupported() {
        return new OperationNotSupportedException("Not supported by this node");
    }

    public void bind(Name name, Object obj) throws NamingException { throw unsupported(); }
    public void bind(String name, Object obj) throws NamingException { throw unsupported(); }
    public void rebind(Name name, Object obj) throws NamingException { throw unsupported(); }
    public void rebind(String name, Object obj) throws NamingException { throw unsupported(); }
    public void unbind(Name name) throws NamingException { throw unsupported(); }
    public void unbind(String name) throws NamingException { throw unsupported(); }
    public void rename(Name oldName, Name newName) throws NamingException { throw unsupported(); }
    public void rename(String oldName, String newName) throws NamingException { throw unsupported(); }
    public void destroySubcontext(Name name) throws NamingException { throw unsupported(); }
    public void destroySubcontext(String name) throws NamingException { throw unsupported(); }
    public Context createSubcontext(Name name) throws NamingException { throw unsupported(); }
    public Context createSubcontext(String name) throws NamingException { throw unsupported(); }
    public Object lookupLink(Name name) throws NamingException { throw unsupported(); }
    public Object lookupLink(String name) throws NamingException { throw unsupported(); }
    public NameParser getNameParser(Name name) throws NamingException { throw unsupported(); }
    public NameParser getNameParser(String name) throws NamingException { throw unsupported(); }
    public Name composeName(Name name, Name prefix) throws NamingException { throw unsupported(); }
    public String composeName(String name, String prefix) throws NamingException { throw unsupported(); }
    public Object addToEnvironment(String propName, Object propVal) throws NamingException { throw unsupported(); }
    public Object removeFromEnvironment(String propName) throws NamingException { throw unsupported(); }
    public String getNameInNamespace() throws NamingException { throw unsupported(); }

    private static class ListEnumeration<T> implements NamingEnumeration<T> {
        private final Iterator<? extends T> items_;

        ListEnumeration(Collection<? extends T> items) {
            items_ = items.iterator();
        }

        public boolean hasMore() { return items_.hasNext(); }
        public boolean hasMoreElements() { return items_.hasNext(); }
        public T next() { return items_.next(); }
        public T nextElement() { return items_.next(); }
        public void close() { }
    }
}
