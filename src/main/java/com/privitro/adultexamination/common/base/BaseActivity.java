/*
 * Gives every screen one lazily built Retrofit service shared across the process. It also gives a
 * transformer that runs a stream on the io scheduler and delivers on the main thread, plus helpers
 * for toasts and starting screens. onCreate records the screen width and registers with the
 * default EventBus only when the class chain declares a @Subscribe method, and onDestroy
 * unregisters. BaseFragment reuses the static service getter and the subscriber check.
 */
package com.privitro.adultexamination.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.privitro.adultexamination.R;
import com.privitro.adultexamination.common.http.HttpService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of the app's screens: the shared HttpService, the io-to-main thread transformer, toasts,
 * the screen width and EventBus registration for subclasses that have @Subscribe methods.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Static, so all screens and fragments share one instance, built on the first call and kept
     * for the life of the process.
     */
    private static HttpService httpService;
    /**
     * Screen width in pixels, read once in each onCreate.
     */
    protected int mWidth;

    /**
     * One Retrofit service for the whole app; its base URL is the string resource base_url.
     */
    public static synchronized HttpService getHttpService(Context context) {
        // The method is synchronized on the class, so the null check and the build happen only
        // once even when two threads call at the same time.
        if (httpService == null) {
            // Only the connect timeout is set, to 15 seconds; read and write timeouts keep
            // OkHttp's defaults.
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).build();
            // The base URL comes from the context of the first call only; later calls ignore their
            // context.
            httpService = new Retrofit.Builder()
                    .baseUrl(context.getString(R.string.base_url))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build().create(HttpService.class);
        }
        return httpService;
    }

    /**
     * True when the object's class declares a method marked @Subscribe, which EventBus requires
     * before it registers a subscriber.
     */
    static boolean hasSubscriber(Object subscriber) {
        // Walks from the object's class up through its superclasses and stops at the first class
        // whose name starts with android, which also matches androidx. AppCompatActivity and the
        // framework classes are therefore never scanned. For a screen that extends BaseActivity,
        // both the screen and BaseActivity are checked.
        for (Class<?> c = subscriber.getClass(); c != null && !c.getName().startsWith("android"); c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWidth = getResources().getDisplayMetrics().widthPixels;
        // EventBus throws when it registers an object with no @Subscribe method, or the same
        // object twice, so both checks come first.
        if (hasSubscriber(this) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public HttpService getHttpService() {
        return getHttpService(this);
    }

    public <T> ObservableTransformer<T, T> apply() {
        // subscribeOn puts the work on the io pool, and observeOn moves results to the main thread
        // so that observers may touch views. Use it through compose(apply()).
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public void ToastText(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void launch(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
