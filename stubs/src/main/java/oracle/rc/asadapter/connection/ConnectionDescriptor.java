// Stand-in for the host IDE: a typed view of a connection's settings.
package oracle.rc.asadapter.connection;

/**
 * Reads the connection's settings, falling back to the descriptor's defaults.
 */
public abstract class ConnectionDescriptor {

    private final AppServerProvider provider_;

    protected ConnectionDescriptor(AppServerProvider provider) {
        provider_ = provider;
    }

    public abstract String getDescriptorType();

    /**
     * The defaults as alternating key, value pairs.
     */
    protected abstract String[] getDefaultProperties();

    public String get(String key) {
        String value = provider_.getProperty(key);
        String[] defaults = getDefaultProperties();
        for (int i = 0; value == null && i + 1 < defaults.length; i += 2) {
            if (defaults[i].equals(key)) value = defaults[i + 1];
        }
        return value;
    }

    public void set(String key, String value) {
        provider_.setProperty(key, value);
    }

    public static <T extends ConnectionDescriptor> T newInstance(Class<T> type, AppServerProvider provider) {
        try {
            return type.getConstructor(AppServerProvider.class).newInstance(provider);
        }
        catch (ReflectiveOperationException e) {
            throw new ConnectionException("Cannot create descriptor " + type.getName(), e);
        }
    }

    /**
     * True when the connection's "type" setting is the descriptor's type.
     */
    public static boolean isMatchingType(AppServerProvider provider,
                                         Class<? extends ConnectionDescriptor> type) {
        return newInstance(type, provider).getDescriptorType().equals(provider.getProperty("type"));
    }
}
