/*
 * Shows one gift type as a four-column grid whose rows are read from GiftManager on each bind, not
 * held by the adapter. initView registers a GiftManager watcher that redraws the grid whenever
 * that type's list is set, marks the stored selected position, and requests the list, either at
 * once or, for a lazy subclass, on the first resume. A tap stores the position in GiftManager,
 * redraws the grid and tells the selection listener. A pack page also registers itself with a
 * parent GiftFragment, which can then reduce pack counts through updatePackGift.
 */
package com.quararen.gift.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quararen.base.BaseFragment
import com.quararen.gift.GiftManager
import com.quararen.gift.R

/**
 * A page of the gift panel: the gifts of its type (the "type" argument, or the subclass's) in a grid,
 * the one GiftManager holds as selected marked. A lazy page loads its list when first shown.
 */
open class BaseChildFragment : BaseFragment() {
    lateinit var emptyView: View
    lateinit var giftContentView: RecyclerView
    private var onGiftSelectedChange: OnGiftSelectedChange? = null
    /**
     * This is set after the first onResume, so a lazy page asks for its list once per fragment
     * instance.
     */
    private var shown = false
    private val adapter = GiftAdapter()

    override fun getLayoutId() = R.layout.gift_fragment_child

    protected open fun isLazyLoad() = false

    protected open fun getGiftType() = requireArguments().getInt("type")

    protected open fun isMultiSelect() = false

    protected open fun onFirstVisible() = GiftManager.requestGiftList(getGiftType())

    override fun initView() {
        emptyView = requireView().findViewById(R.id.tv_empty)
        giftContentView = requireView().findViewById(R.id.rv_gift)
        giftContentView.layoutManager = GridLayoutManager(context, 4)
        giftContentView.adapter = adapter
        // GiftManager keeps one watcher per type, so the latest page created for a type replaces
        // any earlier one. The view check skips redraws after this page's view is destroyed.
        GiftManager.watch(getGiftType()) { if (view != null) refreshGifts(getGiftType(), GiftManager.getSelectedPosition(getGiftType())) }
        if (getGiftType() == GiftManager.TYPE_PACK) (parentFragment as? GiftFragment)?.setPackFragment(this)
        // This draws whatever GiftManager already holds before any request, so a list loaded
        // earlier appears at once.
        refreshGifts(getGiftType(), GiftManager.getSelectedPosition(getGiftType()))
        if (!isLazyLoad()) onFirstVisible()
    }

    override fun onResume() {
        super.onResume()
        // shown is set after the check, so only the first resume starts a lazy load; later resumes
        // do nothing.
        if (isLazyLoad() && !shown) onFirstVisible()
        shown = true
    }

    fun setOnGiftSelectedChange(listener: OnGiftSelectedChange) {
        onGiftSelectedChange = listener
    }

    fun refreshGifts(type: Int, position: Int) {
        adapter.selected = position
        adapter.notifyDataSetChanged()
        // The empty text shows whenever GiftManager holds nothing for the type: before the first
        // answer arrives, or after a failed request leaves no list.
        emptyView.visibility = if (GiftManager.getGiftList(type).isEmpty()) View.VISIBLE else View.GONE
    }

    /** count of gift id left the pack: the rest stay listed. */
    fun updatePackGift(id: Long, count: Int, price: Long) {
        val list = GiftManager.getGiftList(getGiftType())
        // This lowers num on the shared gift object itself, then stores a filtered list without
        // gifts whose stock is zero or below, and the watcher redraws that list. For example, num
        // 3 and count 3 removes the gift.
        list.find { it.id == id }?.let { it.num -= count }
        GiftManager.setGiftList(getGiftType(), list.filter { it.num > 0 })
    }

    interface OnGiftSelectedChange {
        fun onGiftSelectedChange()
    }

    private inner class GiftAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var selected = 0

        /**
         * The count and the rows come from GiftManager on every call, so a newly set list only
         * needs a notify to appear.
         */
        override fun getItemCount() = GiftManager.getGiftList(getGiftType()).size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context).apply {
            gravity = Gravity.CENTER
            setPadding(0, 24, 0, 24)
        }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val gift = GiftManager.getGiftList(getGiftType())[position]
            (holder.itemView as TextView).apply {
                // Pack gifts show their stock as "x" plus num; every other type shows its price
                // followed by 钻.
                text = if (getGiftType() == GiftManager.TYPE_PACK) "${gift.name}\nx${gift.num}" else "${gift.name}\n${gift.price}钻"
                setTextColor(if (position == selected) Color.parseColor("#FFD54F") else Color.WHITE)
                setOnClickListener {
                    // Storing the tapped position in GiftManager is what getSelectedGift reads
                    // when a gift of this type is sent.
                    GiftManager.setSelectedPosition(getGiftType(), position)
                    refreshGifts(getGiftType(), position)
                    onGiftSelectedChange?.onGiftSelectedChange()
                }
            }
        }
    }

    companion object {
        /**
         * The type is stored under the "type" argument that getGiftType reads. A subclass that
         * overrides getGiftType does not need that argument.
         */
        @JvmStatic
        fun newInstance(type: Int) = BaseChildFragment().apply { arguments = Bundle().apply { putInt("type", type) } }
    }
}
