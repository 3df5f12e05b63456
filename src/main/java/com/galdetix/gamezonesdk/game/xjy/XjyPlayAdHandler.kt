/*
 * Handles the JS bridge request to play an ad. It reads the type from the JSON payload and starts
 * the ad through XjyHelper, and CallbackResponder forwards each status as JSON with status and
 * message.
 */
package com.galdetix.gamezonesdk.game.xjy

import android.app.Activity
import android.text.TextUtils

import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.galdetix.gamezonesdk.SdkUtils
import com.galdetix.gamezonesdk.plugin.xjy.ResultCallback
import com.galdetix.gamezonesdk.step.bean.INotProguard

import org.json.JSONObject

class XjyPlayAdHandler(@JvmField val activity: Activity) : BridgeHandler, INotProguard {
    companion object {
        const val TAG = "GameZone.GAME_XjyPlayAd"
    }

    override fun handler(data: String?, callBackFunction: CallBackFunction?) {
        SdkUtils.log(TAG, "-------->", data)

        // An empty payload returns before any ad starts, and no reply is sent.
        if (TextUtils.isEmpty(data)) return

        //广告类型
        val type = data?.let {
            SdkUtils.getJsonInt(it, "type")
        } ?: -1

        XjyHelper.playAd(activity, type, CallbackResponder(callBackFunction))
    }

    /**
     * One responder may receive several statuses for a single ad. A null message is sent as an
     * empty string, and no type field is added, unlike the WebView interface reply.
     */
    class CallbackResponder(@JvmField val callback: CallBackFunction?) : ResultCallback {
        override fun onResult(status: Int, message: String?) {
            SdkUtils.log(TAG, "callbackResponse: status = $status, message: $message")
            val response = JSONObject()
            response.put("status", status)
            response.put("message", message ?: "")
            callback?.onCallBack(response.toString())
        }
    }
}
