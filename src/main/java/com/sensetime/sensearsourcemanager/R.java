package com.sensetime.sensearsourcemanager;

public final class R {
    // Hide the constructor.
    private R() {
    }

    public static final class string {
        // Hide the constructor.
        private string() {
        }

        public static final int app_name = 2131820604;
    }

}
