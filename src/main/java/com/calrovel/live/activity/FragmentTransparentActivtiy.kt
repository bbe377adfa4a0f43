package com.calrovel.live.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.calrovel.live.fragment.ShowbiggrabWebFragment
import com.calrovel.live.fragment.level.MineLevelFragment
import com.calrovel.live.outroom.game.FakeChatFragment
import com.calrovel.live.outroom.rank.AudioRankingListControlFragment
import com.calrovel.live.outroom.tab.AudioCollectFragment
import com.calrovel.live.room.fragment.EggyCollectionFragment
import com.galmeto.base.fragment.guard.GuardianRankingControlFragment
import com.quararen.living.fragment.RoomRankFragment

/**
 * Hosts the fragment named by the "FRAGMENTNAME" extra, full screen, with the extras (the
 * "fragmentData" and "fragmentType" strings among them) as its arguments. A name missing from fragments finishes the screen.
 */
class FragmentTransparentActivtiy : AppCompatActivity() {

    /** The fragments callers name, by simple class name. */
    private val fragments: Map<String, Class<out Fragment>> = mapOf(
        "FakeChatFragment" to FakeChatFragment::class.java,
        "AudioCollectFragment" to AudioCollectFragment::class.java,
        "MyLevelFragment" to MineLevelFragment::class.java,
        "AudioRankingListControlFragment" to AudioRankingListControlFragment::class.java,
        // the user page's guardian ranking: the pages of one user's guardians (fragmentData)
        "GuardianRankingFragment" to GuardianRankingControlFragment::class.java,
        // a room's rankings: its arguments are the extras (room_id, RANK_TYPE)
        "RoomRankFragment" to RoomRankFragment::class.java,
        // nothing in the code opens these: they open by name from the start
        "ShowbiggrabWebFragment" to ShowbiggrabWebFragment::class.java,
        "EggyCollectionFragment" to EggyCollectionFragment::class.java
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        if (savedInstanceState != null) return
        val fragmentClass = fragments[intent.getStringExtra("FRAGMENTNAME")] ?: return finish()
        val fragment = fragmentClass.newInstance().apply {
            arguments = Bundle(intent.extras).apply {
                putString("fragmentData", intent.getStringExtra("fragmentData"))
                putString("fragmentType", intent.getStringExtra("fragmentType"))
            }
        }
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
    }
}
