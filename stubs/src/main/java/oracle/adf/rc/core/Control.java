// Stand-in for the host IDE's resource catalog: only the type is used.
package oracle.adf.rc.core;

public interface Control {
}
