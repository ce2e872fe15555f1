// Stand-in for a WebLogic server's MBeans: read-only attributes, operations, and the interface name.
package weblogic.standin;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.ImmutableDescriptor;
import javax.management.MBeanInfo;
import javax.management.ReflectionException;

/**
 * Its info carries the descriptor field "interfaceclassname" naming the weblogic.* interface
 * that it stands for.
 */
class StandInMBean implements DynamicMBean {

    private final String interfaceClassName_;
    private final Map<String, Object> attributes_ = new HashMap<String, Object>();
    private final Map<String, Function<Object[], Object>> operations_ =
        new HashMap<String, Function<Object[], Object>>();

    /**
     * @param attributes alternating attribute name, value
     */
    StandInMBean(String interfaceClassName, Object... attributes) {
        interfaceClassName_ = interfaceClassName;
        for (int i = 0; i + 1 < attributes.length; i += 2) {
            attributes_.put((String) attributes[i], attributes[i + 1]);
        }
    }

    StandInMBean operation(String name, Function<Object[], Object> operation) {
        operations_.put(name, operation);
        return this;
    }

    public Object getAttribute(String attribute) throws AttributeNotFoundException {
        if (!attributes_.containsKey(attribute)) throw new AttributeNotFoundException(attribute);
        return attributes_.get(attribute);
    }

    public void setAttribute(Attribute attribute) throws AttributeNotFoundException {
        // All attributes are read-only here, unlike the writable ones of WebLogic's configuration
        // MBeans.
        throw new AttributeNotFoundException(attribute.getName() + " is read-only");
    }

    public AttributeList getAttributes(String[] names) {
        AttributeList list = new AttributeList();
        for (String name : names) {
            if (attributes_.containsKey(name)) list.add(new Attribute(name, attributes_.get(name)));
        }
        return list;
    }

    public AttributeList setAttributes(AttributeList attributes) {
        return new AttributeList();
    }

    public Object invoke(String name, Object[] params, String[] signature) throws ReflectionException {
        Function<Object[], Object> operation = operations_.get(name);
        if (operation == null) throw new ReflectionException(new NoSuchMethodException(name));
        // Operations are found by name alone; the signature, which JMX uses to tell overloads
        // apart, is ignored.
        return operation.apply(params);
    }

    public MBeanInfo getMBeanInfo() {
        // The info lists no attributes or operations, unlike a WebLogic MBean's.
        return new MBeanInfo(getClass().getName(), interfaceClassName_, null, null, null, null,
                             new ImmutableDescriptor("interfaceclassname=" + interfaceClassName_));
    }
}
