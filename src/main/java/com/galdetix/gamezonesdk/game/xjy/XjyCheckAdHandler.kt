/*
 * Answers a JS bridge query on whether an ad of a given type can be shown. It reads the numeric
 * type from the JSON payload, asks XjyHelper, and replies with hasAd and canClick both set to the
 * same flag.
 */
package com.galdetix.gamezonesdk.game.xjy

import android.text.TextUtils

import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.galdetix.gamezonesdk.SdkUtils
import com.galdetix.gamezonesdk.step.bean.INotProguard

import org.json.JSONObject

class XjyCheckAdHandler : BridgeHandler, INotProguard {
    companion object {
        const val TAG = "GameZone.GAME_XjyCheckAd"
    }

    override fun handler(data: String?, callBackFunction: CallBackFunction?) {
        SdkUtils.log(TAG, "-------->$data")

        // An empty payload returns without calling callBackFunction, so the page gets no reply at
        // all.
        if (TextUtils.isEmpty(data)) return

        //广告类型
        val type = data?.let {
            SdkUtils.getJsonInt(it, "type")
        } ?: -1

        val hasAd = XjyHelper.isAdAvailable(type)
        //回调
        val response = JSONObject()
        response.put("hasAd", hasAd)
        response.put("canClick", hasAd)
        callBackFunction?.onCallBack(response.toString())
    }
}
