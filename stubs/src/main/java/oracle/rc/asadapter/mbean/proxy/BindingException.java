// Stand-in for the host IDE: a proxy that cannot be bound to its MBean.
package oracle.rc.asadapter.mbean.proxy;

public class BindingException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public BindingException(String message) {
        super(message);
    }

    public BindingException(String message, Throwable cause) {
        super(message, cause);
    }
}
