/*
 * Checks the backend for a newer app build and, if there is one, offers it in a dialog, downloads
 * the package and opens the installer. checkVersion sends the request on a new thread and returns
 * to the main thread to decide. askToUpdate wires the dialog's buttons either to download or to
 * the callback. download writes the file on another thread, reports progress through progress,
 * then calls install on the main thread.
 */
package com.melravex.communal.library.module.VersionManager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melravex.communal.library.R;
import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.util.Constants;
import com.melravex.communal.library.widget.Dialogs.CustomSimpleDialog;
import com.melravex.communal.library.widget.Dialogs.DialogBtnCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Asks the backend ("checkVersion") for the newest version; when it is newer than the app's
 * versionCode the user is asked to update (a forced update can't be put off), then the package is
 * downloaded with progress and handed to the system installer.
 */
public class VersionManager {
    private final Activity mActivity;
    private final VersionCheckerCallBack mCallBack;
    /**
     * One client serves both the version check and the download.
     */
    private final OkHttpClient mClient = new OkHttpClient();

    public VersionManager(Activity activity, VersionCheckerCallBack callBack) {
        this.mActivity = activity;
        this.mCallBack = callBack;
    }

    /**
     * @param silent true to check without the loading view
     */
    public void checkVersion(final boolean silent) {
        // Silent only skips showing the loading view. dismissLoadingView is still called on every
        // outcome.
        if (!silent) {
            mCallBack.showLoadingView();
        }
        final int versionCode;
        try {
            // If the installed versionCode cannot be read, the check ends with onError before any
            // request is sent.
            versionCode = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            mCallBack.dismissLoadingView();
            mCallBack.onError();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                LinkLinkNetInfo info;
                try {
                    // Posts the installed versionCode as the form field versionCode, for example
                    // "12".
                    Request request = new Request.Builder().url(Constants.SERVER_URL + "checkVersion")
                            .post(new FormBody.Builder().add("versionCode", String.valueOf(versionCode)).build()).build();
                    Response response = mClient.newCall(request).execute();
                    // Any network or parse failure becomes a null result, which the main-thread
                    // step reports as onError.
                    info = new Gson().fromJson(response.body().string(), LinkLinkNetInfo.class);
                    response.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    info = null;
                }
                final LinkLinkNetInfo result = info;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCallBack.dismissLoadingView();
                        // Tests run in order: a failed or missing reply gives onError; no data
                        // object, or a server versionCode not above the installed one, gives
                        // noNewVersion. With 12 installed, 12 from the server gives noNewVersion
                        // and 13 opens the dialog.
                        if (result == null || !result.isSuccess()) {
                            mCallBack.onError();
                        } else if (result.getData() == null || !result.getData().isJsonObject()
                                || result.getData().getAsJsonObject().get("versionCode").getAsInt() <= versionCode) {
                            mCallBack.noNewVersion();
                        } else {
                            askToUpdate(result.getData().getAsJsonObject());
                        }
                    }
                });
            }
        }).start();
    }

    private static String text(JsonObject version, String name) {
        // A missing or JSON-null field reads as an empty string.
        return version.has(name) && !version.get(name).isJsonNull() ? version.get(name).getAsString() : "";
    }

    private void askToUpdate(JsonObject version) {
        final String url = text(version, "url");
        // An absent forceUpdate means an optional update.
        final boolean force = version.has("forceUpdate") && version.get("forceUpdate").getAsBoolean();
        CustomSimpleDialog dialog = new CustomSimpleDialog(mActivity,
                mActivity.getString(R.string.library_version_new, text(version, "versionName")),
                text(version, "description"),
                mActivity.getString(R.string.library_version_update),
                mActivity.getString(R.string.library_version_later),
                force, new DialogBtnCallback() {
            @Override
            public void handleSubmit(Object obj) {
                // An empty url makes the request builder throw inside download's try, which ends
                // in onError.
                download(url);
            }

            @Override
            public void handleCancel() {
                mCallBack.onDismissed();
            }
        });
        // Cancelling the dialog without a button closes the app when the update is forced;
        // otherwise it counts as putting the update off.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (force) {
                    mCallBack.forceCloseApp();
                } else {
                    mCallBack.onDismissed();
                }
            }
        });
        dialog.show();
    }

    private void progress(final int percent) {
        // Progress is posted to the main thread because download calls this from its worker
        // thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCallBack.onProgressUpdate(String.valueOf(percent));
            }
        });
    }

    /**
     * Downloads the package into the cache folder, reporting 0, the percentages between (kept
     * within 1..98), then opens it with the installer and reports 99.
     */
    private void download(final String url) {
        progress(0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A fixed name in the cache folder, so each download overwrites the last one.
                final File file = new File(mActivity.getCacheDir(), "library_update.apk");
                Response response = null;
                OutputStream out = null;
                try {
                    response = mClient.newCall(new Request.Builder().url(url).build()).execute();
                    ResponseBody body = response.body();
                    // A non-2xx reply or a missing body is turned into an exception so it takes
                    // the onError path.
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("download failed: " + response.code());
                    }
                    // contentLength is -1 when the size is unknown, which pins progress at 1.
                    long total = body.contentLength();
                    InputStream in = body.byteStream();
                    out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int last = 0;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        // Percent is clamped to 1..98 so that 0 and 99 stay reserved for start and
                        // end. With a total of 1,000,000, 5,000 bytes give 0, raised to 1; 500,000
                        // give 50; 995,000 give 99, lowered to 98.
                        int percent = total > 0 ? (int) Math.min(98, Math.max(1, done * 100 / total)) : 1;
                        // Only changes are posted, so even a large file sends at most 98 updates.
                        if (percent != last) {
                            last = percent;
                            progress(percent);
                        }
                    }
                    out.close();
                    response.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mCallBack.onError();
                        }
                    });
                    // Returning here skips install, while the finally block still closes the file
                    // and the response.
                    return;
                } finally {
                    if (out != null) {
                        try {
                            // Closing again after the success path is harmless; this mainly covers
                            // failures midway through.
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (response != null) {
                        response.close();
                    }
                }
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Install starts before the end value 99 is reported.
                        install(file);
                        mCallBack.onProgressUpdate("99");
                    }
                });
            }
        }).start();
    }

    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // From API 24 on, a file URI handed to another app throws, so a content URI from
        // FileProvider is used along with read permission. The authority must match a provider
        // declared for this app.
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".library.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }
}
