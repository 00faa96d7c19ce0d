/*
 * Handles app upgrades through dialogs. showNoticeDialog shows the new version's notes and, on
 * confirm, opens the download path in whatever activity views that URI. The in-app path runs
 * showDownloadDialog, which shows a progress dialog and starts an OkHttp download. The background
 * callback writes the file under external storage and posts DOWNLOAD and DOWNLOAD_FINISH messages
 * to mHandler, which updates the bar and then starts the install on the handler's thread.
 * progress, cancelUpdate and mSavePath are shared between those two threads.
 */
package com.miterel.driver.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.cyveno.common.okhttp.CommonOkHttpClient;
import com.miterel.driver.R;
import com.miterel.driver.mylib.entity.Update;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateManager_File {
    private Context mContext;
    private String updateInfo;
    private long localcode;
    private long servicecode;
    private HashMap<String, String> map;
    private int progress;
    private ProgressBar mProgress;
    private static final int DOWNLOAD = 1;
    private static final int DOWNLOAD_FINISH = 2;
    private static final int UPDATE = 3;
    HashMap<String, String> mHashMap;
    private String mSavePath;
    private boolean cancelUpdate = false;
    private boolean flag;
    private Dialog mDownloadDialog;
    private String versionCode = "";
    private boolean isupdate = true;
    private String isMustUpdate;
    private String serviceCode;

    /**
     * isMustUpdate must be non-null; "1" makes the notice dialog impossible to cancel.
     */
    public UpdateManager_File(Context context, String isMustUpdate) {
        this.mContext = context;

        this.isMustUpdate = isMustUpdate;
    }

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs this object. Construct it on the main thread so the UI calls made here are
     * allowed.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE:
                    // The up-to-date toast shows only while the server code is not above the local
                    // one. Once isupdate turns false, it stays false for this object.
                    if (servicecode > localcode) {
                        isupdate = false;
                    }
                    if (!isupdate) {
                        break;
                    }
                    // Duration 1 is Toast.LENGTH_LONG.
                    Toast.makeText(mContext, "已是最新版本", 1).show();
                    break;
                case DOWNLOAD:
                    mProgress.setProgress(progress);
                    break;
                case DOWNLOAD_FINISH:
                    cancelUpdate = true;
                    mDownloadDialog.dismiss();
                    // mSavePath was set by the download callback before this message was posted,
                    // so the file location is known here.
                    installApk();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * update.isforced_updating decides whether the dialog stays open after confirm. isMustUpdate
     * separately decides whether it can be cancelled.
     */
    public void showNoticeDialog(final Update update, final String downloadpath) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("升级新版本" + update.version + "（当前版本" + getCurrentVersion(mContext) + "）");
        //如果是强制更新则点击对话框之外无效，无需点击取消按钮。
        if (isMustUpdate.equals("1")) {
            builder.setMessage(update.update_content);
        } else {
            builder.setMessage(update.update_content);
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int arg1) {
                    dialog.dismiss();
                }
            });
        }
        // Passing a null listener here, then replacing the button's click listener after show(),
        // stops AlertDialog from closing on click, so the code decides itself whether to close.
        builder.setPositiveButton("立即更新", null);
        builder.create();

        final AlertDialog finalNoticeDialog = builder.create();
        if (isMustUpdate.equals("1")) {
            finalNoticeDialog.setCanceledOnTouchOutside(false);
            finalNoticeDialog.setCancelable(false);
        }
        finalNoticeDialog.show();

        // getButton returns the button only after show() has built the dialog, so this call must
        // follow it.
        Button okButton = finalNoticeDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Uri uri = Uri.parse(downloadpath);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(intent);
                if (update.isforced_updating.equals("1")) {
                    // For a forced update the dialog is kept rather than closed, so the user comes
                    // back to it after the viewer.
                    finalNoticeDialog.show();
                } else {
                    finalNoticeDialog.dismiss();
                }
            }
        });
    }

    /**
     * Stores the URL for downloadapk and resets cancelUpdate so an earlier finish does not stop
     * the new download at once. It then shows a dialog that outside touches do not close, before
     * starting.
     */
    private void showDownloadDialog(String downloadpath) {
        this.downloadpath = downloadpath;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("正在更新");
        builder.setMessage(updateInfo);
        View view = LayoutInflater.from(mContext).inflate(R.layout.softupdate_progress, null);
        mProgress = (ProgressBar) view.findViewById(R.id.update_progress);
        builder.setView(view);
        cancelUpdate = false;
        mDownloadDialog = builder.create();
        mDownloadDialog.setCanceledOnTouchOutside(false);
        mDownloadDialog.show();

        downloadApk();
    }

    private void downloadApk() {
        downloadapk();      //开启线程下载
    }

    private String downloadpath;

    private void downloadapk() {
        Request request = new Request.Builder().url(downloadpath).build();
        CommonOkHttpClient.getIntence().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                // Saves to the download folder at the external storage root as For_DRIVER.apk,
                // overwriting any earlier file; mkdir creates only that last folder.
                String sdpath = Environment.getExternalStorageDirectory() + "/";
                mSavePath = sdpath + "download";
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    File file = new File(mSavePath);
                    if (!file.exists())
                        file.mkdir();
                    File apkfile = new File(mSavePath, "For_DRIVER.apk");
                    fos = new FileOutputStream(apkfile);
                    long count = 0;
                    while (true) {
                        len = is.read(buf);
                        count += len;
                        // Percentage of bytes read so far: 1024 of 4096 gives 25. It is posted to
                        // the handler so the ProgressBar is updated on the handler's thread.
                        progress = (int) (((float) count / total) * 100);
                        mHandler.sendEmptyMessage(DOWNLOAD);
                        // read returns -1 at end of stream, which ends the loop and asks the
                        // handler to close the dialog and install.
                        if (len <= 0) {
                            mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                            break;
                        }
                        fos.write(buf, 0, len);
                        // Checked after each write, so setting cancelUpdate stops the download and
                        // leaves the partial file on disk.
                        if (cancelUpdate) {
                            break;
                        }
                    }
                } catch (Exception e) {
                } finally {
                    // Each stream is closed in its own try, so a failure closing one still lets
                    // the other close.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }

                }
            }
        });
    }

    /**
     * Does nothing if the file is missing. NEW_TASK lets the activity start from a non-activity
     * Context.
     */
    private void installApk() {
        File file = new File(mSavePath, "For_DRIVER.apk");
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Returns the installed versionName, or "1.0" if the package lookup fails.
     */
    public static String getCurrentVersion(Context context) {
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
            String version = info.versionName;
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        return "1.0";
    }

}
