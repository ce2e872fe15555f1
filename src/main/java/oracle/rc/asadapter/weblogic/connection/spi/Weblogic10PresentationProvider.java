/*
 * Base for the WebLogic 10 presentation providers. Loading the class sets WebLogic system
 * properties once, and the shared code answers type queries only for WebLogic 10 connections.
 * Subclasses supply a fixed type list and override getDependencies where they need more than none.
 */
package oracle.rc.asadapter.weblogic.connection.spi;

import java.util.Arrays;

import oracle.rc.asadapter.connection.AppServerConnection;
import oracle.rc.asadapter.connection.PresentationType;
import oracle.rc.asadapter.connection.spi.PresentationProvider;
import oracle.rc.asadapter.weblogic.Weblogic10Utils;

public abstract class Weblogic10PresentationProvider 
    implements PresentationProvider {
    
    static {
        // Static initialisation runs before any subclass instance exists, so the properties are
        // set before the first connection.
        Weblogic10Utils.bug6879455();
    }

    public static final String T3 = "t3";
    public static final String T3_SSL = "t3s";

    public boolean containsPresentation
        (AppServerConnection conn, PresentationType<?> type) {
        for (PresentationType pt : getPresentationTypes(conn)) {
            // Types are compared by identity, not equals.
            if (type == pt) 
                return true;
        }
        return false;
    }
    
    public PresentationType[] getPresentationTypes(AppServerConnection conn)   {
        if (!Weblogic10Utils.isWeblogic10(conn)) {
            return new PresentationType[0];
        }
        PresentationType[] types = getPresentationTypes();
        // Returns a copy, so callers cannot change a subclass's static array.
        return Arrays.copyOf(types, types.length);
    }
    
    protected abstract PresentationType[] getPresentationTypes();

    public PresentationType[] getDependencies(
        AppServerConnection asConnection, PresentationType<?> type) {
        return new PresentationType[0];
    }

}
