/*
 * Hands an apk file to the system installer through a content uri.
 */
package com.seltarel.light2345.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 安装下载好的安装包：经 FileProvider 把文件交给系统的安装界面。
 */
public class ApkInstaller {

    public static void install(Context context, File apk) {
        // The authority is the package name plus .fileprovider, so a provider must be declared
        // with that authority.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the uri, and the new task flag allows contexts
        // that are not activities.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
