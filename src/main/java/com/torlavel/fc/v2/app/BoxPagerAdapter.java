package com.torlavel.fc.v2.app;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * One LazyBoxFragment page for each of the five boxes, 0 to 4, of a topic.
 */
public class BoxPagerAdapter extends FragmentStatePagerAdapter {

    private static final int BOX_COUNT = 5;

    private String topicKey;
    private SparseArray<Fragment> fragments = new SparseArray<>();

    public BoxPagerAdapter(FragmentManager fragmentManager, String topicKey) {
        super(fragmentManager);
        this.topicKey = topicKey;
    }

    @Override
    public Fragment getItem(int position) {
        return LazyBoxFragment.newInstance(position, topicKey);
    }

    @Override
    public int getCount() {
        return BOX_COUNT;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * The live fragment at this position, or null when the pager holds none there.
     */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }
}
