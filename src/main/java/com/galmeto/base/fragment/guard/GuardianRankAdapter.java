/*
 * Fills one row of a guardian ranking list for each GuardianModel. Each row gets the RankLevelView
 * level, the nickname, and the amount formatted by Utility.numformat after an intimacy label. It
 * also gets a circular avatar loaded through GlideHelper, and a rank image and rank number that
 * both come from the row position. The UserMemberLevel built once in the constructor supplies the
 * rank image for every row.
 */
package com.galmeto.base.fragment.guard;

import android.content.Context;
import android.view.ViewGroup;

import com.galmeto.base.R;
import com.galmeto.base.bean.GuardianModel;
import com.galmeto.base.utils.GlideHelper;
import com.galmeto.base.utils.UserMemberLevel;
import com.galmeto.base.utils.Utility;
import com.galmeto.base.widget.RankLevelView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class GuardianRankAdapter extends CommonAdapter<GuardianModel> {
    private UserMemberLevel userMemberLevel;

    public GuardianRankAdapter(Context mContext, int layoutResId, List<GuardianModel> data) {
        super(mContext, layoutResId, data);
        this.mContext = mContext;
        userMemberLevel = new UserMemberLevel(mContext);
    }

    @Override
    protected void convert(ViewHolder holder, GuardianModel model, int position) {
        RankLevelView rankLevelView = holder.getView(R.id.levelView);

        rankLevelView.setLevel(model.getLevel());
        holder.setText(R.id.nickname, model.getNickname());
        holder.setText(R.id.content, "亲密度:" + Utility.numformat(model.getAmount()));

        String avatar = model.getAvatar();

        GlideHelper.loadCircleHead(holder.getView(R.id.headImg), avatar);
        ViewGroup.LayoutParams layout = holder.getView(R.id.headImg).getLayoutParams();
        holder.setVisible(R.id.rankTop, false);
        // Ranks here start at 2, so position 0 gets the image and label for rank 2 and position 3
        // gets rank 5. The label set below must use the same offset.
        holder.setImageBitmap(R.id.rankTop, userMemberLevel.getTopRankBitmap(position + 2));
        holder.getView(R.id.headImg).setLayoutParams(layout);
        holder.setText(R.id.strRankTop, String.valueOf(position + 2));
    }
}
