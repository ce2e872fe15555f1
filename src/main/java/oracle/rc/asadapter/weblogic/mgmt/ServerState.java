package oracle.rc.asadapter.weblogic.mgmt;

import oracle.rc.asadapter.mgmt.State;

/**
 * A server's state, as a name from ServerStates and as its value.
 */
public interface ServerState extends State {

    int getStatusVal();
}
