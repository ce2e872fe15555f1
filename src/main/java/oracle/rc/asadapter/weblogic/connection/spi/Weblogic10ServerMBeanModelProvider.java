/*
 * Supplies the SERVER_MBEAN_MODEL presentation. Each getPresentation call builds a new
 * Weblogic10ServerMBeanModelImpl over the connection and wraps it in a BasicPresentation owned by
 * this provider. releasePresentation casts the wrapped model back and calls release on it.
 * testPresentation creates a presentation, reads the remote domain name through the domain runtime
 * service and compares it with the domain name in the connection's descriptor. It throws
 * ConnectionException on a mismatch and releases the presentation on every path.
 * JSR160_DOMAINRUNTIME is declared as the one dependency.
 */
package oracle.rc.asadapter.weblogic.connection.spi;

import oracle.rc.asadapter.connection.AppServerConnection;
import oracle.rc.asadapter.connection.ConnectionException;
import oracle.rc.asadapter.connection.PresentationType;
import oracle.rc.asadapter.connection.spi.BasicPresentation;
import oracle.rc.asadapter.weblogic.Weblogic10Utils;
import oracle.rc.asadapter.weblogic.connection.Weblogic10Descriptor;
import oracle.rc.asadapter.weblogic.connection.WeblogicPresentationType;
import oracle.rc.asadapter.weblogic.mbean.WeblogicServerMBeanModel;
import oracle.rc.asadapter.weblogic.mbean.spi.RootWls10ProxyInfo;
import oracle.rc.asadapter.weblogic.mbean.spi.Weblogic10ProxyInfo;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean;

public class Weblogic10ServerMBeanModelProvider extends Weblogic10PresentationProvider
{
  public Weblogic10ServerMBeanModelProvider()
  {
    // Registers the root proxy info with the shared Weblogic10ProxyInfo instance while the
    // provider is built, before any model can be created through it.
    Weblogic10ProxyInfo.getInstance().registerProxyInfo(new RootWls10ProxyInfo());
  }
  
  protected PresentationType[] getPresentationTypes()
  {
    return available_;
  }

  public BasicPresentation<WeblogicServerMBeanModel>
    getPresentation(AppServerConnection conn, PresentationType type)
  {
    // The assert only runs with assertions enabled; without them, any requested type still gets a
    // server MBean model.
    assert type == WeblogicPresentationType.SERVER_MBEAN_MODEL;
    
    WeblogicServerMBeanModel model = 
      new Weblogic10ServerMBeanModelImpl(conn);
    
    return new BasicPresentation<WeblogicServerMBeanModel>(
        model,
        WeblogicPresentationType.SERVER_MBEAN_MODEL,
        this
    );
  }

  public void testPresentation(AppServerConnection conn, PresentationType<?> type)
  {
    assert type == WeblogicPresentationType.SERVER_MBEAN_MODEL;
    
    // pres stays null if getPresentation throws, so the finally block has nothing to release in
    // that case.
    BasicPresentation<WeblogicServerMBeanModel> pres = null;
    try
    {
      pres = getPresentation(conn, type);
      
      // getting a proxy for the service is enough to verify that it can be used.
      WeblogicServerMBeanModel model = pres.get();
      // get the domain name
      DomainRuntimeServiceMBean domainRuntimeService = model.getDomainRuntimeService();
      DomainMBean domainConfiguration = domainRuntimeService.getDomainConfiguration();
      String actDN = domainConfiguration.getName();
      // get the expected domain name
      Weblogic10Descriptor desc = Weblogic10Utils.getDescriptor(conn);
      String expDN = desc.getWeblogicDomain();
      // check for matching
      if( !actDN.equals(expDN))
      {
        throw new ConnectionException("Domain name mismatch. Remote domain is \'" + 
                                      actDN + "\', not \'" + expDN + "\'");
      }
    }
    finally
    {
      // The release also runs when the domain check throws, so the model built for the test is
      // released on the failure path too.
      if(pres != null)
        releasePresentation(conn, pres);
    }
  }

  public void releasePresentation
    (AppServerConnection asConnection, BasicPresentation<?> presentation)
  {
    // The cast holds only for presentations created by getPresentation here; any other payload
    // causes a ClassCastException.
    Weblogic10ServerMBeanModelImpl model = (Weblogic10ServerMBeanModelImpl)presentation.get();
    model.release();
  }
  
  private static PresentationType[] available_ =
  {
    WeblogicPresentationType.SERVER_MBEAN_MODEL
  };
  
  private static PresentationType[] dependencies_ =
  {
    WeblogicPresentationType.JSR160_DOMAINRUNTIME
  };

  /**
   * Returns the same dependency array whatever the connection or requested type.
   */
  public PresentationType[] getDependencies
    (AppServerConnection asConnection, PresentationType<?> type)
  {
    return dependencies_;
  }
}
