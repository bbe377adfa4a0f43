// Stands in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves: a
// rounded line at the bottom, under the selected title: as wide as the title, or lineWidth wide
// and centred under it in MODE_EXACTLY; in the first colour given. It jumps to a newly selected
// title (no sliding).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * onDraw paints a rounded bar at the bottom under the title at the last selected index, or nothing
 * if that index is out of range.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Rect> mBounds = new ArrayList<>();
    private int mSelected;
    private int mMode;
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
        mPaint.setColor(Color.WHITE);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setColors(Integer... colors) {
        if (colors.length > 0) {
            mPaint.setColor(colors[0]);
        }
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        mBounds = titleBounds;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mSelected = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mSelected < 0 || mSelected >= mBounds.size()) {
            return;
        }
        Rect title = mBounds.get(mSelected);
        float left = title.left;
        float right = title.right;
        // MODE_WRAP_CONTENT ends here like MODE_MATCH_EDGE and uses the full title bounds, while
        // the library's wrap mode spans only the title's content.
        if (mMode == MODE_EXACTLY) {
            left = title.exactCenterX() - mLineWidth / 2;
            right = left + mLineWidth;
        }
        canvas.drawRoundRect(new RectF(left, getHeight() - mLineHeight, right, getHeight()), mRoundRadius, mRoundRadius, mPaint);
    }
}
