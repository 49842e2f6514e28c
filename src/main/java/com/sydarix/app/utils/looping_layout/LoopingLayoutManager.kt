package com.sydarix.app.utils.looping_layout

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays the items out in a line that loops: after the last item comes the first again, so the
 * list scrolls on without end either way. orientation is RecyclerView.HORIZONTAL or VERTICAL;
 * reverseLayout starts the line from the end edge.
 */
class LoopingLayoutManager(
    context: Context,
    private val orientation: Int,
    private val reverseLayout: Boolean
) : RecyclerView.LayoutManager() {

    /** Adapter position of the item at the start edge. */
    private var anchorIndex = 0

    /** Where that item starts, from the start edge (0 or less). */
    private var anchorOffset = 0

    private val isHorizontal get() = orientation == RecyclerView.HORIZONTAL

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        if (isHorizontal) {
            RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        } else {
            RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

    override fun canScrollHorizontally() = isHorizontal

    override fun canScrollVertically() = !isHorizontal

    private val extent get() = if (isHorizontal) width - paddingLeft - paddingRight else height - paddingTop - paddingBottom

    private fun sizeOf(view: View) =
        if (isHorizontal) getDecoratedMeasuredWidth(view) else getDecoratedMeasuredHeight(view)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        if (itemCount == 0) return
        anchorIndex = anchorIndex.loop(0, itemCount)
        fill(recycler)
    }

    /** Adds views from the anchor on until the line is full. */
    private fun fill(recycler: RecyclerView.Recycler) {
        val count = itemCount
        var position = anchorIndex
        var start = anchorOffset
        while (start < extent) {
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val size = sizeOf(view)
            layoutAt(view, start, size)
            start += size
            position = position.loopedIncrement(count)
            if (size == 0) break
        }
        recycler.scrapList.toList().forEach { recycler.recycleView(it.itemView) }
    }

    private fun layoutAt(view: View, start: Int, size: Int) {
        val lineStart = if (reverseLayout) extent - start - size else start
        if (isHorizontal) {
            val left = paddingLeft + lineStart
            layoutDecoratedWithMargins(view, left, paddingTop, left + size, paddingTop + getDecoratedMeasuredHeight(view))
        } else {
            val top = paddingTop + lineStart
            layoutDecoratedWithMargins(view, paddingLeft, top, paddingLeft + getDecoratedMeasuredWidth(view), top + size)
        }
    }

    private fun measuredSize(recycler: RecyclerView.Recycler, position: Int): Int {
        val view = recycler.getViewForPosition(position)
        addView(view)
        measureChildWithMargins(view, 0, 0)
        val size = sizeOf(view)
        removeAndRecycleView(view, recycler)
        return size
    }

    private fun scrollBy(delta: Int, recycler: RecyclerView.Recycler): Int {
        if (childCount == 0 || delta == 0) return 0
        val count = itemCount
        // In a reversed line, moving the content towards the end edge moves it along the line.
        anchorOffset -= if (reverseLayout) -delta else delta
        while (anchorOffset > 0) {
            anchorIndex = anchorIndex.loopedDecrement(count)
            val size = measuredSize(recycler, anchorIndex)
            if (size == 0) { anchorOffset = 0; break }
            anchorOffset -= size
        }
        while (true) {
            val size = measuredSize(recycler, anchorIndex)
            if (size == 0 || anchorOffset + size > 0) break
            anchorOffset += size
            anchorIndex = anchorIndex.loopedIncrement(count)
        }
        detachAndScrapAttachedViews(recycler)
        fill(recycler)
        return delta
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int =
        if (isHorizontal) scrollBy(dx, recycler) else 0

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int =
        if (isHorizontal) 0 else scrollBy(dy, recycler)

    /** Puts the item at the start edge. */
    override fun scrollToPosition(position: Int) {
        if (position < 0 || position >= itemCount) return
        anchorIndex = position
        anchorOffset = 0
        requestLayout()
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        scrollToPosition(position)
    }

    private fun childStart(view: View): Int {
        val start = if (isHorizontal) getDecoratedLeft(view) - paddingLeft else getDecoratedTop(view) - paddingTop
        return if (reverseLayout) extent - start - sizeOf(view) else start
    }

    private fun isCompletelyVisible(view: View): Boolean {
        val start = childStart(view)
        return start >= 0 && start + sizeOf(view) <= extent
    }

    /** Children are kept in line order, from the start edge on. */
    private fun children() = (0 until childCount).mapNotNull { getChildAt(it) }

    fun findFirstVisibleItemPosition(): Int =
        children().firstOrNull()?.let { getPosition(it) } ?: RecyclerView.NO_POSITION

    fun findFirstCompletelyVisibleItemPosition(): Int =
        children().firstOrNull { isCompletelyVisible(it) }?.let { getPosition(it) }
            ?: RecyclerView.NO_POSITION

    fun findLastCompletelyVisibleItemPosition(): Int =
        children().lastOrNull { isCompletelyVisible(it) }?.let { getPosition(it) }
            ?: RecyclerView.NO_POSITION
}
