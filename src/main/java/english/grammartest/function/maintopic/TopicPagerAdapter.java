package english.grammartest.function.maintopic;

import androidx.fragment.app.h;
import androidx.fragment.app.l;

import java.util.ArrayList;

import kotlin.a3.w.k0;

/**
 * Titles and fragments are kept in two lists that are filled together, so a position indexes both.
 */
public final class TopicPagerAdapter extends l {
    private final ArrayList<String> titles = new ArrayList<>();
    private final ArrayList<androidx.fragment.app.d_2> fragments = new ArrayList<>();

    @Override
    public int a() {
        return this.fragments.size();
    }

    @Override
    @f.b.a.e_2
    public CharSequence a(int position) {
        return this.titles.get(position);
    }

    /**
     * Add each title with its fragment in one call; the count comes from the fragments list alone.
     */
    public final void addFragment(@f.b.a.d_2 androidx.fragment.app.d_2 fragment, @f.b.a.d_2 String title) {
        k0.e(fragment, "fragment");
        k0.e(title, "title");
        this.titles.add(title);
        this.fragments.add(fragment);
    }

    @Override
    @f.b.a.d_2
    public androidx.fragment.app.d_2 c(int position) {
        Object fragment = this.fragments.get(position);
        k0.d(fragment, "mFragments[position]");
        return (androidx.fragment.app.d_2) fragment;
    }

    public TopicPagerAdapter(@f.b.a.d_2 h fm) {
        super(fm);
        k0.e(fm, "fm");
    }
}
