/*
 * Shows luck gifts (type 1) with single selection, asks GiftManager for the list on first
 * visibility, and registers with the parent GiftFragment during initView.
 */
package com.quararen.gift.fragment;

import android.os.Bundle;

import com.quararen.gift.GiftManager;

public class LuckGiftFragment extends BaseChildFragment {

    public static LuckGiftFragment newInstance() {
        LuckGiftFragment fragment = new LuckGiftFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getGiftType() {
        return 1;
    }

    @Override
    protected boolean isMultiSelect() {
        return false;
    }

    @Override
    protected void onFirstVisible() {
        GiftManager.getInstance().requestGiftList(1);
    }


    @Override
    public void observeLiveData() {

    }

    @Override
    public void initView() {
        super.initView();
        // Registering lets the parent hook this fragment's selection change and reset its luck
        // send button.
        if (getParentFragment() != null)
            ((GiftFragment)getParentFragment()).setLuckFragment(this);
    }

}
