/*
 * Declares a fragment on the shared base fragment; its options-menu hook only defers to the base
 * class and adds no items.
 */
package com.solvimex.emoa.ui.test;

import android.view.Menu;
import android.view.MenuInflater;

import com.solvimex.emoa.base.common.fragment.BaseFragment;

public class TestFragment extends BaseFragment {

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

    }
}
