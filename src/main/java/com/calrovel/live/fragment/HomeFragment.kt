package com.calrovel.live.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.calrovel.live.R
import com.calrovel.live.outroom.tab.TabAudioFragemnt

/** The main screen's room tab: the voice-room grid (TabAudioFragemnt) in its frame. */
class HomeFragment : Fragment(R.layout.fragment_home) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().add(R.id.homeContent, TabAudioFragemnt.newInstance()).commit()
        }
    }
}
