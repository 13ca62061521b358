/*
 * Stand-in for XPopup (com.lxj.xpopup), written from the app's calls. Called when the confirm
 * button of an asConfirm popup is tapped.
 */
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
