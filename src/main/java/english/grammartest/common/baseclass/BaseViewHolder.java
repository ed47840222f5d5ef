/*
 * Generic RecyclerView holder that only wraps the given item view, with no fields or binding logic
 * of its own.
 */
package english.grammartest.common.baseclass;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(@NotNull View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
    }
}
