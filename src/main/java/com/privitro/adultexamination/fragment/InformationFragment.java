package com.privitro.adultexamination.fragment;

import com.privitro.adultexamination.R;
import com.privitro.adultexamination.common.base.BaseFragment;

/**
 * The information tab of an earlier bottom bar. MainActivity still looks it up by its tag but
 * never adds it, so it shows nothing of its own.
 */
public class InformationFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_information;
    }
}
