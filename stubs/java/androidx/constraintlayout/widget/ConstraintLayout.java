/*
 * Stand-in for ConstraintLayout (not served here): a plain layout that shows its children one
 * below the other.
 */
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ConstraintLayout extends LinearLayout {
    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Constraint attributes have no effect here.
        setOrientation(VERTICAL);
    }
}
