/*
 * Gives callers the AIDL binder interface of the QQ mini-game process.
 */
package com.galdetix.gamezonesdk;

import com.tencent.qqmini.proxyimpl.IQqGameAidlInterface;

/**
 * QQ 小游戏进程的远端服务。
 */
public interface RemoteService {
    IQqGameAidlInterface getAidlInterface();
}
