// Stand-in for the WebLogic client API: the members the adapter calls.
package weblogic.management.runtime;

/**
 * A running server.
 */
public interface ServerRuntimeMBean {
    /** The index of the server's state in ServerStates.SERVERSTATES. */
    int getStateVal();
}
