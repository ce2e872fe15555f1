// Stand-in for the host IDE's resource catalog: the catalog behaviour of a plain entry.
package oracle.rc.asadapter.resource.spi;

import java.util.Hashtable;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.swing.Icon;

import oracle.adf.rc.catalog.DynamicFolder;
import oracle.adf.rc.catalog.Folder;
import oracle.adf.rc.core.CatalogReference;
import oracle.adf.rc.core.Control;
import oracle.adf.rc.core.RepositoryReference;

/**
 * A leaf entry: no folder, no icon; its tool tip is its "name" attribute.
 */
public class DefaultCatalogContext {

    private final Attributes attributes_;
    private Control[] requestControls_;
    private CatalogReference catalogReference_;

    public DefaultCatalogContext(Hashtable env, Attributes attributes) {
        attributes_ = attributes;
    }

    public Control[] getRequestControls() {
        return requestControls_;
    }

    public void setRequestControls(Control[] controls) {
        requestControls_ = controls;
    }

    public void clearRequestControls() {
        requestControls_ = null;
    }

    public boolean isCatalogFolder() {
        return false;
    }

    public boolean isDynamicFolder() {
        return false;
    }

    public Folder getCatalogFolder() {
        return null;
    }

    public DynamicFolder getDynamicFolder() {
        return null;
    }

    public String getToolTipText() {
        Attribute name = attributes_.get("name");
        try {
            return name == null ? null : String.valueOf(name.get());
        }
        catch (NamingException e) {
            return null;
        }
    }

    public Icon getIcon() {
        return null;
    }

    public CatalogReference getCatalogReference() {
        return catalogReference_;
    }

    public RepositoryReference getRepositoryReference() {
        return null;
    }

    public void setCatalogReference(CatalogReference ref) {
        catalogReference_ = ref;
    }
}
