/*
 * Stand-in for XXPermissions (com.hjq.permissions), written from the app's calls. A headless
 * fragment that asks Android for the missing permissions once it is resumed, answers the callback
 * from the real grant state afterwards and removes itself.
 */
package com.hjq.permissions;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public final class PermissionFragment extends Fragment {
    private List<String> mPermissions;
    private OnPermissionCallback mCallback;
    private boolean mRequested;

    private final ActivityResultLauncher<String[]> mPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), result -> answer());
    private final ActivityResultLauncher<Intent> mSettingsLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> requestRuntimePermissions());

    static void start(FragmentActivity activity, List<String> permissions, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.mPermissions = permissions;
        fragment.mCallback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mRequested || mCallback == null) {
            return;
        }
        mRequested = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && mPermissions.contains(XXPermissions.MANAGE_EXTERNAL_STORAGE)
                && !XXPermissions.isGranted(requireContext(), XXPermissions.MANAGE_EXTERNAL_STORAGE)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + requireContext().getPackageName()));
            if (intent.resolveActivity(requireContext().getPackageManager()) != null) {
                mSettingsLauncher.launch(intent);
                return;
            }
        }
        requestRuntimePermissions();
    }

    private void requestRuntimePermissions() {
        List<String> missing = new ArrayList<>();
        for (String permission : mPermissions) {
            for (String runtime : XXPermissions.runtimePermissionsOf(permission)) {
                if (!XXPermissions.isGranted(requireContext(), runtime) && !missing.contains(runtime)) {
                    missing.add(runtime);
                }
            }
        }
        if (missing.isEmpty()) {
            answer();
        } else {
            mPermissionLauncher.launch(missing.toArray(new String[0]));
        }
    }

    private void answer() {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : mPermissions) {
            if (XXPermissions.isGranted(requireContext(), permission)) {
                granted.add(permission);
                continue;
            }
            denied.add(permission);
            // after a refusal Android shows no rationale only when it will not ask again
            for (String runtime : XXPermissions.runtimePermissionsOf(permission)) {
                if (!XXPermissions.isGranted(requireContext(), runtime)
                        && !shouldShowRequestPermissionRationale(runtime)) {
                    never = true;
                }
            }
        }
        OnPermissionCallback callback = mCallback;
        mCallback = null;
        remove();
        if (denied.isEmpty()) {
            callback.onGranted(granted, true);
            return;
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, false);
        }
        callback.onDenied(denied, never);
    }

    private void remove() {
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
