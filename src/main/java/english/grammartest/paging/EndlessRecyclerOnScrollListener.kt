package english.grammartest.paging

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Calls onLoadMore with the next page number when the list is scrolled within visibleThreshold
 * items of its end, then waits until the item count grows before it can fire again.
 */
abstract class EndlessRecyclerOnScrollListener(private val mLinearLayoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

      private val visibleThreshold = 5


    private var previousTotal = 0 // The total number of items in the dataset after the last load
    private var currentPage = 1
    /**
     * Starts true, so no load fires until the first items arrive and the count rises above 0.
     */
    private var loading = true // True if we are still waiting for the last set of data to load.

    var firstVisibleItem: Int = 0
    var visibleItemCount: Int = 0
    var totalItemCount: Int = 0

    companion object {
        var TAG = EndlessRecyclerOnScrollListener::class.java.simpleName
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        visibleItemCount = recyclerView.childCount
        totalItemCount = mLinearLayoutManager.itemCount
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition()

        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false
                previousTotal = totalItemCount
            }
        }
        // Example: 20 items, 6 on screen, first visible at 9: 20 - 6 = 14 <= 9 + 5, so page 2 is
        // requested.
        if (!loading && totalItemCount - visibleItemCount <= firstVisibleItem + visibleThreshold) {
            // currentPage starts at 1, so the first request is for page 2.
            onLoadMore(++currentPage)

            loading = true
        }
    }

    // Defines the process for loading more data.
    abstract fun onLoadMore(currentPage : Int)

}
