// Stand-in for UnitsManager (me.jessyan.autosize.unit, AndroidAutoSize; not served): keeps which units
// are adapted. This stand-in does no resizing; it only holds the settings.
package me.jessyan.autosize.unit;

public class UnitsManager {

    private boolean supportDP = true;
    private boolean supportSP = true;
    private Subunits supportSubunits = Subunits.NONE;

    public UnitsManager setSupportDP(boolean supportDP) {
        this.supportDP = supportDP;
        return this;
    }

    public UnitsManager setSupportSP(boolean supportSP) {
        this.supportSP = supportSP;
        return this;
    }

    public UnitsManager setSupportSubunits(Subunits supportSubunits) {
        this.supportSubunits = supportSubunits == null ? Subunits.NONE : supportSubunits;
        return this;
    }
}
