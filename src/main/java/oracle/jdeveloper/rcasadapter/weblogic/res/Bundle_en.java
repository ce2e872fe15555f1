/*
 * Empty English subclass of Bundle that adds no members of its own.
 */
package oracle.jdeveloper.rcasadapter.weblogic.res;

public class Bundle_en extends Bundle {
}
