/*
 * Stand-in for XPopup (com.lxj.xpopup), written from the app's calls: the type of asConfirm's
 * cancel argument, which the app passes as null (so this stand-in never calls it).
 */
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
