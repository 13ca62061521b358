/*
 * Fetches a file on a background thread and writes it as name plus ".pdf" into the app's external
 * Download directory. Back on the main thread, a failure shows a toast and a success opens the
 * file with an ACTION_VIEW intent through a FileProvider content URI. All downloads share one
 * lazily built OkHttpClient.
 */
package com.privitro.adultexamination.common.http;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a course pdf into the app's external files (Download) and opens it with a viewer
 * app through MyProvider.
 */
public class FileDownloadService {

    /**
     * The manifest declares MyProvider with this suffix after the application id.
     */
    private static final String AUTHORITY_SUFFIX = ".fileprovider";

    /**
     * Built on first use by client() and reused by every download after that.
     */
    private static OkHttpClient client;

    /**
     * The method is synchronized, so two downloads starting at once cannot each build a client.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    public static void downloadFile(final Activity activity, final String url, String name) {
        // The failure toast uses the application context, so it does not depend on the Activity.
        final Context context = activity.getApplicationContext();
        // The name fixes the file, e.g. "math" gives math.pdf; downloading the same name again
        // overwrites it, because FileOutputStream truncates.
        final File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name + ".pdf");
        // The request and the write run off the main thread; the result comes back to it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = download(url, file);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!ok) {
                            Toast.makeText(context, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        } else if (!activity.isFinishing()) {
                            openFile(activity, file);
                        }
                    }
                });
            }
        }).start();
    }

    private static boolean download(String url, File file) {
        // try-with-resources closes the response on every path, including early returns and
        // exceptions.
        try (Response response = client().newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx status such as 404 counts as failure and writes nothing.
            if (!response.isSuccessful()) {
                return false;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                // Copies at most 8 KB per pass, so the whole file is never held in memory.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void openFile(Activity activity, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus AUTHORITY_SUFFIX. getUriForFile throws if no
        // provider declares that authority or its paths do not cover the file.
        intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + AUTHORITY_SUFFIX, file),
                "application/pdf");
        // Lets the chosen viewer read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
