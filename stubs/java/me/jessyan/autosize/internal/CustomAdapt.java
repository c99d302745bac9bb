// Stand-in for CustomAdapt (me.jessyan.autosize.internal, AndroidAutoSize; not served): a screen that
// names its own design size. The stand-in does no resizing, so nothing reads it but the app.
package me.jessyan.autosize.internal;

public interface CustomAdapt {

    /** Whether the design size is a width (true) or a height (false). */
    boolean isBaseOnWidth();

    /** The design size in dp; 0 uses the global one. */
    float getSizeInDp();
}
