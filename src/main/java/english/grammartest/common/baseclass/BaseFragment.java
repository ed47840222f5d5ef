/*
 * Base class for screen fragments: it inflates the layout a subclass names through getLayoutResId,
 * logs each lifecycle step under a per-class tag, and builds AppPreferences from the host activity
 * in onCreate. Once the view exists, onViewCreated hands control to the subclass's onViewReady.
 * There the subclass can find child views with getViewById, which keeps a per-fragment cache that
 * onDestroyView empties. Preferences can only be read after onCreate has run.
 */
package english.grammartest.common.baseclass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import english.grammartest.util.AppPreferences;
import english.grammartest.util.Logger;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseFragment extends androidx.fragment.app.Fragment {
    /**
     * Maps layout ids to views found under getView(); it is created on the first lookup and
     * emptied when the view hierarchy is destroyed.
     */
    private HashMap viewCache;
    /**
     * Defaults to the concrete subclass's simple name, so each screen logs under its own class
     * name; if setTag stores null, every lifecycle callback throws a NullPointerException when it
     * checks the tag.
     */
    private String tag = getClass().getSimpleName();
    public AppPreferences preferences;

    public abstract int getLayoutResId();

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final void setPreferences(@NotNull AppPreferences appPreferences) {
        Intrinsics.checkNotNullParameter(appPreferences, "<set-?>");
        this.preferences = appPreferences;
    }

    private View inflateView(LayoutInflater inflater, int resLayout, ViewGroup container) {
        Intrinsics.checkNotNull(inflater);
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(resLayout, container, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater!!.inflate(resLayout, container, false)");
        return view;
    }

    // Looks the view up once and caches it by id
    public View getViewById(int resID) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        HashMap hashMap = viewCache;
        View v = hashMap != null ? (View) hashMap.get(Integer.valueOf(resID)) : null;
        // A miss or a cached null both lead to a fresh findViewById, so an id that is not in the
        // layout is searched again on each call; when the fragment has no view yet, null is
        // returned and nothing is cached.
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

    public abstract void onViewReady(@Nullable Bundle bundle);

    @NotNull
    public final AppPreferences getPreferences() {
        AppPreferences appPreferences = this.preferences;
        // Throws an UninitializedPropertyAccessException if read before onCreate or setPreferences
        // has stored a value.
        if (appPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mySharePreference");
        }
        return appPreferences;
    }

    public final String getLogTag() {
        return this.tag;
    }

    @NotNull
    public final String getStringRes(int resID) {
        String string = getString(resID);
        Intrinsics.checkNotNullExpressionValue(string, "getString(id)");
        return string;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.Companion companion = Logger.Companion;
        String TAG = this.tag;
        Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
        companion.logWithTag("onCreate", TAG);
        FragmentActivity activity = getActivity();
        // Needs the fragment to be attached; a null activity throws here before the preferences
        // are built.
        Intrinsics.checkNotNull(activity);
        Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
        this.preferences = new AppPreferences(activity);
    }

    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Logger.Companion companion = Logger.Companion;
        String TAG = this.tag;
        Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
        companion.logWithTag("onCreateView", TAG);
        return inflateView(inflater, getLayoutResId(), container);
    }

    public void onStop() {
        Logger.Companion companion = Logger.Companion;
        String TAG = this.tag;
        Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
        companion.logWithTag("onStop ", TAG);
        super.onStop();
    }

    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        Logger.Companion companion = Logger.Companion;
        String TAG = this.tag;
        Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
        companion.logWithTag("onViewCreated", TAG);
        // Runs after the view is created, so subclasses may use getViewById inside onViewReady.
        onViewReady(savedInstanceState);
    }

    public void onResume() {
        Logger.Companion companion = Logger.Companion;
        String TAG = this.tag;
        Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
        companion.logWithTag("onResume", TAG);
        super.onResume();
    }

    public void onDestroy() {
        Logger.Companion companion = Logger.Companion;
        String TAG = this.tag;
        Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
        companion.logWithTag("onDestroy ", TAG);
        super.onDestroy();
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Emptied after the view is torn down so that a recreated view does not get stale views
        // from the old hierarchy.
        clearViewCache();
    }
}
