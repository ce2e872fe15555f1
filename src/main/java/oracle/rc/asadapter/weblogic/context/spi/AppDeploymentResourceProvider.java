/*
 * Reuses AppDeploymentProvider's listing, caching and error handling for the root resource context
 * of a WebLogic 10 connection. Each app deployment and each library is bound as an
 * AppDeploymentResource. That class is an AppDeploymentImpl that also serves as a CatalogContext,
 * delegating the catalog methods to a DefaultCatalogContext built from its own attributes.
 * Libraries go through the same factory as apps, so every binding here carries the AppDeployment
 * type name.
 */
package oracle.rc.asadapter.weblogic.context.spi;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.swing.Icon;

import oracle.adf.rc.catalog.DynamicFolder;
import oracle.adf.rc.catalog.Folder;
import oracle.adf.rc.core.CatalogContext;
import oracle.adf.rc.core.CatalogReference;
import oracle.adf.rc.core.Control;
import oracle.adf.rc.core.RepositoryReference;
import oracle.rc.asadapter.context.spi.AppServerContext;
import oracle.rc.asadapter.context.spi.ExtendedBinding;
import oracle.rc.asadapter.context.spi.ProviderSpiContext;
import oracle.rc.asadapter.resource.spi.DefaultCatalogContext;
import oracle.rc.asadapter.weblogic.Weblogic10Utils;
import oracle.rc.asadapter.weblogic.mgmt.AppDeployment;
import oracle.rc.asadapter.weblogic.mgmt.AppDeploymentImpl;

import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.management.configuration.LibraryMBean;

public class AppDeploymentResourceProvider extends AppDeploymentProvider
{  
  /**
   * Unlike the parent check, this one needs neither a Deployments context nor a manageable one; it
   * needs WebLogic 10, the root context and a resource context.
   */
  @Override
  protected boolean isProviderForContext(AppServerContext context)
  {
    return Weblogic10Utils.isWeblogic10(context.getAppServerConnection()) &&
           isRootContext(context) && isResourceContext(context);
  }
  
  protected ExtendedBinding newAppDeployment
    (ProviderSpiContext spiCtx, 
     AppDeploymentMBean bean) 
  throws NamingException
  {
    AppServerContext ctx = spiCtx.getAppServerContext();
    Hashtable newEnv = new Hashtable(ctx.getEnvironment());
    AppDeploymentResource dm = new AppDeploymentResource(ctx, newEnv, bean);
    spiCtx.getConfigurator().configure(dm);
    return ExtendedBinding.newInstance(dm.getApplicationName(),
                                       AppDeployment.class.getName(),
                                       dm, dm.getAttributes((String[])null));
  }
  
  protected ExtendedBinding newLibraryDeployment
    (ProviderSpiContext spiCtx, LibraryMBean bean) 
  throws NamingException
  {
    // The LibraryMBean is passed as an AppDeploymentMBean, so libraries become
    // AppDeploymentResource objects bound under AppDeployment's name rather than Library's.
    return newAppDeployment(spiCtx, bean);
  }
  
  class AppDeploymentResource 
    extends AppDeploymentImpl 
    implements CatalogContext 
  {    
    /**
     * Assigned once in the constructor; every delegating method reads it.
     */
    DefaultCatalogContext d_;
    
    AppDeploymentResource( Context parent, Hashtable env, AppDeploymentMBean bean )
      throws NamingException
    {
      super(parent, env, bean);
      
      // The catalog context takes the attributes as read at construction time. If they cannot be
      // read, the NamingException reaches the listing and the deployment is not bound.
      d_ = new DefaultCatalogContext(env, getAttributes((String[])null));
    }

    /**
     * All delegating methods below rely on the constructor having created d_.
     */
    public Control[] getRequestControls()
    {
      return d_.getRequestControls();
    }

    public void setRequestControls(Control[] controls)
    {
      d_.setRequestControls(controls);
    }

    public void clearRequestControls()
    {
      d_.clearRequestControls();
    }

    public boolean isCatalogFolder()
    {
      return d_.isCatalogFolder();
    }

    public boolean isDynamicFolder()
    {
      return d_.isDynamicFolder();
    }

    public Folder getCatalogFolder()
    {
      return d_.getCatalogFolder();
    }

    public DynamicFolder getDynamicFolder()
    {
      return d_.getDynamicFolder();
    }

    public String getLongLabel()
    {
      // The long label shows the application identifier, while getName and the binding name use
      // the application name.
      return getApplicationIdentifier();
    }

    public String getToolTipText()
    {
      return d_.getToolTipText();
    }

    public Icon getIcon()
    {
      return d_.getIcon();
    }

    public CatalogReference getCatalogReference()
    {
      return d_.getCatalogReference();
    }

    public RepositoryReference getRepositoryReference()
    {
      return d_.getRepositoryReference();
    }

    public void setCatalogReference(CatalogReference ref)
    {
      d_.setCatalogReference(ref);
    }

    public String getName()
    {
      // Returns the same string that newAppDeployment uses as the binding name, so lookups by name
      // agree with the listing.
      return getApplicationName();
    }

    public void invalidateCache() throws NamingException
    {
      // Only the inherited cache is marked invalid; the catalog context in d_ keeps the attributes
      // it captured at construction.
      markCacheInvalid();
    }
  }
}
