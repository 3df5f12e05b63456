/*
 * Exposes native functions to JavaScript in the game page through a WebView interface: checking
 * installed packages, opening H5 games in GameActivity, and checking and playing ads through
 * XjyHelper. Results go back by running a javascript: URL in the same WebView. Each such call is
 * posted to the main-thread handler because interface methods run on a WebView background thread.
 */
package com.galdetix.gamezonesdk.game.xjy

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.galdetix.gamezonesdk.SdkUtils
import com.galdetix.gamezonesdk.plugin.xjy.ResultCallback
import com.galdetix.gamezonesdk.g.JsonUtil
import com.galdetix.gamezonesdk.game.ui.GameActivity
import com.galdetix.gamezonesdk.step.bean.INotProguard

import org.json.JSONException
import org.json.JSONObject

class XjyJsInterface(@JvmField val activity: Activity, @JvmField val webView: WebView) : INotProguard {
    /**
     * Main-looper handler used for every call back into webView and for starting ads.
     */
    @JvmField
    val mHandler = Handler(Looper.getMainLooper())

    companion object {
        const val TAG = "GameZone.GAME_XjyJsInterface"
    }

    /**
     * 判断包名是否安装
     */
    @JavascriptInterface
    fun CheckInstall(pkgName: String?) {
        SdkUtils.log(TAG, "xjy CheckInstall: pkgName = $pkgName")
        val context: Context? = activity
        // Starts true, but every path except a successful lookup sets it to false.
        var isInstalled = true
        if (context != null && !TextUtils.isEmpty(pkgName)) {
            val packageManager: PackageManager = context.applicationContext.packageManager
            try {
                // Any exception counts as not installed, including a missing package.
                packageManager.getPackageInfo(pkgName!!, PackageManager.GET_ACTIVITIES)
            } catch (e: Exception) {
                isInstalled = false
            }
        } else {
            isInstalled = false
        }

        mHandler.post {
            // The page receives 1 or 0 through its global CheckInstall_Return function.
            SdkUtils.loadUrl(webView, "javascript:CheckInstall_Return(${if (isInstalled) 1 else 0})")
        }
    }

    /**
     * 打开H5游戏
     * @param h5GameUrl H5小游戏链接
     */
    @JavascriptInterface
    fun Browser(h5GameUrl: String?) {
        SdkUtils.log(TAG, "xjy Browser: h5GameUrl = $h5GameUrl")
        GameActivity.show(h5GameUrl, true, 0, activity, "")
    }

    /**
     * 获取是否存在广告
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun checkAd(data: String?) {
        SdkUtils.log(TAG, "xjy checkAd: data = $data")

        //广告类型
        val dataObject = JsonUtil.toJsonObject(data)
        // A request without a type becomes -1, which getAdConfigByType maps to null, so hasAd is
        // false.
        val type = if (dataObject.has("type")) dataObject.get("type").asInt else -1
        val hasAd = XjyHelper.isAdAvailable(type)
        //回调
        val response = JSONObject()
        response.put("hasAd", hasAd)
        response.put("canClick", hasAd)
        mHandler.post {
            // The JSON holds only two booleans, so it has no quote or backslash that could end the
            // single-quoted JS string.
            SdkUtils.loadUrl(webView, "javascript:window.dk.checkAdAppCallBack('$response')")
        }
    }

    /**
     * 打开H5游戏(2)
     * @param miniGameUrl H5游戏链接
     * @param isLandscape 是否横屏
     */
    @JavascriptInterface
    fun openH5Game(miniGameUrl: String?, isLandscape: Boolean) {
        SdkUtils.log(TAG, "xjy openH5Game: miniGameUrl = $miniGameUrl, isLandscape = $isLandscape")
        GameActivity.show(miniGameUrl,
                true,
                0,
                isLandscape,
                activity,
                "")
    }

    /**
     * 播放广告
     */
    @JavascriptInterface
    fun playAd(data: String?) {
        SdkUtils.log(TAG, "xjy playAd: data = $data")
        //广告类型
        val dataObject = JsonUtil.toJsonObject(data)
        val type = if (dataObject.has("type")) dataObject.get("type").asInt else -1

        // Showing the ad is posted to the main thread instead of running on the bridge thread.
        mHandler.post {
            XjyHelper.playAd(activity, type, object : ResultCallback {
                override fun onResult(status: Int, message: String?) {
                    //回调
                    val response = JSONObject()
                    // The type is echoed so the page can tell which ad request a status belongs
                    // to.
                    response.put("type", type)
                    response.put("status", status)
                    response.put("message", message ?: "")
                    mHandler.post {
                        // Backslashes are doubled before quotes are escaped, so the backslashes
                        // added for quotes are not doubled again. Example: a message a'b becomes
                        // a\'b inside the JS string literal.
                        SdkUtils.loadUrl(webView, "javascript:window.dk.playAdAppCallBack('${response.toString().replace("\\", "\\\\").replace("'", "\\'")}')")
                    }
                }
            })
        }
    }
}
