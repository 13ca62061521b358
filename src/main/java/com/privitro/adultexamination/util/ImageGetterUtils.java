package com.privitro.adultexamination.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Images inside html text shown in a TextView.
 */
public class ImageGetterUtils {

    /**
     * Hands Html.fromHtml an empty drawable for each img tag at once, loads the picture with
     * Glide and then puts it in place, scaled down to the TextView's width when wider.
     */
    public static class MyImageGetter implements Html.ImageGetter {
        private Context context;
        private TextView textView;

        public MyImageGetter(Context context, TextView textView) {
            // The application context keeps a load from failing once its screen is gone.
            this.context = context.getApplicationContext();
            this.textView = textView;
        }

        @Override
        public Drawable getDrawable(String source) {
            final LevelListDrawable drawable = new LevelListDrawable();
            drawable.setBounds(0, 0, 0, 0);
            if (TextUtils.isEmpty(source)) {
                return drawable;
            }
            Glide.with(context).asBitmap().load(source).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), resource);
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                    if (maxWidth <= 0) {
                        maxWidth = context.getResources().getDisplayMetrics().widthPixels;
                    }
                    if (width > maxWidth) {
                        height = height * maxWidth / width;
                        width = maxWidth;
                    }
                    drawable.addLevel(1, 1, bitmapDrawable);
                    drawable.setBounds(0, 0, width, height);
                    drawable.setLevel(1);
                    // Setting the same text again makes the TextView measure the new image.
                    textView.setText(textView.getText());
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
            return drawable;
        }
    }
}
