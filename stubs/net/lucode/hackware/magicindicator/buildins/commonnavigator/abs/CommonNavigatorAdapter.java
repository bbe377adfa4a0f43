// Stands in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves: what
// a CommonNavigator shows: a title for each page and an optional indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
