/*
 * One shared instance records the debug flag passed to init, while the listener sits in a static
 * field that every caller shares.
 */
package com.quararen.switchenv;

import android.app.Application;

/**
 * Holds the listener that a debug build's environment switch tells of the environment chosen.
 */
public class SwitchEnvHelper {
    private static final SwitchEnvHelper instance = new SwitchEnvHelper();
    private static EnvChangeListener listener;
    private boolean debug;

    public interface EnvChangeListener {
        void onEnvChanged(EnvType envType);
    }

    public static SwitchEnvHelper getInstance() {
        return instance;
    }

    public void init(Application application, boolean debug) {
        this.debug = debug;
    }

    /**
     * Keeps the first listener set unless replace is true; with replace false, a later listener is
     * ignored.
     */
    public static void setEnvChangeListener(EnvChangeListener envChangeListener, boolean replace) {
        if (replace || listener == null) {
            listener = envChangeListener;
        }
    }
}
