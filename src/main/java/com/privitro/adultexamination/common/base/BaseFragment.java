/*
 * Inflates the subclass's layout in onCreateView, binds ButterKnife views against it and keeps the
 * root in mRootView, which findViewById then searches. Like BaseActivity, it registers with
 * EventBus in onCreate only when the fragment declares a @Subscribe method. The HttpService it
 * returns is the same static instance the screens use.
 */
package com.privitro.adultexamination.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.privitro.adultexamination.common.http.HttpService;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the app's fragments: inflates getLayoutId(), binds ButterKnife fields and offers the
 * same helpers as BaseActivity.
 */
public abstract class BaseFragment extends Fragment {
    protected View mRootView;
    protected int mWidth;

    protected abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per onCreate, before any view exists.
        mWidth = getResources().getDisplayMetrics().widthPixels;
        if (BaseActivity.hasSubscriber(this) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        // Binding right after inflation sets the annotated view fields before onViewCreated runs.
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public <T extends View> T findViewById(int id) {
        // Must be called after onCreateView, since mRootView is null before then.
        return mRootView.findViewById(id);
    }

    public HttpService getHttpService() {
        // requireContext throws when the fragment is not attached, so call this only while it is
        // attached.
        return BaseActivity.getHttpService(requireContext());
    }

    public <T> ObservableTransformer<T, T> apply() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public void ToastText(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
