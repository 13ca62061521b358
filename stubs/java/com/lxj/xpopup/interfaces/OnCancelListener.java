/*
 * Stand-in for XPopup (com.lxj.xpopup), written from the app's calls (asConfirm's cancel
 * argument). Called when the cancel button of an asConfirm popup is tapped.
 */
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
