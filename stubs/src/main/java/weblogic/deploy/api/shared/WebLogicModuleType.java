// Stand-in for the WebLogic client API: module type names as JSR-88 module types.
package weblogic.deploy.api.shared;

import javax.enterprise.deploy.shared.ModuleType;

public class WebLogicModuleType {

    private WebLogicModuleType() {
    }

    /**
     * The JSR-88 type named by the string, such as "ear" or "war"; null for any other.
     */
    public static ModuleType getTypeFromString(String type) {
        for (ModuleType t : new ModuleType[] {ModuleType.EAR, ModuleType.EJB, ModuleType.CAR,
                                              ModuleType.RAR, ModuleType.WAR}) {
            if (t.toString().equals(type)) return t;
        }
        return null;
    }
}
