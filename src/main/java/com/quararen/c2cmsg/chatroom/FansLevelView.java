/*
 * A FrameLayout that shows a fan level badge. Each constructor inflates layout_fans_level_view
 * into the view itself and caches the icon and text children. setLevel then writes the given money
 * string into the text view.
 */
package com.quararen.c2cmsg.chatroom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quararen.c2cmsg.R;

/**
 * 粉丝等级
 */
public class FansLevelView extends FrameLayout {

    private ImageView levelIcon;

    private TextView levelText;

    public FansLevelView(@NonNull Context context) {
        super(context);
        initView();
    }

    /**
     * Called from every constructor, so the child views exist before setLevel can be used.
     */
    public void initView() {
        // With attachToRoot true, inflate returns this view, so findViewById on the result
        // searches the newly added children.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.layout_fans_level_view, this, true);
        levelIcon = itemView.findViewById(R.id.iv_treasure_level);
        levelText = itemView.findViewById(R.id.tv_treasure_level);
    }

    public FansLevelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setLevel(int level, String money) {
        levelText.setText(money);
    }


    public FansLevelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
