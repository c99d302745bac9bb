// Stand-in for Subunits (me.jessyan.autosize.unit, AndroidAutoSize; not served): the less common units
// a layout may be adapted in.
package me.jessyan.autosize.unit;

public enum Subunits {
    NONE, PT, IN, MM
}
