/*
 * Swaps the visibility of this list and a separate empty view. An adapter observer checks the item
 * count again after changes, and setting the adapter or the empty view checks at once. While no
 * empty view is set, neither visibility is touched.
 */
package com.jalvovel.newscenter.explore

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that shows its empty view instead of itself while its adapter has no items.
 */
class RecyclerviewEmptySupport @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private var emptyView: View? = null

    /**
     * Only full changes, inserts and removals are watched, since item moves and in-place changes
     * keep the count.
     */
    private val emptyObserver = object : AdapterDataObserver() {
        override fun onChanged() = checkIfEmpty()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = checkIfEmpty()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = checkIfEmpty()
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // The old adapter loses the observer first, so it can no longer toggle this view after a
        // swap.
        getAdapter()?.unregisterAdapterDataObserver(emptyObserver)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(emptyObserver)
        checkIfEmpty()
    }

    fun setEmptyView(emptyView: View?) {
        this.emptyView = emptyView
        checkIfEmpty()
    }

    private fun checkIfEmpty() {
        val view = emptyView ?: return
        // A null adapter counts as empty, so only the empty view shows.
        val empty = adapter == null || adapter!!.itemCount == 0
        view.visibility = if (empty) View.VISIBLE else View.GONE
        visibility = if (empty) View.GONE else View.VISIBLE
    }
}
