/*
 * Shows guard gifts (type 3), loading them only once the page is first visible. It registers with
 * the parent GiftFragment so that a successful guard send calls loadGifts again. A loaded list is
 * cached in GiftManager under type 3 and redrawn with the stored selection.
 */
package com.quararen.gift.fragment;

import android.os.Bundle;
import android.view.View;

import com.fenrinor.vmannotation.vm;
import com.hipi.vm.LifeCircleCallBack;
import com.quararen.base.been.GiftItemBean;
import com.quararen.gift.GetGifListVm;
import com.quararen.gift.GiftManager;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

//守护礼物
public class GuardGiftFragment extends BaseChildFragment {

    public static GuardGiftFragment newInstance() {
        GuardGiftFragment fragment = new GuardGiftFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected int getGiftType() {
        return 3;
    }

    @Override
    protected boolean isMultiSelect() {
        return false;
    }
    @vm
    GetGifListVm getGiftListVm;

    @Override
    protected void onFirstVisible() {
        // Registration lets GiftFragment.onGuardGiftSent reload this list; it is skipped when the
        // fragment has no parent fragment.
        if (getParentFragment() != null) {
            ((GiftFragment) getParentFragment()).setGuardFragment(this);
        }
        loadGifts();
    }

    public void loadGifts(){
        getGiftListVm.loadGiftList(new LifeCircleCallBack<>(GuardGiftFragment.this.getLifecycle(),new Function1<List<GiftItemBean>, Unit>() {
            @Override
            public Unit invoke(List<GiftItemBean> liveGiftBeans) {

                // A non-empty result replaces GiftManager's type 3 list and keeps the saved
                // selected position; an empty one shows only the empty view.
                if (liveGiftBeans.size()>0){
                    emptyView.setVisibility(View.GONE);
                    giftContentView.setVisibility(View.VISIBLE);

                    GiftManager.getInstance().setGiftList(3, liveGiftBeans);
                    int position = GiftManager.getInstance().getSelectedPosition(3);
                    refreshGifts(3, position);
                }else {
                    emptyView.setVisibility(View.VISIBLE);
                    giftContentView.setVisibility(View.GONE);
                }
                return null;
            }
        }));
    }


}
