package com.tencent.qqmini.proxyimpl;

import android.os.IInterface;

/**
 * Stand-in for the QQ mini-game host interface (com.tencent.qqmini.proxyimpl): the AIDL interface the
 * game zone's remote service hands out. Only its type is used, so it declares no calls.
 */
public interface IQqGameAidlInterface extends IInterface {
}
