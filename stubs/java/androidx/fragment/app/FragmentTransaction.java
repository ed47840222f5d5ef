/*
 * Stand-in for AndroidX's FragmentTransaction (not served here): the changes are made on commit.
 */
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    private final FragmentManager manager;
    private final List<Runnable> ops = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        ops.add(() -> manager.replace(containerViewId, fragment));
        return this;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        ops.add(() -> manager.add(fragment, 0));
        return this;
    }

    public int commit() {
        // Changes run at once; AndroidX runs a commit later, on the main thread.
        for (Runnable op : ops) {
            op.run();
        }
        ops.clear();
        return 0;
    }
}
