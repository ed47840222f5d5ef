/*
 * Stand-in for AndroidX's Fragment (not served here): a part of a screen that its FragmentManager
 * drives through the host activity's lifecycle.
 */
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    FragmentManager manager;
    FragmentManager childManager;
    int containerId;
    int state = FragmentManager.NONE;
    View view;
    private Bundle arguments;

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    /** Makes the view in its container once onCreate has run. */
    void performCreate() {
        // Saved state is never restored here: null is passed, where AndroidX hands back the saved
        // bundle.
        onCreate(null);
        ViewGroup container = manager.container(containerId);
        view = onCreateView(LayoutInflater.from(getActivity()), container, null);
        if (view != null) {
            if (container != null) {
                container.addView(view);
            }
            onViewCreated(view, null);
        }
    }

    void performStart() {
        onStart();
    }

    void performStop() {
        onStop();
    }

    void performDestroy() {
        if (view != null) {
            onDestroyView();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view = null;
        }
        onDestroy();
    }

    public View getView() {
        return view;
    }

    public final View requireView() {
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " has no view");
        }
        return view;
    }

    public final FragmentActivity getActivity() {
        return manager == null ? null : manager.host;
    }

    public final Context requireContext() {
        if (getActivity() == null) {
            throw new IllegalStateException("Fragment " + this + " is not attached");
        }
        return getActivity();
    }

    public Bundle getArguments() {
        return arguments;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public final String getString(int resId) {
        return requireContext().getString(resId);
    }

    public final boolean isAdded() {
        return manager != null && manager.added.contains(this);
    }

    public final FragmentManager getChildFragmentManager() {
        if (childManager == null) {
            childManager = new FragmentManager((FragmentActivity) requireContext(), this);
        }
        return childManager;
    }

    public void startActivity(Intent intent) {
        requireContext().startActivity(intent);
    }
}
