/*
 * Snaps a fling to a single item based only on horizontal velocity. A fast fling to the right
 * targets the last visible item, a fling at exactly 400 targets the item under the snap point, and
 * anything slower or leftward targets the first visible item. velocityY is never read.
 */
package com.sydarix.app.incidents

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

class SnapHelperOneByOne : LinearSnapHelper() {
    
    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        
        if (layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider) {
            return RecyclerView.NO_POSITION
        }
        
        // With no snap view, for example in an empty list, NO_POSITION is returned, so the fling
        // is not turned into a snap.
        val currentView = this.findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        // Only a LinearLayoutManager or a subclass gets past this cast; the check above only
        // ensures ScrollVectorProvider.
        val linearLayoutManager = layoutManager as LinearLayoutManager
        val firstChild = linearLayoutManager.findFirstVisibleItemPosition()
        val lastChild = linearLayoutManager.findLastVisibleItemPosition()
        val currentPosition = layoutManager.getPosition(currentView)
        
        var targetPosition = -1
        // Example: velocityX 1500 gives lastChild, exactly 400 gives currentPosition, and 0 or a
        // negative value (fling left) gives firstChild.
        if (velocityX > 400) {
            targetPosition = lastChild
        } else if (velocityX >= 400) {
            targetPosition = currentPosition
        } else {
            targetPosition = firstChild
        }
        
        return targetPosition
    }
}
