// Stand-in for the host IDE: a child of a node, with the child's attributes.
package oracle.rc.asadapter.context.spi;

import javax.naming.Binding;
import javax.naming.directory.Attributes;

public class ExtendedBinding extends Binding {
    private static final long serialVersionUID = 1L;

    private final Attributes attributes_;

    private ExtendedBinding(String name, String className, Object obj, Attributes attributes) {
        super(name, className, obj);
        attributes_ = attributes;
    }

    public static ExtendedBinding newInstance(String name, String className, Object obj,
                                              Attributes attributes) {
        return new ExtendedBinding(name, className, obj, attributes);
    }

    public Attributes getAttributes() {
        return attributes_;
    }
}
