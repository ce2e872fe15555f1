// Stand-in for the host IDE: what a ProxyInfo is given while it names a root MBean.
package oracle.rc.asadapter.mbean.proxy;

public interface NameBindingContext {
}
