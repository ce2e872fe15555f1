/*
 * Holds a server's numeric status, 9 until set, and names it by indexing WebLogic's
 * ServerStates.SERVERSTATES array.
 */
package oracle.rc.asadapter.weblogic.mgmt;

import weblogic.management.runtime.ServerStates;

public class ServerStateImpl implements ServerState {

	int status;

	public ServerStateImpl() {
		status = 9;
	}

	public String getStatus() {
		return ServerStates.SERVERSTATES[status];
	}

	public int getStatusVal() {
		return status;
	}

	void setStatusVal(int status) {
		this.status = status;
	}

}
