/*
 * Stand-in for XXPermissions (com.hjq.permissions), written from the app's calls. The answer to a
 * permission request.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** Called with the granted permissions; all is true when every requested one was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** Called with the refused permissions; never is true when Android will not ask again. */
    void onDenied(List<String> permissions, boolean never);
}
