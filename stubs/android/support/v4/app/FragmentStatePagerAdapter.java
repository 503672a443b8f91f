package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's FragmentStatePagerAdapter: each page is a fragment that
 * lives in the pager while the pager keeps its position.
 */
public abstract class FragmentStatePagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    private final SparseArray<Fragment> fragments = new SparseArray<Fragment>();

    public FragmentStatePagerAdapter(final FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        Fragment fragment = this.fragments.get(position);
        if (fragment == null) {
            fragment = this.getItem(position);
            this.fragments.put(position, fragment);
            this.fragmentManager.beginTransaction().add(container.getId(), fragment).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        // Unlike the support library, which saves a removed fragment's state to restore when its
        // page returns, this stub keeps none, so recreated pages start fresh.
        this.fragments.remove(position);
        this.fragmentManager.beginTransaction().remove((Fragment)object).commitNowAllowingStateLoss();
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return ((Fragment)object).getView() == view;
    }
}
