/*
 * Stand-in for AndroidX's FragmentManager (not served here): holds the fragments of an activity,
 * or of a parent fragment, and moves each to the state of its host.
 */
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike AndroidX's FragmentManager, this one has no back stack and no lookup of fragments by id
 * or tag.
 */
public class FragmentManager {
    static final int NONE = 0;
    static final int CREATED = 1;
    static final int STARTED = 2;
    static final int RESUMED = 3;

    final FragmentActivity host;
    final List<Fragment> added = new ArrayList<>();
    private final Fragment parent;
    private int state;

    FragmentManager(FragmentActivity host, Fragment parent) {
        this.host = host;
        this.parent = parent;
        this.state = parent == null ? NONE : parent.state;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    void add(Fragment fragment, int containerId) {
        fragment.manager = this;
        fragment.containerId = containerId;
        added.add(fragment);
        move(fragment, state);
    }

    void remove(Fragment fragment) {
        if (added.remove(fragment)) {
            move(fragment, NONE);
            fragment.manager = null;
        }
    }

    void replace(int containerId, Fragment fragment) {
        for (Fragment old : new ArrayList<>(added)) {
            if (old.containerId == containerId) {
                remove(old);
            }
        }
        add(fragment, containerId);
    }

    void dispatch(int newState) {
        state = newState;
        for (Fragment fragment : new ArrayList<>(added)) {
            move(fragment, newState);
        }
    }

    ViewGroup container(int id) {
        if (id == 0) {
            return null;
        }
        View root = parent != null ? parent.getView() : null;
        View found = root != null ? root.findViewById(id) : null;
        return (ViewGroup) (found != null ? found : host.findViewById(id));
    }

    private void move(Fragment f, int target) {
        while (f.state < target) {
            f.state++;
            if (f.state == CREATED) {
                f.performCreate();
            } else if (f.state == STARTED) {
                f.performStart();
            } else {
                f.onResume();
            }
            if (f.childManager != null) {
                f.childManager.dispatch(f.state);
            }
        }
        while (f.state > target) {
            if (f.childManager != null) {
                f.childManager.dispatch(f.state - 1);
            }
            if (f.state == RESUMED) {
                f.onPause();
            } else if (f.state == STARTED) {
                f.performStop();
            } else {
                f.performDestroy();
            }
            f.state--;
        }
    }
}
