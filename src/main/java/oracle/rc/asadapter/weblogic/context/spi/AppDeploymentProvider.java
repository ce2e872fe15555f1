/*
 * Lists a manageable Deployments context. It gets a SERVER_MBEAN_MODEL presentation from the
 * connection and reads the domain configuration. Each app deployment, then each library, becomes a
 * configured ExtendedBinding keyed by application name. Once every binding is built, they go into
 * the result set and replace the cache, which is then committed. On a ConnectionException or
 * NamingException, the error goes into the result set instead and the cache is rolled back; the
 * presentation is released in every case. newAppDeployment and newLibraryDeployment are the
 * factories that subclasses override.
 */
package oracle.rc.asadapter.weblogic.context.spi;

import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.naming.NamingException;

import oracle.rc.asadapter.connection.AppServerConnection;
import oracle.rc.asadapter.connection.ConnectionException;
import oracle.rc.asadapter.connection.Presentation;
import oracle.rc.asadapter.context.spi.AbstractContextProvider;
import oracle.rc.asadapter.context.spi.AppServerContext;
import oracle.rc.asadapter.context.spi.ExtendedBinding;
import oracle.rc.asadapter.context.spi.ProviderSpiContext;
import oracle.rc.asadapter.weblogic.connection.WeblogicPresentationType;
import oracle.rc.asadapter.weblogic.context.Deployments;
import oracle.rc.asadapter.weblogic.mbean.WeblogicServerMBeanModel;
import oracle.rc.asadapter.weblogic.mgmt.AppDeployment;
import oracle.rc.asadapter.weblogic.mgmt.AppDeploymentImpl;
import oracle.rc.asadapter.weblogic.mgmt.Library;
import oracle.rc.asadapter.weblogic.mgmt.LibraryImpl;

import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.LibraryMBean;
import weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean;

public class AppDeploymentProvider extends AbstractContextProvider
{
  @SuppressWarnings( "deprecation" )
  protected void listBindingsImpl( ProviderSpiContext spiContext )
  {
    AppServerConnection conn = null;
    Presentation<WeblogicServerMBeanModel> pres = null;
    // pres is set only after conn, so the finally block never reaches a null conn.
    try
    {
      conn = spiContext.getAppServerConnection();
      pres = conn.getPresentation(WeblogicPresentationType.SERVER_MBEAN_MODEL);
      WeblogicServerMBeanModel model = pres.get();
      
      DomainRuntimeServiceMBean drts = model.getDomainRuntimeService();
      DomainMBean domain = drts.getDomainConfiguration();
      
      AppDeploymentMBean[] appDeployments = domain.getAppDeployments();
      LibraryMBean[] libs = domain.getLibraries();

      // We will add all LibraryDeployment's and AppDeployment's into this
      // map before transferring them into ResultSet and the Cache
      int initialCapacity = Math.min(127, spiContext.getCache().size());
      // Insertion order puts app deployments before libraries. A library with the same application
      // name as an app replaces that app's binding but keeps its earlier position.
      Map<String,ExtendedBinding> fetched =
        new LinkedHashMap<String,ExtendedBinding>(initialCapacity);
      
      for( AppDeploymentMBean bean : appDeployments )
      {
        ExtendedBinding eb = newAppDeployment(spiContext, bean);
        fetched.put(eb.getName(), eb);
      }

      for( LibraryMBean bean : libs )
      {
        ExtendedBinding eb = newLibraryDeployment(spiContext, bean);
        fetched.put(eb.getName(), eb);
      }
      // Nothing reaches the result set until every binding is built, so a NamingException partway
      // through leaves only the exception in the result set.
      spiContext.getResultSet().addAll(fetched.values());
      spiContext.getCache().set(fetched);
      spiContext.getCache().commit(true);
    }
    catch( final ConnectionException e )
    {
      // The result set takes NamingException only, so the ConnectionException is wrapped in an
      // anonymous subclass that reports it as the root cause; e is final so the subclass can
      // capture it.
      spiContext.getResultSet().addNamingException(
        new NamingException(e.getMessage())
        {
          public Throwable getRootCause()
          {
            return e;
          }
        });
      spiContext.getCache().rollback();
    }
    catch( NamingException e )
    {
      spiContext.getResultSet().addNamingException(e);
      spiContext.getCache().rollback();
    }
    finally
    {
      // Runtime exceptions other than the two caught ones still pass through here, but the cache
      // is then neither committed nor rolled back.
      if( pres != null )
        conn.releasePresentation(pres);
    }
  }
  protected ExtendedBinding newAppDeployment
    (ProviderSpiContext spiCtx, AppDeploymentMBean bean) throws NamingException
  {
    AppServerContext ctx = spiCtx.getAppServerContext();
    // Each deployment object gets its own copy of the parent environment, so changes to one
    // deployment's Hashtable do not reach the parent or its siblings.
    Hashtable newEnv = new Hashtable(ctx.getEnvironment());
    AppDeploymentImpl dm = new AppDeploymentImpl(ctx, newEnv, bean);
    spiCtx.getConfigurator().configure(dm);
    // The binding name is the application name, the same string used as the map key in
    // listBindingsImpl.
    return ExtendedBinding.newInstance(dm.getApplicationName(),
                                       AppDeployment.class.getName(),
                                       dm, dm.getAttributes((String[])null));
  }
  
  protected ExtendedBinding newLibraryDeployment
    (ProviderSpiContext spiCtx, LibraryMBean bean) throws NamingException
  {
    AppServerContext context = spiCtx.getAppServerContext();
    Hashtable newEnv = new Hashtable(context.getEnvironment());
    LibraryImpl lib = new LibraryImpl(context, newEnv, bean);
    spiCtx.getConfigurator().configure(lib);
    // Libraries are bound under the Library interface name, while app deployments use
    // AppDeployment.
    return ExtendedBinding.newInstance(lib.getApplicationName(),
                                       Library.class.getName(),
                                       lib,
                                       lib.getAttributes((String[])null));
  }
  
  protected boolean isProviderForContext( AppServerContext context )
  {
    // Both conditions must hold: the context must be a Deployments node and also manageable.
    return context instanceof Deployments && isManageableContext(context);
  }
}
