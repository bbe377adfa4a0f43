/*
 * Inflates the fragment's view and, once it exists, runs the subclass hooks in a fixed order. The
 * context comes from onAttach, the inflater from onCreateView, and the bundle from the fragment's
 * arguments. Each hook starts empty, so a subclass overrides only the ones it needs.
 */
package com.galmeto.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * A fragment: it inflates requestLayoutId, then calls initData with its arguments, initView,
 * setViewData and observeLiveData in that order.
 */
abstract class SimpleBaseFragment : Fragment() {

    lateinit var mInflater: LayoutInflater

    /**
     * Set in onAttach, so reading it before the fragment is attached throws.
     */
    lateinit var mContext: Context

    /**
     * Throws when the fragment is not attached to an activity.
     */
    val activityContext: Context
        get() = requireActivity()

    /**
     * Fragments added through this manager are nested in this fragment and go with its lifecycle.
     */
    val supportFM: FragmentManager
        get() = childFragmentManager

    protected abstract fun requestLayoutId(): Int

    protected open fun initData(argments: Bundle?) {}

    protected open fun initView(rootView: View?) {}

    protected open fun setViewData(savedInstanceState: Bundle?) {}

    protected open fun observeLiveData() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mInflater = inflater
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(requestLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // arguments is null when none were set, so initData must accept null.
        initData(arguments)
        initView(view)
        setViewData(savedInstanceState)
        observeLiveData()
    }
}
