// Stand-in for the host IDE: a node of a connection's tree, as a JNDI context.
package oracle.rc.asadapter.context.spi;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;

import oracle.rc.asadapter.connection.AppServerConnection;

public interface AppServerContext extends Context {

    AppServerConnection getAppServerConnection();

    /**
     * The node's attributes with the given ids, all of them for null.
     */
    Attributes getAttributes(String[] ids) throws NamingException;

    /**
     * Makes the next listing ask the context providers again.
     */
    void invalidateCache() throws NamingException;
}
