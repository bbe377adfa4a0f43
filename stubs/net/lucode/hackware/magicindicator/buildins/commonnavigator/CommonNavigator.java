// Stands in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves: the
// adapter's titles in a centred row, with its indicator drawn over them; the selected page's title
// is told it is selected and the others that they are not. No scrolling and no swipe transitions.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds the title row and indicator on each setAdapter call, then reapplies the stored
 * selection so new titles start marked. After each layout, the indicator gets each title's bounds
 * as plain rects, unlike the library, which hands it position-data objects that also carry content
 * bounds.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private final LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private int mSelected;

    public CommonNavigator(Context context) {
        super(context);
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setGravity(Gravity.CENTER);
        addView(mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTitleContainer.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                if (mIndicator == null) {
                    return;
                }
                List<Rect> bounds = new ArrayList<>();
                for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
                    View title = mTitleContainer.getChildAt(i);
                    bounds.add(new Rect(title.getLeft(), title.getTop(), title.getRight(), title.getBottom()));
                }
                mIndicator.onPositionDataProvide(bounds);
            }
        });
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mTitleContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            mTitleContainer.addView((View) title, new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        if (mIndicator instanceof View) {
            removeView((View) mIndicator);
        }
        mIndicator = adapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        onPageSelected(mSelected);
    }

    @Override
    public void onPageSelected(int position) {
        mSelected = position;
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) mTitleContainer.getChildAt(i);
            if (i == position) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
    }
}
