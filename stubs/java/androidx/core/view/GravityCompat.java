/*
 * Stand-in for AndroidX Core's GravityCompat (not served here).
 */
package androidx.core.view;

import android.view.Gravity;

public class GravityCompat {
    public static final int START = Gravity.START;
}
