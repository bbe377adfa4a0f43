// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves: its
// dp-to-pixel helper, by the system display density.
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dp2px(float dpValue) {
        return (int) (0.5f + dpValue * Resources.getSystem().getDisplayMetrics().density);
    }
}
