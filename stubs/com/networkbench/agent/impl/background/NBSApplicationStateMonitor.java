/* Stand-in for the Tingyun APM SDK's foreground tracking; it records nothing. */
package com.networkbench.agent.impl.background;

public class NBSApplicationStateMonitor {
    private static final NBSApplicationStateMonitor instance = new NBSApplicationStateMonitor();

    public static NBSApplicationStateMonitor getInstance() {
        return instance;
    }

    public void activityStarted(String name) {
    }

    public void activityStopped(String name) {
    }
}
