// Stand-in for the host IDE: a presentation that remembers the provider that made it.
package oracle.rc.asadapter.connection.spi;

import oracle.rc.asadapter.connection.Presentation;
import oracle.rc.asadapter.connection.PresentationType;

public class BasicPresentation<T> implements Presentation<T> {

    private final T value_;
    private final PresentationProvider provider_;

    public BasicPresentation(T value, PresentationType<T> type, PresentationProvider provider) {
        value_ = value;
        provider_ = provider;
    }

    public T get() {
        return value_;
    }

    public PresentationProvider getProvider() {
        return provider_;
    }
}
