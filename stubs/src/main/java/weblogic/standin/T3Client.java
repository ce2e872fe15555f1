// Stand-in for WebLogic's t3 transport, client side: the stand-in server speaks plain HTTP.
package weblogic.standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Talks to StandInServer with the user's credentials: lists the bound MBean servers and carries
 * MBeanServerConnection calls to one of them.
 */
public class T3Client {

    private final String base_;
    private final String authorization_;

    public T3Client(String host, int port, Object user, Object password) {
        base_ = "http://" + host + ":" + port;
        authorization_ = "Basic " + Base64.getEncoder().encodeToString(
            (user + ":" + password).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A client for a URL such as t3://host:7001. SSL (t3s) is not served.
     */
    public static T3Client forUrl(String url, Object user, Object password) throws IOException {
        URI uri = URI.create(url);
        if (!"t3".equals(uri.getScheme())) throw new IOException("Only t3 is served, not " + url);
        return new T3Client(uri.getHost(), uri.getPort(), user, password);
    }

    private HttpURLConnection open(String path) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(base_ + path).openConnection();
        conn.setRequestProperty("Authorization", authorization_);
        return conn;
    }

    private static int status(HttpURLConnection conn) throws IOException {
        int status = conn.getResponseCode();
        if (status == HttpURLConnection.HTTP_UNAUTHORIZED) {
            throw new SecurityException("Invalid user name or password");
        }
        if (status == HttpURLConnection.HTTP_NOT_FOUND) {
            throw new IOException("Nothing bound at " + conn.getURL());
        }
        return status;
    }

    /**
     * The names of the MBean servers bound on the server.
     */
    public List<String> names() throws IOException {
        HttpURLConnection conn = open("/jndi/");
        status(conn);
        try (BufferedReader in = new BufferedReader(
                 new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8))) {
            return in.lines().filter(line -> !line.isEmpty()).collect(Collectors.toList());
        }
    }

    /**
     * Fails unless an MBean server is bound at the path, such as /jndi/&lt;name&gt;, and the
     * credentials are right.
     */
    public void ping(String path) throws IOException {
        HttpURLConnection conn = open(path);
        status(conn);
        conn.getInputStream().close();
    }

    /**
     * Calls the MBeanServerConnection method on the MBean server bound at the path; what the
     * call threw there is thrown here.
     */
    public Object call(String path, Method method, Object[] args) throws Throwable {
        HttpURLConnection conn = open(path);
        conn.setDoOutput(true);
        Class<?>[] types = method.getParameterTypes();
        String[] typeNames = new String[types.length];
        for (int i = 0; i < types.length; i++) typeNames[i] = types[i].getName();
        try (ObjectOutputStream out = new ObjectOutputStream(conn.getOutputStream())) {
            out.writeObject(method.getName());
            out.writeObject(typeNames);
            out.writeObject(args);
        }
        boolean threw = status(conn) != HttpURLConnection.HTTP_OK;
        InputStream body = threw ? conn.getErrorStream() : conn.getInputStream();
        try (ObjectInputStream in = new ObjectInputStream(body)) {
            Object result = in.readObject();
            if (threw) throw (Throwable) result;
            return result;
        }
    }
}
