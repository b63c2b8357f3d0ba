/*
 * Runs the required-update flow for the login screen. startCheck shows a progress dialog and asks
 * VersionFunc to look for a newer build, which answers through versionDidFoundNew or
 * versionDidFinish. A found build brings up a dialog that offers only download or quit. Download
 * goes through a ConnectionFuc created on first use, whose callbacks update the progress text,
 * report failure or hand back a local path. Before install, the archive's package name and signer
 * set must match the installed app, or the activity finishes; clean() releases both helpers at
 * teardown.
 */
package com.pingan.tradeplatform.slide.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;

import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.document.func.ConnectionFuc;
import com.pingan.tradeplatform.version.VersionFunc;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

/**
 * 负责处理检查新版本的逻辑代码.
 */
class CheckNewVersionCategory extends BaseCategory
        implements VersionFunc.VersionFuncAction, ConnectionFuc.ConnectionFucListener {
    private VersionFunc mVersionFunc;
    /**
     * Stays null until the user accepts the update, which is why clean() and the download button
     * both check it.
     */
    private ConnectionFuc mConnectionFunc;

    public CheckNewVersionCategory(LoginActivity activity, ViewHolder viewHolder) {
        super(activity, viewHolder);
        mVersionFunc = new VersionFunc(this);
    }

    public void startCheck() {
        mActivity.showProgressDialog(null, mActivity.getString(R.string.check_new_version), false);
        mVersionFunc.startCheckingNewVersion();
    }

    public void clean() {
        if (mVersionFunc != null) {
            mVersionFunc.clean();
        }
        if (mConnectionFunc != null) {
            mConnectionFunc.clean();
        }
    }

    @Override
    public void versionDidFoundNew(final String newVersionPath, long length) {
        mActivity.dismissProgressDialog();

        String msg = "需要更新才能继续使用.";
        // A length of zero or less leaves the size line out; for example 3145728 bytes gives
        // 3145728 / 1048576.0 = 3.00, shown as 文件大小:3.00M.
        if (length > 0) {
            // 字节换算为MB
            msg += "\n文件大小:" + String.format("%.2f", length / 1048576.0) + "M";
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        // Not cancellable, so back or an outside tap cannot dismiss it; the user must pick
        // download or quit.
        builder.setCancelable(false);
        builder.setTitle("发现新版本");
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                mActivity.showProgressDialog(null,
                        mActivity.getResources().getString(R.string.loading_file, "OK"), false);
                // Reused on later taps, so accepting again does not build a second loader.
                if (mConnectionFunc == null) {
                    mConnectionFunc = new ConnectionFuc(CheckNewVersionCategory.this);
                }
                mConnectionFunc.loadFileInBackThread(Uri.parse(newVersionPath), ".apk");

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining the update closes the login screen.
                mActivity.finish();
            }
        });
        builder.create().show();

    }

    @Override
    public void versionDidFinish() {
        mActivity.dismissProgressDialog();
    }

    @Override
    public void connectionDidLoadFile(ConnectionFuc connection, String uri) {
        mActivity.showToast(uri);
        mActivity.dismissProgressDialog();
        tryInstallNewVersionApk(uri);
    }

    @Override
    public void connectionDidLoadProgress(ConnectionFuc connection, int progress, long bytes) {

        // The byte count from the callback is shown with a K suffix; the progress percentage is
        // not used.
        mActivity.setProgressDialogMessage(mActivity.getResources().getString(R.string.loading_file, bytes + "K"));

    }

    @Override
    public void connectionDidLoadFailed(ConnectionFuc connection, String error) {
        mActivity.dismissProgressDialog();
        mActivity.showToast(error);
        // A failed download ends the login screen, the same as declining.
        mActivity.finish();
    }

    @Override
    public void connectionDidFoundHasLoaded(ConnectionFuc connection, String uri) {
        mActivity.showToast(uri);
        mActivity.dismissProgressDialog();
        tryInstallNewVersionApk(uri);
    }

    private void tryInstallNewVersionApk(String uri) {
        if (!isSignedAsThisApp(uri)) {
            mActivity.showToast("安装包校验失败");
            mActivity.finish();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uriFile = Uri.fromFile(new File(uri));
        intent.setDataAndType(uriFile, "application/vnd.android.package-archive");
        mActivity.startActivity(intent);
        mActivity.finish();
    }

    private boolean isSignedAsThisApp(String apkPath) {
        try {
            PackageManager pm = mActivity.getPackageManager();
            String packageName = mActivity.getPackageName();
            // Reads the archive's manifest and signing certificates without installing it; null
            // means the file could not be parsed.
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !packageName.equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Signers are compared as sets, so order and duplicates do not count: archive {A}
            // against installed {A} passes, {A, B} against {A} fails.
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
