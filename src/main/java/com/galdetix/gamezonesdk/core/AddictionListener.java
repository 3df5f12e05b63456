/*
 * Single-method callback that a game page implements to show the dialog for a given level.
 */
package com.galdetix.gamezonesdk.core;

/**
 * 防沉迷提示：level 为沉迷等级，由当前游戏页展示。
 */
public interface AddictionListener {
    void showAddictedDialog(int level);
}
