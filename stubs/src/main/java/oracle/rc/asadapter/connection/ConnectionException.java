// Stand-in for the host IDE: the failure of a connection or presentation.
package oracle.rc.asadapter.connection;

public class ConnectionException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ConnectionException(String message) {
        super(message);
    }

    public ConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
