/*
 * Stand-in for BigImageViewPager (cc.shinichi.library.ImagePreview), written from the app's one
 * call. start() shows the image full screen in a plain Dialog: one ImageView loaded by Glide; a
 * tap closes it. The index, drag and download settings are accepted and not used.
 */
package cc.shinichi.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context mContext;
    private String mUrl;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    /** Must be an Activity: the preview is a dialog over it. */
    public ImagePreview setContext(Context context) {
        mContext = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        return this;
    }

    public ImagePreview setImage(String url) {
        mUrl = url;
        return this;
    }

    public ImagePreview setEnableDragClose(boolean enable) {
        return this;
    }

    public ImagePreview setEnableUpDragClose(boolean enable) {
        return this;
    }

    public ImagePreview setShowDownButton(boolean show) {
        return this;
    }

    public void start() {
        Context context = mContext;
        // the singleton keeps no screen alive once the preview is open
        mContext = null;
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setOnClickListener(v -> dialog.dismiss());
        Glide.with(context).load(mUrl).into(imageView);
        dialog.setContentView(imageView);
        dialog.show();
    }
}
