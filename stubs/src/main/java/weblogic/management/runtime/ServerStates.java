// Stand-in for the WebLogic client API: the names of a server's states.
package weblogic.management.runtime;

public interface ServerStates {
    /** State names by state value: 0 a server that is shut down, 9 unknown. */
    String[] SERVERSTATES = {
        "SHUTDOWN", "STARTING", "RUNNING", "STANDBY", "SUSPENDING",
        "FORCE_SUSPENDING", "RESUMING", "SHUTTING_DOWN", "FAILED", "UNKNOWN"
    };
}
