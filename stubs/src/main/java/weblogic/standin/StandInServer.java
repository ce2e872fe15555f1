// Stand-in for a WebLogic 10 server: serves one domain, read from a domain file, over plain HTTP.
package weblogic.standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.MBeanServerConnection;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;

import com.sun.net.httpserver.BasicAuthenticator;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import weblogic.management.runtime.ServerStates;

/**
 * The domain lives in an MBeanServer: its configuration MBeans, a runtime MBean for each server
 * that is not shut down, and the root services. On one port, "/" answers a page, "/jndi/" lists
 * the bound MBean server names and "/jndi/&lt;name&gt;" carries MBeanServerConnection calls; both
 * need the domain's user and password. SSL (t3s) is not served.
 */
public class StandInServer {

    public static final List<String> MBEAN_SERVERS = Arrays.asList(
        "weblogic.management.mbeanservers.domainruntime",
        "weblogic.management.mbeanservers.runtime",
        "weblogic.management.mbeanservers.edit");
    private static final String JNDI = "/jndi/";
    private static final String CONFIGURATION = "weblogic.management.configuration.";

    private final Properties domain_;
    private final MBeanServer mbeans_ = MBeanServerFactory.newMBeanServer();
    private final HttpServer http_;

    /**
     * @param port the port, which wins over the domain file's; 0 picks a free one
     */
    public StandInServer(Properties domain, String port) throws IOException, JMException {
        domain_ = domain;
        registerDomain();
        // Without it, each response waits out the client's delayed acknowledgement.
        System.setProperty("sun.net.httpserver.nodelay", "true");
        String p = port != null ? port : domain.getProperty("port", "7001");
        http_ = HttpServer.create(new InetSocketAddress(domain.getProperty("address", "127.0.0.1"),
                                                        Integer.parseInt(p)), 0);
        http_.createContext("/", this::page);
        http_.createContext(JNDI, this::jndi).setAuthenticator(new BasicAuthenticator("weblogic") {
            public boolean checkCredentials(String user, String password) {
                return user.equals(domain_.getProperty("user")) && password.equals(domain_.getProperty("password"));
            }
        });
        http_.start();
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: StandInServer <domain file> [port]");
            System.exit(2);
        }
        Properties domain = new Properties();
        try (InputStream in = new FileInputStream(new File(args[0]))) {
            domain.load(in);
        }
        StandInServer server = new StandInServer(domain, args.length > 1 ? args[1] : null);
        System.out.println("Stand-in WebLogic server: domain " + domain.getProperty("name") + " on t3://"
                           + server.http_.getAddress().getHostString() + ":" + server.getPort());
    }

    public int getPort() {
        return http_.getAddress().getPort();
    }

    public void stop() {
        http_.stop(0);
    }

    private List<String> list(String key) {
        List<String> names = new ArrayList<String>();
        for (String name : domain_.getProperty(key, "").split(",")) {
            if (!name.trim().isEmpty()) names.add(name.trim());
        }
        return names;
    }

    private static ObjectName name(String name, String type) {
        try {
            return new ObjectName("com.bea:Name=" + name + ",Type=" + type);
        }
        catch (JMException e) {
            throw new IllegalArgumentException("Not a valid name: " + name, e);
        }
    }

    private ObjectName register(ObjectName name, StandInMBean bean) throws JMException {
        mbeans_.registerMBean(bean, name);
        return name;
    }

    private Integer number(String key, String dflt) {
        return Integer.valueOf(domain_.getProperty(key, dflt));
    }

    /**
     * Every server in the domain file exists only as MBeans in this one process; none listens on
     * its own address and port as each server of a WebLogic domain does.
     */
    private void registerDomain() throws JMException {
        List<ObjectName> servers = new ArrayList<ObjectName>();
        for (String server : list("servers")) {
            String p = "server." + server + ".";
            String cluster = domain_.getProperty(p + "cluster");
            servers.add(register(name(server, "Server"), new StandInMBean(CONFIGURATION + "ServerMBean",
                "Name", server, "ListenAddress", domain_.getProperty(p + "listenAddress", ""),
                "ListenPort", number(p + "listenPort", "7001"),
                "AdministrationPort", number(p + "administrationPort", "9002"),
                "Cluster", cluster == null ? null : name(cluster, "Cluster"))));
            int state = Arrays.asList(ServerStates.SERVERSTATES).indexOf(domain_.getProperty(p + "state", "RUNNING"));
            if (state < 0) throw new IllegalArgumentException("Unknown state of server " + server);
            if (state != 0) {
                register(name(server, "ServerRuntime"), new StandInMBean(
                    "weblogic.management.runtime.ServerRuntimeMBean", "Name", server, "StateVal", state));
            }
        }
        List<ObjectName> clusters = new ArrayList<ObjectName>();
        for (String cluster : list("clusters")) {
            String p = "cluster." + cluster + ".";
            List<ObjectName> members = new ArrayList<ObjectName>();
            for (String server : list("servers")) {
                if (cluster.equals(domain_.getProperty("server." + server + ".cluster"))) members.add(name(server, "Server"));
            }
            clusters.add(register(name(cluster, "Cluster"), new StandInMBean(CONFIGURATION + "ClusterMBean",
                "Name", cluster, "ClusterType", domain_.getProperty(p + "type", "none"),
                "ClusterAddress", domain_.getProperty(p + "address", ""),
                "FrontendHost", domain_.getProperty(p + "frontendHost", ""),
                "FrontendHTTPPort", number(p + "frontendHTTPPort", "0"),
                "FrontendHTTPSPort", number(p + "frontendHTTPSPort", "0"),
                "Servers", members.toArray(new ObjectName[0]))));
        }
        // The domain carries only these attributes and one operation; any other DomainMBean member
        // gives AttributeNotFoundException or ReflectionException.
        ObjectName domain = register(name(domain_.getProperty("name"), "Domain"),
                                     new StandInMBean(CONFIGURATION + "DomainMBean",
            "Name", domain_.getProperty("name"),
            "Servers", servers.toArray(new ObjectName[0]),
            "Clusters", clusters.toArray(new ObjectName[0]),
            "AppDeployments", deployments("deployments", "deployment", "AppDeployment"),
            "Libraries", deployments("libraries", "library", "Library"))
            .operation("lookupAppDeployment", args -> registered(name((String) args[0], "AppDeployment"))));
        String services = "weblogic.management.mbeanservers.";
        // Only DomainConfiguration and lookupServerRuntime are served, where WebLogic's service
        // also offers the domain's runtime and all server runtimes.
        register(name("DomainRuntimeService", services + "domainruntime.DomainRuntimeServiceMBean"),
                 new StandInMBean(services + "domainruntime.DomainRuntimeServiceMBean", "DomainConfiguration", domain)
                 .operation("lookupServerRuntime", args -> registered(name((String) args[0], "ServerRuntime"))));
        // These services carry no attributes or operations, where WebLogic's RuntimeService and
        // EditService lead on to the server's runtime and to configuration editing.
        register(name("RuntimeService", services + "runtime.RuntimeServiceMBean"),
                 new StandInMBean(services + "runtime.RuntimeServiceMBean"));
        register(name("EditService", services + "edit.EditServiceMBean"),
                 new StandInMBean(services + "edit.EditServiceMBean"));
        register(name("MBeanTypeService", services + "MBeanTypeService"),
                 new StandInMBean(services + "MBeanTypeService"));
    }

    /**
     * The application deployments or libraries; a versioned one is named "name#version".
     */
    private ObjectName[] deployments(String listKey, String key, String type) throws JMException {
        List<ObjectName> names = new ArrayList<ObjectName>();
        for (String application : list(listKey)) {
            String p = key + "." + application + ".";
            String version = domain_.getProperty(p + "version");
            String id = version == null ? application : application + "#" + version;
            names.add(register(name(id, type), new StandInMBean(CONFIGURATION + type + "MBean",
                "Name", id, "ModuleType", domain_.getProperty(p + "moduleType", "ear"),
                "ApplicationIdentifier", id, "ApplicationName", application, "VersionIdentifier", version)));
        }
        return names.toArray(new ObjectName[0]);
    }

    private ObjectName registered(ObjectName name) {
        return mbeans_.isRegistered(name) ? name : null;
    }

    private void page(HttpExchange exchange) throws IOException {
        boolean root = exchange.getRequestURI().getPath().equals("/");
        respond(exchange, root ? 200 : 404, ("<html><body>Stand-in WebLogic server, domain "
            + domain_.getProperty("name") + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * GET /jndi/ lists the bound names, GET /jndi/&lt;name&gt; answers when bound, and a POST
     * there carries one call: method name, parameter type names and arguments in, the result or
     * (with status 500) the exception out.
     */
    private void jndi(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(JNDI.length());
        if (name.isEmpty()) {
            respond(exchange, 200, String.join("\n", MBEAN_SERVERS).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (!MBEAN_SERVERS.contains(name) || exchange.getRequestMethod().equals("GET")) {
            respond(exchange, MBEAN_SERVERS.contains(name) ? 200 : 404, name.getBytes(StandardCharsets.UTF_8));
            return;
        }
        Object result;
        int status = 200;
        // Calls travel as Java serialized objects in HTTP POSTs guarded by Basic authentication,
        // not over WebLogic's t3 protocol.
        try (ObjectInputStream in = new ObjectInputStream(exchange.getRequestBody())) {
            String method = (String) in.readObject();
            String[] typeNames = (String[]) in.readObject();
            Class<?>[] types = new Class<?>[typeNames.length];
            for (int i = 0; i < types.length; i++) types[i] = Class.forName(typeNames[i]);
            // Each of the three bound names reaches this same MBeanServer, which holds every MBean
            // and service, whereas WebLogic keeps separate domain runtime, runtime and edit MBean
            // servers.
            result = MBeanServerConnection.class.getMethod(method, types).invoke(mbeans_, (Object[]) in.readObject());
        }
        catch (InvocationTargetException e) {
            result = e.getCause();
            status = 500;
        }
        catch (ReflectiveOperationException e) {
            result = e;
            status = 500;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(result);
        }
        respond(exchange, status, bytes.toByteArray());
    }

    private static void respond(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
