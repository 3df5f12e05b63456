/*
 * Host hook handed the file path of a downloaded package.
 */
package com.galdetix.gamezonesdk.game.install;

/**
 * 安装下载好的安装包，path 为文件路径。
 */
public interface Installer {
    void install(String path);
}
