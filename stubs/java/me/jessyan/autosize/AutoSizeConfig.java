// Stand-in for AutoSizeConfig (me.jessyan.autosize, AndroidAutoSize; not served), including the app
// variant's setmOnConfigrationChangeListener. It keeps the values the app sets and hands out its
// listeners; no density is changed (no resizing).
package me.jessyan.autosize;

import android.app.Application;

import me.jessyan.autosize.unit.UnitsManager;

public final class AutoSizeConfig {

    private static volatile AutoSizeConfig sInstance;

    private Application application;
    private final UnitsManager unitsManager = new UnitsManager();
    private boolean customFragment;
    private boolean excludeFontScale;
    private boolean useDeviceSize = true;
    private int screenWidth;
    private int screenHeight;
    private onAdaptListener onAdaptListener;
    private onConfigrationChangeListener mOnConfigrationChangeListener;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        if (sInstance == null) {
            synchronized (AutoSizeConfig.class) {
                if (sInstance == null) {
                    sInstance = new AutoSizeConfig();
                }
            }
        }
        return sInstance;
    }

    /**
     * Only the display size is recorded here; the real library's init also reads the design width
     * and height from the app's manifest meta-data, which this stub never reads.
     */
    void init(Application application) {
        this.application = application;
        if (screenWidth == 0 || screenHeight == 0) {
            screenWidth = application.getResources().getDisplayMetrics().widthPixels;
            screenHeight = application.getResources().getDisplayMetrics().heightPixels;
        }
    }

    public Application getApplication() {
        return application;
    }

    public UnitsManager getUnitsManager() {
        return unitsManager;
    }

    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        this.customFragment = customFragment;
        return this;
    }

    /**
     * Only stored; nothing in this stub reads it, while the real library uses it to leave the
     * system font scale out of the sp adaptation.
     */
    public AutoSizeConfig setExcludeFontScale(boolean excludeFontScale) {
        this.excludeFontScale = excludeFontScale;
        return this;
    }

    public AutoSizeConfig setUseDeviceSize(boolean useDeviceSize) {
        this.useDeviceSize = useDeviceSize;
        return this;
    }

    public AutoSizeConfig setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
        return this;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public AutoSizeConfig setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
        return this;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public AutoSizeConfig setOnAdaptListener(onAdaptListener onAdaptListener) {
        this.onAdaptListener = onAdaptListener;
        return this;
    }

    public onAdaptListener getOnAdaptListener() {
        return onAdaptListener;
    }

    public AutoSizeConfig setmOnConfigrationChangeListener(onConfigrationChangeListener listener) {
        this.mOnConfigrationChangeListener = listener;
        return this;
    }

    public onConfigrationChangeListener getmOnConfigrationChangeListener() {
        return mOnConfigrationChangeListener;
    }
}
