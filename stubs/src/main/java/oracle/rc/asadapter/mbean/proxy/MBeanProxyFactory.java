// Stand-in for the host IDE: makes typed proxies over an MBeanServerConnection.
package oracle.rc.asadapter.mbean.proxy;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.management.JMException;
import javax.management.MBeanInfo;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.rc.asadapter.connection.ConnectionException;

/**
 * A getter reads the MBean's attribute, any other method invokes its operation. An ObjectName
 * that comes back becomes a proxy, with the interfaces the ProxyInfo picks from the MBean's info.
 */
public class MBeanProxyFactory implements NameBindingContext {

    private ConnectionProvider<MBeanServerConnection> connectionProvider_;
    private ProxyInfo proxyInfo_;

    public void setConnectionProvider(ConnectionProvider<MBeanServerConnection> connectionProvider) {
        connectionProvider_ = connectionProvider;
    }

    public void setProxyInfo(ProxyInfo proxyInfo) {
        proxyInfo_ = proxyInfo;
    }

    /**
     * The proxy for the root MBean that the ProxyInfo maps the interface to.
     */
    public <T> T findOrCreate(Class<T> intf) {
        return intf.cast(proxy(proxyInfo_.getMBeanName(intf, this), new Class<?>[] {intf}));
    }

    private Object proxy(final ObjectName name, Class<?>[] interfaces) {
        return Proxy.newProxyInstance(interfaces[0].getClassLoader(), interfaces, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getDeclaringClass() == Object.class) {
                    if (method.getName().equals("equals")) return proxy == args[0];
                    return method.getName().equals("hashCode") ? name.hashCode() : name.toString();
                }
                return call(name, method, args);
            }
        });
    }

    private Object call(ObjectName name, Method method, Object[] args) {
        MBeanServerConnection conn = connectionProvider_.getConnection();
        String op = method.getName();
        try {
            Object result;
            if (args == null && op.startsWith("get") && op.length() > 3) {
                result = conn.getAttribute(name, op.substring(3));
            }
            else {
                Class<?>[] types = method.getParameterTypes();
                String[] signature = new String[types.length];
                for (int i = 0; i < types.length; i++) signature[i] = types[i].getName();
                result = conn.invoke(name, op, args, signature);
            }
            if (result instanceof ObjectName) return bind((ObjectName) result, method);
            if (result instanceof ObjectName[]) {
                ObjectName[] names = (ObjectName[]) result;
                Object proxies = Array.newInstance(method.getReturnType().getComponentType(), names.length);
                for (int i = 0; i < names.length; i++) Array.set(proxies, i, bind(names[i], method));
                return proxies;
            }
            return result;
        }
        catch (IOException e) {
            throw new ConnectionException(e.getMessage(), e);
        }
        catch (JMException e) {
            throw new BindingException(op + " failed on " + name + ": " + e.getMessage(), e);
        }
    }

    /**
     * A proxy for an MBean that a method returned.
     */
    private Object bind(final ObjectName name, final Method method) {
        final Set<Class<?>> interfaces = new LinkedHashSet<Class<?>>();
        proxyInfo_.getInterface(name, new InterfaceBindingContext() {
            public MBeanInfo getMBeanInfo() {
                try {
                    return connectionProvider_.getConnection().getMBeanInfo(name);
                }
                catch (IOException e) {
                    throw new ConnectionException(e.getMessage(), e);
                }
                catch (JMException e) {
                    throw new BindingException("No MBean info for " + name, e);
                }
            }

            public Method getMethod() {
                return method;
            }

            public void addInterface(Class intf) {
                interfaces.add(intf);
            }
        });
        if (interfaces.isEmpty()) throw new BindingException("No interface for " + name);
        return proxy(name, interfaces.toArray(new Class<?>[0]));
    }
}
