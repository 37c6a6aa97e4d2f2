/*
 * Maps the three integer ids to new fragment instances; any other id returns null.
 */
package com.torlavel.fc.v2.app;

import android.support.v4.app.Fragment;

public class FCFragmentFactory {
    public static final int FRAGMENT_SHOP = 1;
    public static final int FRAGMENT_DAILY_CARDS = 2;
    public static final int FRAGMENT_PURCHASED = 3;

    public static Fragment getFragment(int fragmentID) {
        Fragment fragment = null;
        switch (fragmentID) {
            case FRAGMENT_DAILY_CARDS:
                fragment = DailyCardsFragment.newInstance();
                break;
            case FRAGMENT_PURCHASED:
                fragment = PurchasedCardsFragment.newInstance();
                break;
            case FRAGMENT_SHOP:
                fragment = SectionedShopFragment.newInstance();
                break;
        }
        return fragment;
    }

}
