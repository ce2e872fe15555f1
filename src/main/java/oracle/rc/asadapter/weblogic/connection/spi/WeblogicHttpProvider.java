/*
 * Supplies the HTTP presentation for a WebLogic connection. getPresentation builds a
 * DefaultHttpConnectionManager from the JMX host, port, SSL port and SSL flag of a
 * Weblogic10Descriptor created for the connection's provider. testPresentation opens a URL
 * connection to "/" through that manager and reads the response headers. It turns any IOException
 * into a ConnectionException. releasePresentation is a no-op, so no presentation from this
 * provider needs cleanup.
 */
package oracle.rc.asadapter.weblogic.connection.spi;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLConnection;

import oracle.rc.asadapter.connection.AppServerConnection;
import oracle.rc.asadapter.connection.AppServerProvider;
import oracle.rc.asadapter.connection.ConnectionDescriptor;
import oracle.rc.asadapter.connection.ConnectionException;
import oracle.rc.asadapter.connection.PresentationType;
import oracle.rc.asadapter.connection.spi.BasicPresentation;
import oracle.rc.asadapter.http.DefaultHttpConnectionManager;
import oracle.rc.asadapter.http.HttpConnectionManager;
import oracle.rc.asadapter.weblogic.connection.Weblogic10Descriptor;

public class WeblogicHttpProvider extends Weblogic10PresentationProvider
{

  @SuppressWarnings("unchecked")
  public BasicPresentation<HttpConnectionManager> getPresentation
    (AppServerConnection conn, PresentationType type)
  {
    // The assert is checked only with assertions enabled; otherwise the type argument is not
    // inspected at all.
    assert containsPresentation(conn,type);
    
    AppServerProvider provider = conn.getAppServerProvider();
    
    // The descriptor is created from the connection's provider on each call rather than taken from
    // a field.
    Weblogic10Descriptor desc =
      ConnectionDescriptor.newInstance(Weblogic10Descriptor.class, provider);
    
    DefaultHttpConnectionManager manager =
      new DefaultHttpConnectionManager(
        desc.getJMXHostname(), 
        desc.getJMXPort(),
        desc.getJMXSSLPort(),
        desc.useSSL()
      );
    
    return new BasicPresentation<HttpConnectionManager>(
      manager,
      PresentationType.HTTP,
      this
    );
  }
  
  public void testPresentation(AppServerConnection conn, PresentationType<?> type) throws ConnectionException
  {
    assert containsPresentation(conn, type);
    
    // The test never calls releasePresentation, which does nothing for this provider anyway.
    BasicPresentation<HttpConnectionManager> pres =
      getPresentation(conn, type);
    
    HttpConnectionManager httpConnMgr = pres.get();
    try
    {
      URLConnection urlConn = httpConnMgr.getURLConnection("/", null);
      // connect is where a host that cannot be reached shows up as an IOException; reading the
      // header fields then pulls in the response for "/".
      urlConn.connect();
      urlConn.getHeaderFields();
      // Closes the socket, which would otherwise stay open with the unread response.
      if( urlConn instanceof HttpURLConnection )
        ((HttpURLConnection)urlConn).disconnect();
    }
    catch( IOException e )
    {
      // The cause is kept, and its message is appended after the fixed prefix.
      throw new ConnectionException("Unable to open conection: "+e.getMessage(), e);
    }
  }
  
  public PresentationType[] getPresentationTypes()
  {
    return supportedTypes_;
  }

  public void releasePresentation
    (AppServerConnection asConnection, BasicPresentation<?> presentation)
  {
    // do nothing
  }
  
  private static PresentationType[] supportedTypes_ =
  {
    PresentationType.HTTP
  };
}
