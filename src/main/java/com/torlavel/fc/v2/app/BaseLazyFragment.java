package com.torlavel.fc.v2.app;

import android.support.v4.app.Fragment;

/**
 * Base of fragments that load their data on demand through lazyFetchData.
 */
public class BaseLazyFragment extends Fragment {

    protected void lazyFetchData() {
    }
}
