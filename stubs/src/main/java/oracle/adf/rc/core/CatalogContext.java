// Stand-in for the host IDE's resource catalog: an entry of the catalog.
package oracle.adf.rc.core;

import javax.swing.Icon;

import oracle.adf.rc.catalog.DynamicFolder;
import oracle.adf.rc.catalog.Folder;

public interface CatalogContext {
    Control[] getRequestControls();
    void setRequestControls(Control[] controls);
    void clearRequestControls();
    boolean isCatalogFolder();
    boolean isDynamicFolder();
    Folder getCatalogFolder();
    DynamicFolder getDynamicFolder();
    String getName();
    String getLongLabel();
    String getToolTipText();
    Icon getIcon();
    CatalogReference getCatalogReference();
    RepositoryReference getRepositoryReference();
    void setCatalogReference(CatalogReference ref);
}
