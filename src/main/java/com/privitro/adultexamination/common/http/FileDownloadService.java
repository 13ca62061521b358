package com.privitro.adultexamination.common.http;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.privitro.adultexamination.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a course file into the app's external files (Download) and opens it with a viewer
 * app through MyProvider.
 */
public class FileDownloadService {

    /**
     * The manifest declares MyProvider with this suffix after the application id.
     */
    private static final String AUTHORITY_SUFFIX = ".fileprovider";

    private static OkHttpClient client;

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    public static void downloadFile(final Activity activity, String url, String name) {
        final Context context = activity.getApplicationContext();
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(context, "文件地址为空", Toast.LENGTH_SHORT).show();
            return;
        }
        final String fullUrl = fullUrl(context, url);
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            Toast.makeText(context, "存储不可用，无法下载", Toast.LENGTH_SHORT).show();
            return;
        }
        final File file = new File(dir, fileName(fullUrl, name));
        Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show();
        // The request and the write run off the main thread; the result comes back to it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = download(fullUrl, file);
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

    /**
     * Writes to a temporary file first, so a broken download never leaves a half file under the
     * real name.
     */
    private static boolean download(String url, File file) {
        File part = new File(file.getPath() + ".part");
        try (Response response = client().newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return false;
            }
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                return false;
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            if (file.exists() && !file.delete()) {
                return false;
            }
            return part.renameTo(file);
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            part.delete();
            return false;
        }
    }

    private static void openFile(Activity activity, File file) {
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + AUTHORITY_SUFFIX, file);
        } catch (IllegalArgumentException e) {
            // The provider's paths do not cover the file.
            e.printStackTrace();
            Toast.makeText(activity, "文件已保存：" + file.getPath(), Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType(file.getName()));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可以打开该文件的应用，文件已保存：" + file.getPath(), Toast.LENGTH_LONG).show();
        }
    }

    private static String mimeType(String fileName) {
        String extension = extension(fileName);
        if (extension == null) {
            return "*/*";
        }
        extension = extension.toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (type != null) {
            return type;
        }
        return "pdf".equals(extension) ? "application/pdf" : "*/*";
    }

    /**
     * The given name made safe for a file name, with the url's extension when it has none
     * ("pdf" when the url has none either).
     */
    private static String fileName(String url, String name) {
        String path = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            name = TextUtils.isEmpty(path) ? "file" : path;
        }
        name = name.replaceAll("[\\\\/:*?\"<>|\\s]+", "_");
        if (extension(name) == null) {
            String extension = path == null ? null : extension(path);
            name = name + "." + (extension == null ? "pdf" : extension);
        }
        return name;
    }

    /**
     * The short letters-and-digits part after the last dot, or null ("v1.2 notes" has none).
     */
    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        if (dot > 0 && name.substring(dot + 1).matches("[A-Za-z0-9]{1,5}")) {
            return name.substring(dot + 1);
        }
        return null;
    }

    /**
     * A url without a scheme is a path on the app's server.
     */
    private static String fullUrl(Context context, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        if (url.startsWith("//")) {
            return "http:" + url;
        }
        String base = context.getString(R.string.base_url);
        if (base.endsWith("/") && url.startsWith("/")) {
            return base + url.substring(1);
        }
        return base + url;
    }
}
