/*
 * Holds the settings of one ad slot, and counts the slot as usable only when the config is
 * non-null and its adSenseId is non-empty.
 */
package com.galdetix.gamezonesdk.game.xjy

import android.text.TextUtils

import com.galdetix.gamezonesdk.step.bean.INotProguard

import kotlin.jvm.JvmStatic

class AdConfig : INotProguard {
    var adSenseId: String? = null
    var rewardName: String? = ""
    var rewardAmount: Int = 0
    var adSceneId: String? = null

    companion object {
        /**
         * 判断广告配置是否有效
         */
        @JvmStatic
        fun isValid(config: AdConfig?): Boolean = !TextUtils.isEmpty(config?.adSenseId)
    }
}
