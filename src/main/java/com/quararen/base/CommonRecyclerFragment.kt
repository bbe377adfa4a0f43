/*
 * A recycler fragment that uses the common layout and offers subclasses a hook to fill its top
 * container.
 */
package com.quararen.base

import android.widget.FrameLayout
import kotlinx.android.synthetic.main.base_recyler_common_fragment.*

abstract class CommonRecyclerFragment<T> : RecyclerFragment<T>(){

    override fun initViews() {
        super.initViews()
        // The hook runs only when the synthetic topLayout view resolves in the inflated layout.
        if (topLayout != null){
            setupTopLayout(topLayout)
        }
    }

    open fun setupTopLayout(container: FrameLayout){

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.base_recyler_common_fragment
    }
}
