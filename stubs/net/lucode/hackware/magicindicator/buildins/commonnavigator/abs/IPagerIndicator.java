// Stands in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves: a
// navigator's indicator, given the titles' bounds and the selected page.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    void onPositionDataProvide(List<Rect> titleBounds);

    void onPageSelected(int position);
}
