// Stand-in for WebLogic's JNDI client: a context that lists the names the stand-in server binds.
package weblogic.jndi;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.management.MBeanServerConnection;
import javax.naming.AuthenticationException;
import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

import weblogic.standin.T3Client;

/**
 * The context serves list("") and close(); wrong credentials or an unreachable server give a
 * NamingException.
 */
public class WLInitialContextFactory implements InitialContextFactory {

    public Context getInitialContext(Hashtable<?, ?> env) throws NamingException {
        final T3Client client = client(env);
        names(client);
        return (Context) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] {Context.class}, (proxy, method, args) -> {
                if (method.getName().equals("close")) return null;
                // WebLogic's context also serves lookup, bind and the rest of Context; here they
                // throw OperationNotSupportedException, and listing any name but the empty one
                // gives NameNotFoundException.
                if (!method.getName().equals("list")) throw new OperationNotSupportedException(method.getName());
                if (!args[0].toString().isEmpty()) throw new NameNotFoundException(args[0].toString());
                return enumeration(names(client));
            });
    }

    private static T3Client client(Hashtable<?, ?> env) throws NamingException {
        try {
            return T3Client.forUrl((String) env.get(Context.PROVIDER_URL),
                                   env.get(Context.SECURITY_PRINCIPAL), env.get(Context.SECURITY_CREDENTIALS));
        }
        catch (IOException e) {
            throw communication(e);
        }
    }

    private static List<String> names(T3Client client) throws NamingException {
        try {
            return client.names();
        }
        catch (SecurityException e) {
            throw new AuthenticationException(e.getMessage());
        }
        catch (IOException e) {
            throw communication(e);
        }
    }

    private static NamingException communication(IOException e) {
        NamingException ne = new CommunicationException(e.getMessage());
        ne.setRootCause(e);
        return ne;
    }

    private static NamingEnumeration<?> enumeration(List<String> names) {
        final Iterator<String> it = names.iterator();
        return (NamingEnumeration<?>) Proxy.newProxyInstance(
            WLInitialContextFactory.class.getClassLoader(), new Class<?>[] {NamingEnumeration.class},
            (proxy, method, args) -> {
                if (method.getName().startsWith("has")) return it.hasNext();
                if (method.getName().equals("close")) return null;
                // Every pair names MBeanServerConnection as its class, whereas a JNDI list reports
                // each binding's own class.
                return new NameClassPair(it.next(), MBeanServerConnection.class.getName());
            });
    }
}
