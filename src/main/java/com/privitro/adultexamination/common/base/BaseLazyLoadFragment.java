package com.privitro.adultexamination.common.base;

/**
 * Loads its data once, the first time the fragment is shown.
 */
public abstract class BaseLazyLoadFragment extends BaseFragment {
    private boolean loaded;

    protected abstract void onLoadEnd();

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            onLoadEnd();
        }
    }
}
