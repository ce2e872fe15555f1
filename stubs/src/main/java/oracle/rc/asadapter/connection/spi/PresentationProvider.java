// Stand-in for the host IDE: the service that a plug-in registers to present connections.
package oracle.rc.asadapter.connection.spi;

import oracle.rc.asadapter.connection.AppServerConnection;
import oracle.rc.asadapter.connection.PresentationType;

public interface PresentationProvider {

    boolean containsPresentation(AppServerConnection conn, PresentationType<?> type);

    PresentationType<?>[] getPresentationTypes(AppServerConnection conn);

    BasicPresentation<?> getPresentation(AppServerConnection conn, PresentationType<?> type);

    void testPresentation(AppServerConnection conn, PresentationType<?> type);

    void releasePresentation(AppServerConnection conn, BasicPresentation<?> presentation);

    /**
     * The types that must pass their test before this one is tested.
     */
    PresentationType<?>[] getDependencies(AppServerConnection conn, PresentationType<?> type);
}
