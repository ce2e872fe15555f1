// Stand-in for the host IDE: the state of a managed server.
package oracle.rc.asadapter.mgmt;

public interface State {
    String getStatus();
}
