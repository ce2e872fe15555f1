// Stand-in for the host IDE: a connection's settings, as the IDE stores them.
package oracle.rc.asadapter.connection;

import java.util.Properties;

/**
 * A connection's settings. The setting "type" names the server type.
 */
public class AppServerProvider extends Properties {
    private static final long serialVersionUID = 1L;
}
