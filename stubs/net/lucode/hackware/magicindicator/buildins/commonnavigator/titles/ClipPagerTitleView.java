// Stands in for MagicIndicator's ClipPagerTitleView (no registry serves the library): a pager title
// in its text colour, in the clip colour while selected (no clipping along the indicator).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

public class ClipPagerTitleView extends SimplePagerTitleView {
    public ClipPagerTitleView(Context context) {
        super(context);
    }

    public void setClipColor(int clipColor) {
        mSelectedColor = clipColor;
    }

    @Override
    public void setTextColor(int color) {
        mNormalColor = color;
        super.setTextColor(color);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.setTextColor(mNormalColor);
    }
}
