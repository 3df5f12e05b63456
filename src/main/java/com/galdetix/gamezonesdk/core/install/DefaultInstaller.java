/*
 * Singleton fallback that hands an APK to the system installer through a content URI from
 * FileProvider.
 */
package com.galdetix.gamezonesdk.core.install;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.galdetix.gamezonesdk.SdkUtils;
import com.galdetix.gamezonesdk.game.install.Installer;

import java.io.File;

/**
 * 宿主没给安装器时用的安装：把文件经 FileProvider 交给系统的安装界面。
 */
public class DefaultInstaller implements Installer {
    private static final DefaultInstaller INSTANCE = new DefaultInstaller();

    public static DefaultInstaller getInstance() {
        return INSTANCE;
    }

    @Override
    public void install(String path) {
        Application app = SdkUtils.application;
        File file = new File(path);
        // A missing application or file is only logged, and no error reaches the caller.
        if (app == null || !file.exists()) {
            SdkUtils.log("GameZone.GAME", "install: no file", path);
            return;
        }
        // The authority is the host package plus ".gamesdk.fileprovider", e.g.
        // com.example.app.gamesdk.fileprovider, so a provider with that authority must be
        // declared.
        Uri uri = FileProvider.getUriForFile(app, app.getPackageName() + ".gamesdk.fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is required because the intent starts from the application context, and the
        // read grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        app.startActivity(intent);
    }
}
