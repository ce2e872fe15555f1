package oracle.rc.asadapter.weblogic.res;

import java.util.ResourceBundle;

import oracle.jdeveloper.rcasadapter.weblogic.res.Bundle;

public class ImplBundle {

    private ImplBundle() {
    }

    /**
     * The message for the key, read from Bundle for the default locale.
     */
    public static String get(String key) {
        return ResourceBundle.getBundle(Bundle.class.getName()).getString(key);
    }
}
