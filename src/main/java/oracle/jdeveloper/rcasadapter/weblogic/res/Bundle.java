/*
 * Supplies the adapter's error messages by key; ListResourceBundle looks each key up in the pairs
 * getContents returns, and an unknown key throws MissingResourceException.
 */
package oracle.jdeveloper.rcasadapter.weblogic.res;

import java.util.ListResourceBundle;

/**
 * The adapter's messages.
 */
public class Bundle extends ListResourceBundle {

    protected Object[][] getContents() {
        return contents_;
    }

    private static final Object[][] contents_ = {
        {"WL_JSR160_PROV_INVALID_PORTNUM_ERROR", "The JMX port number is not valid."},
        {"WL_JSR160_PROV_CONNECTION_ERROR", "Unable to connect to the WebLogic server."}
    };
}
