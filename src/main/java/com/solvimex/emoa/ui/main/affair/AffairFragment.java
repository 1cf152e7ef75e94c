/*
 * Creates an AffairFragment with the inherited autoLoad flag turned off and passes it the H5 index
 * URL from AppConstants.userInfo under the argument key "H5_URL", so userInfo must be set before
 * newInstance runs.
 */
package com.solvimex.emoa.ui.main.affair;

import android.os.Bundle;

import com.solvimex.emoa.base.common.fragment.BaseWebFragment;
import com.solvimex.emoa.base.config.AppConstants;

public class AffairFragment extends BaseWebFragment {

    public static AffairFragment newInstance() {

        Bundle args = new Bundle();
        AffairFragment affairFragment = new AffairFragment();
        affairFragment.autoLoad = false;
        String h5IndexUrl = AppConstants.userInfo.getH5indexUrl();
        args.putString("H5_URL",h5IndexUrl);
        affairFragment.setArguments(args);
        return affairFragment;
    }
}
