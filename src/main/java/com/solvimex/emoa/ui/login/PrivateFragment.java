/*
 * Supplies the page that PrivateActivity shows. The factory returns an AffairFragment with
 * autoLoad switched off and the policy page address stored under H5_URL.
 */
package com.solvimex.emoa.ui.login;

import android.os.Bundle;

import com.solvimex.emoa.base.common.fragment.BaseWebFragment;
import com.solvimex.emoa.ui.main.affair.AffairFragment;

public class PrivateFragment extends BaseWebFragment {
    public static AffairFragment newInstance() {
        Bundle args = new Bundle();
        AffairFragment fragment = new AffairFragment();
        fragment.autoLoad = false;
        String hosturl;
        hosturl = "https://privacy.example/oaxieyi.html";
        args.putString("H5_URL", hosturl);
        fragment.setArguments(args);
        return fragment;
    }
}
