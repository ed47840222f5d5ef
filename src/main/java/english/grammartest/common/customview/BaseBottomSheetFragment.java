/*
 * Builds each bottom sheet dialog with the app's bottom sheet style. It also offers the same
 * id-keyed view lookup cache as the screen fragments, and empties that cache when the view is
 * destroyed.
 */
package english.grammartest.common.customview;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.grammartest.full.R;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Just for create bottomsheet dialog class
 */
public class BaseBottomSheetFragment extends BottomSheetDialogFragment {
    private HashMap viewCache;

    public View getViewById(int resID) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        HashMap hashMap = viewCache;
        // Each found view is cached by id; a null result is searched again on the next call, and
        // null is returned while no view exists yet.
        View v = hashMap != null ? (View) hashMap.get(Integer.valueOf(resID)) : null;
        if (v == null) {
            v = getView();
            if (v == null) {
                return null;
            }
            v = v.findViewById(resID);
            HashMap hashMap2 = viewCache;
            if (hashMap2 != null) {
                hashMap2.put(Integer.valueOf(resID), v);
            }
        }
        return v;
    }

    public void clearViewCache() {
        HashMap hashMap = viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    @NotNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Passing getTheme() applies the style returned above, including in subclasses that
        // override it.
        return new BottomSheetDialog(requireContext(), getTheme());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
