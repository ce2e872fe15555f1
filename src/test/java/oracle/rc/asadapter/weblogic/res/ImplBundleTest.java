/*
 * Checks that ImplBundle.get gives, for each of the two keys, the same message as a Bundle read
 * directly.
 */
package oracle.rc.asadapter.weblogic.res;

import static org.junit.Assert.assertEquals;

import oracle.jdeveloper.rcasadapter.weblogic.res.Bundle;

import org.junit.Test;

public class ImplBundleTest {

    @Test
    public void messagesAreReadFromBundle() {
        for (String key : new String[] {"WL_JSR160_PROV_INVALID_PORTNUM_ERROR", "WL_JSR160_PROV_CONNECTION_ERROR"}) {
            assertEquals(new Bundle().getString(key), ImplBundle.get(key));
        }
    }
}
