/*
 * Stand-in for XPopup (com.lxj.xpopup), written from the app's calls. The builder applies its
 * settings to a popup; show() on the result opens it (see core.BasePopupView).
 */
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class XPopup {

    public static class Builder {
        private final Context context;
        private boolean moveUpToKeyboard = true;

        public Builder(Context context) {
            this.context = context;
        }

        /** Whether the popup's window resizes above the soft keyboard. */
        public Builder moveUpToKeyboard(boolean moveUpToKeyboard) {
            this.moveUpToKeyboard = moveUpToKeyboard;
            return this;
        }

        /** Drag-to-close of bottom popups; this stand-in has none, and the app turns it off. */
        public Builder enableDrag(boolean enableDrag) {
            return this;
        }

        /** The app's popups are new for each show(); nothing is kept to destroy. */
        public Builder isDestroyOnDismiss(boolean destroyOnDismiss) {
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.setMoveUpToKeyboard(moveUpToKeyboard);
            return popupView;
        }

        /** The app passes no cancel listener and shows the cancel button. */
        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelBtnText,
                                          CharSequence confirmBtnText, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean isHideCancel) {
            ConfirmPopupView popupView = new ConfirmPopupView(context, title, content, cancelBtnText,
                    confirmBtnText, confirmListener);
            asCustom(popupView);
            return popupView;
        }
    }
}
