/*
 * Stand-in for AppCompat's ActionBar (not served here): passes each call to the platform action bar.
 */
package androidx.appcompat.app;

import android.graphics.drawable.Drawable;

/**
 * Has only six of AppCompat's many ActionBar calls; show and hide are missing.
 */
public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public CharSequence getTitle() {
        return bar.getTitle();
    }

    public void setTitle(CharSequence title) {
        bar.setTitle(title);
    }

    public CharSequence getSubtitle() {
        return bar.getSubtitle();
    }

    public void setSubtitle(CharSequence subtitle) {
        bar.setSubtitle(subtitle);
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setBackgroundDrawable(Drawable drawable) {
        bar.setBackgroundDrawable(drawable);
    }
}
