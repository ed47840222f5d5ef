/*
 * Stand-in for AndroidX's LinearLayoutManager (not served here): items one below the other.
 */
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }

    public int findFirstVisibleItemPosition() {
        return owner == null ? -1 : owner.firstAttachedPosition();
    }
}
