// Stand-in for the host IDE: opens HTTP connections to a server.
package oracle.rc.asadapter.http;

import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;

public interface HttpConnectionManager {

    /**
     * A connection to the path on the server, with the request properties set (null for none).
     */
    URLConnection getURLConnection(String path, Map<String, String> requestProperties) throws IOException;
}
