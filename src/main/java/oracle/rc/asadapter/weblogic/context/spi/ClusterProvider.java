/*
 * Lists a Clusters context. It obtains a SERVER_MBEAN_MODEL presentation through the connection's
 * PresentationManager and reads the domain's clusters. It clears the cache, then builds a
 * configured ClusterImpl binding per cluster, adding each one to the cache and the result set as
 * it goes, and commits. A ConnectionException or NamingException is added to the result set and
 * the cache is rolled back. The presentation is returned to the same manager in the finally block.
 */
package oracle.rc.asadapter.weblogic.context.spi;

import java.util.Hashtable;

import javax.naming.NamingException;

import oracle.rc.asadapter.connection.ConnectionException;
import oracle.rc.asadapter.connection.Presentation;
import oracle.rc.asadapter.connection.PresentationManager;
import oracle.rc.asadapter.context.spi.AbstractContextProvider;
import oracle.rc.asadapter.context.spi.AppServerContext;
import oracle.rc.asadapter.context.spi.ExtendedBinding;
import oracle.rc.asadapter.context.spi.ProviderSpiContext;
import oracle.rc.asadapter.weblogic.connection.WeblogicPresentationType;
import oracle.rc.asadapter.weblogic.context.Clusters;
import oracle.rc.asadapter.weblogic.mbean.WeblogicServerMBeanModel;
import oracle.rc.asadapter.weblogic.mgmt.Cluster;
import oracle.rc.asadapter.weblogic.mgmt.ClusterImpl;

import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean;

public class ClusterProvider extends AbstractContextProvider
{
  protected void listBindingsImpl( ProviderSpiContext spiContext )
  {
    WeblogicServerMBeanModel model = null;
    // Kept in a local so the presentation is released through the manager that handed it out.
    PresentationManager mgr = null;
    Presentation<WeblogicServerMBeanModel> pres = null;
    try
    {
      mgr = spiContext.getAppServerConnection().getPresentationManager();
      pres = mgr.getPresentation(WeblogicPresentationType.SERVER_MBEAN_MODEL);
      model = pres.get();
      
      DomainRuntimeServiceMBean drs = model.getDomainRuntimeService();
      DomainMBean domain = drs.getDomainConfiguration();
      ClusterMBean[] clusters = domain.getClusters();
      
      // clear the old cached bindings
      spiContext.getCache().clear();
      
      AppServerContext ctx = spiContext.getAppServerContext();
      for( ClusterMBean bean : clusters )
      {
        // Each cluster object gets its own copy of the parent environment.
        Hashtable env = new Hashtable(ctx.getEnvironment());
        ClusterImpl impl = new ClusterImpl(ctx, env, bean);
        spiContext.getConfigurator().configure( impl );
        
        ExtendedBinding eb = ExtendedBinding.newInstance(
          impl.getName(),
          Cluster.class.getName(),
          impl,
          impl.getAttributes((String[])null)
        );
        spiContext.getCache().put(impl.getName(), eb);
        // Bindings enter the result set one at a time, so a NamingException on the third cluster
        // leaves the first two bindings in the result set next to the exception.
        spiContext.getResultSet().add(eb);
      }
      // with the new result cached from the MBeans, commit the cache now
      spiContext.getCache().commit(true);
    }
    catch( final ConnectionException e )
    {
      // The ConnectionException is wrapped so the result set, which takes NamingException, can
      // still report it as the root cause.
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
      // Whatever was acquired is released, even when pres.get() threw.
      if( pres != null )
        mgr.releasePresentation(pres);
    }
  }
  
  protected boolean isProviderForContext( AppServerContext context )
  {
    // Unlike the other providers here, the only check is the context type, with no version or
    // manageability test.
    return context instanceof Clusters;
  }
}
