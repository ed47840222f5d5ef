/*
 * Feeds a ViewPager with fragments added in order through addFragment, each paired with a tab
 * title. titles and fragments always grow together, so the same position in getItem and
 * getPageTitle refers to the same page.
 */
package english.grammartest.function.maintopic;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TopicPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<String> titles = new ArrayList<>();
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

    /**
     * Adds to both lists in one step so their indexes stay aligned; neither argument may be null.
     */
    public final void addFragment(@NotNull Fragment fragment, @NotNull String title) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(title, "title");
        this.titles.add(title);
        this.fragments.add(fragment);
    }

    @Override
    @NotNull
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    public TopicPagerAdapter(@NotNull FragmentManager fm) {
        // Uses the single-argument FragmentPagerAdapter constructor with the given fragment
        // manager.
        super(fm);
        Intrinsics.checkNotNullParameter(fm, "fm");
    }
}
