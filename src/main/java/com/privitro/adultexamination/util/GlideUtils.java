/*
 * Wraps Glide image loading into an ImageView and opens the ImagePreview full-screen viewer for
 * one image URL.
 */
package com.privitro.adultexamination.util;

import android.content.Context;
import android.widget.ImageView;

import cc.shinichi.library.ImagePreview;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.privitro.adultexamination.AdultExApp;
import com.privitro.adultexamination.R;

public class GlideUtils {

    /**
     * Loads through the application context, so the request follows the application lifecycle
     * rather than any Activity's. It shows the placeholder until the image arrives, skips the
     * fade-in, and caches both original and transformed data on disk.
     */
    public static void displayImage(ImageView imageView, String url) {
        Glide.with(AdultExApp.get()).load(url)
                .placeholder(R.drawable.ic_defult)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Uses the caller's context with Glide's default options, so the request is tied to that
     * context's lifecycle.
     */
    public static void loadImage(Context context,ImageView imageView, String url) {
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    /**
     * Shows the single image at index 0. Dragging up or down closes the viewer, and the download
     * button is hidden.
     */
    public static void openImage(Context context,String url){
        ImagePreview.getInstance()
                .setContext(context)
                .setIndex(0)
                .setImage(url)
                .setEnableDragClose(true)
                .setEnableUpDragClose(true)
                .setShowDownButton(false)
                .start();
    }
}
