/*
 * Copies a WebLogic cluster's configuration from a ClusterMBean once, at construction: its name,
 * type, address, front-end host and ports, and the names of its member servers. The getters only
 * return these copies, and getServerNames is what the Cluster branch of the server listing walks
 * to find member servers.
 */
package oracle.rc.asadapter.weblogic.mgmt;

import java.util.Arrays;
import java.util.Hashtable;

import javax.naming.Context;

import oracle.rc.asadapter.context.spi.DefaultAppServerManageableContext;

import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.ServerMBean;

public class ClusterImpl extends DefaultAppServerManageableContext implements Cluster {

    String name_;
    String clusterType_;
    String clusterAddress_;
    int frontendHttpPort_;
    int frontendHttpsPort_;
    String frontendHost_;
    String[] serverNames_;

    public ClusterImpl(Context parent, @SuppressWarnings("unchecked") Hashtable env, ClusterMBean bean) {
        super(parent, env);
        name_ = bean.getName();
        clusterType_ = bean.getClusterType();
        clusterAddress_ = bean.getClusterAddress();
        frontendHost_ = bean.getFrontendHost();
        frontendHttpPort_ = bean.getFrontendHTTPPort();
        frontendHttpsPort_ = bean.getFrontendHTTPSPort();
        ServerMBean[] servers = bean.getServers();
        // servers must be non-null: a null array fails the assert when assertions are on, or
        // throws NullPointerException on the length read otherwise.
        assert (servers != null);
        // Only member names are kept, not the ServerMBeans themselves; a cluster with no servers
        // gives an empty array.
        serverNames_ = new String[servers.length];
        for (int i = 0; i < serverNames_.length; i++) {
            serverNames_[i] = servers[i].getName();
        }
    }

    public String getName() {
        return name_;
    }

    public String getClusterAddress() {
        return clusterAddress_;
    }

    public String getClusterType() {
        return clusterType_;
    }

    public String getFrontendHttpHost() {
        return frontendHost_;
    }

    public int getFrontendHttpPort() {
        return frontendHttpPort_;
    }

    public int getFrontendHttpsPort() {
        return frontendHttpsPort_;
    }

    public String[] getServerNames() {
        // A new copy is returned on each call, so callers cannot alter the stored names.
        return Arrays.copyOf(serverNames_, serverNames_.length);
    }

    public void invalidateCache() {
        super.markCacheInvalid();
    }

}
