/*
 * Stand-in for AndroidX's GridLayoutManager (not served here): items in rows of spanCount columns.
 */
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // Unchecked; AndroidX rejects spanCount below one.
        this.spanCount = spanCount;
    }

    @Override
    int getSpanCount() {
        return spanCount;
    }
}
