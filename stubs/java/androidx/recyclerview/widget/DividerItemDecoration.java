/*
 * Stand-in for AndroidX's DividerItemDecoration (not served here): a thin line under each item.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int VERTICAL = 1;
    private final Paint paint = new Paint();

    /**
     * Ignores orientation, unlike AndroidX; draws fixed grey, not the theme's divider.
     */
    public DividerItemDecoration(Context context, int orientation) {
        paint.setColor(Color.LTGRAY);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            canvas.drawRect(child.getLeft(), child.getBottom() - 1, child.getRight(), child.getBottom(), paint);
        }
    }
}
