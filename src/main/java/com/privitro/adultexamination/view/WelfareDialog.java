/*
 * Builds a dialog that a tap outside cannot close and stacks one full-width image per given URL,
 * each loaded through GlideUtils. Its close button first calls back into the hosting MainActivity
 * and then dismisses.
 */
package com.privitro.adultexamination.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privitro.adultexamination.R;
import com.privitro.adultexamination.activity.MainActivity;
import com.privitro.adultexamination.util.GlideUtils;

import java.util.List;

/**
 * The welfare popup of the main screen: the images of the popupDo answer, one under another.
 * Closing it tells the server (MainActivity.unpopDoo) not to pop it again.
 */
public class WelfareDialog extends Dialog {
    /**
     * Kept for the close handler's cast, so the dialog must be created with a MainActivity as its
     * context.
     */
    private Context context;

    public WelfareDialog(Context context, List<String> images) {
        super(context, R.style.CustomDialog);
        this.context = context;
        setContentView(R.layout.dialog_welfare);
        setCanceledOnTouchOutside(false);
        LinearLayout llImages = findViewById(R.id.ll_images);
        // A null list leaves the container empty, and only the close button shows.
        if (images != null) {
            for (String image : images) {
                ImageView imageView = new ImageView(context);
                // With a full width and a wrap_content height, this keeps each image's aspect
                // ratio.
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                llImages.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                GlideUtils.displayImage(imageView, image);
            }
        }
        // The server call comes before dismiss, so closing always reports first.
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) WelfareDialog.this.context).unpopDoo();
                dismiss();
            }
        });
    }
}
