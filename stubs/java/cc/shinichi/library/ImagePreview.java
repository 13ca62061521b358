/*
 * Stand-in for BigImageViewPager (cc.shinichi.library.ImagePreview), written from the app's calls.
 * start() shows the images full screen in a plain Dialog: a ViewPager of ImageViews loaded by
 * Glide, opened at the given index, with an "n/total" line when there are several. A tap closes
 * it, and so does a drag down (or up) past a sixth of the screen when that is enabled. It draws no
 * download button (the app turns it off).
 */
package cc.shinichi.library;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context mContext;
    private int mIndex;
    private final List<String> mImages = new ArrayList<>();
    private boolean mDragClose;
    private boolean mUpDragClose;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    /** Must be an Activity: the preview is a dialog over it. */
    public ImagePreview setContext(Context context) {
        mContext = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        mIndex = index;
        return this;
    }

    public ImagePreview setImage(String url) {
        mImages.clear();
        mImages.add(url);
        return this;
    }

    /** A drag down closes the preview. */
    public ImagePreview setEnableDragClose(boolean enable) {
        mDragClose = enable;
        return this;
    }

    /** A drag up closes the preview. */
    public ImagePreview setEnableUpDragClose(boolean enable) {
        mUpDragClose = enable;
        return this;
    }

    public ImagePreview setShowDownButton(boolean show) {
        return this;
    }

    public void start() {
        Context context = mContext;
        // the singleton keeps no screen alive once the preview is open
        mContext = null;
        if (!(context instanceof Activity) || mImages.isEmpty()) {
            return;
        }
        final List<String> images = new ArrayList<>(mImages);
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(context);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final TextView indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(16);
        indicator.setVisibility(images.size() > 1 ? View.VISIBLE : View.GONE);
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        indicatorParams.topMargin = (int) (24 * context.getResources().getDisplayMetrics().density);
        root.addView(indicator, indicatorParams);

        final boolean dragClose = mDragClose;
        final boolean upDragClose = mUpDragClose;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> dialog.dismiss());
                imageView.setOnTouchListener(new DragToClose(root, dialog, dragClose, upDragClose));
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                Glide.with(container.getContext()).load(images.get(position)).into(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + images.size());
            }
        });
        int index = Math.max(0, Math.min(mIndex, images.size() - 1));
        pager.setCurrentItem(index, false);
        indicator.setText((index + 1) + "/" + images.size());
        dialog.setContentView(root);
        dialog.show();
    }

    /** Moves the image with a vertical drag; past a sixth of the screen the preview closes. */
    private static class DragToClose implements View.OnTouchListener {
        private final View root;
        private final Dialog dialog;
        private final boolean down;
        private final boolean up;
        private float startY;
        private boolean dragging;

        DragToClose(View root, Dialog dialog, boolean down, boolean up) {
            this.root = root;
            this.dialog = dialog;
            this.down = down;
            this.up = up;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float dy = event.getRawY() - startY;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startY = event.getRawY();
                    dragging = false;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging && Math.abs(dy) > ViewConfiguration.get(v.getContext()).getScaledTouchSlop()
                            && ((dy > 0 && down) || (dy < 0 && up))) {
                        dragging = true;
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    if (dragging) {
                        v.setTranslationY(dy);
                        root.setAlpha(Math.max(0.3f, 1f - Math.abs(dy) / root.getHeight()));
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_UP:
                    if (dragging) {
                        dragging = false;
                        if (Math.abs(dy) > root.getHeight() / 6f) {
                            dialog.dismiss();
                        } else {
                            v.setTranslationY(0);
                            root.setAlpha(1f);
                        }
                        return true;
                    }
                    return false;
                default:
                    dragging = false;
                    v.setTranslationY(0);
                    root.setAlpha(1f);
                    return false;
            }
        }
    }
}
