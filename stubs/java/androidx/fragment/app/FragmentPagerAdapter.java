/*
 * Stand-in for AndroidX's FragmentPagerAdapter (not served here): gives a ViewPager its pages as
 * fragments, one shown at a time in the pager.
 */
package androidx.fragment.app;

import android.view.ViewGroup;

public abstract class FragmentPagerAdapter {
    private final FragmentManager manager;

    public FragmentPagerAdapter(FragmentManager fm) {
        this.manager = fm;
    }

    public abstract int getCount();

    public abstract Fragment getItem(int position);

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /** Shows page position in the container, in place of the page shown there before. */
    public Object instantiateItem(ViewGroup container, int position) {
        // getItem runs on every call; AndroidX reuses a page fragment it already holds.
        Fragment page = getItem(position);
        manager.beginTransaction().replace(container.getId(), page).commit();
        return page;
    }
}
