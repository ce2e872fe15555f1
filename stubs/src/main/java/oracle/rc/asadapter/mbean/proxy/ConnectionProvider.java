// Stand-in for the host IDE: supplies the connection that proxies talk through.
package oracle.rc.asadapter.mbean.proxy;

public interface ConnectionProvider<T> {
    T getConnection();
}
