// Stand-in for the host IDE: opens http, or https when SSL is used, to one host.
package oracle.rc.asadapter.http;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

public class DefaultHttpConnectionManager implements HttpConnectionManager {

    private final String host_;
    private final String port_;
    private final String sslPort_;
    private final boolean useSSL_;

    public DefaultHttpConnectionManager(String host, String port, String sslPort, boolean useSSL) {
        host_ = host;
        port_ = port;
        sslPort_ = sslPort;
        useSSL_ = useSSL;
    }

    public URLConnection getURLConnection(String path, Map<String, String> requestProperties)
        throws IOException {
        URL url;
        try {
            url = useSSL_ ? new URL("https", host_, Integer.parseInt(sslPort_), path)
                          : new URL("http", host_, Integer.parseInt(port_), path);
        }
        catch (NumberFormatException e) {
            throw new MalformedURLException(e.getMessage());
        }
        URLConnection conn = url.openConnection();
        if (requestProperties != null) {
            for (Map.Entry<String, String> e : requestProperties.entrySet()) {
                conn.setRequestProperty(e.getKey(), e.getValue());
            }
        }
        return conn;
    }
}
