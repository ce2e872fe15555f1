// Stand-in for the host IDE: a connection handed out by a presentation provider.
package oracle.rc.asadapter.connection;

public interface Presentation<T> {
    T get();
}
