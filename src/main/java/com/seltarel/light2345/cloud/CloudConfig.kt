/*
 * Serializable bean of remote switches: ad rates, SDK type, ad id sets, tab list and integer
 * flags, two of which are read as booleans.
 */
package com.seltarel.light2345.cloud

import com.seltarel.light2345.baseservice.annotation.NotProguard
import com.seltarel.light2345.main.tab.MainTabModel
import java.io.Serializable

@NotProguard
class CloudConfig : Serializable {

    var fullScreenAdRate = 0
    var insertScreenAdRate = 0
    var adSdkType = 0

    /**
     * 是否开启拉活
     */
    var keepAlive = 1
    /**
     * Only exactly 1 counts as open, so the default of 1 means enabled.
     */
    val isKeepAliveOpen: Boolean
        get() = keepAlive == 1
    var bannerAdId: AdConfig? = null
    var preloadAdId: AdConfig? = null
    var videoLoadTime = 0f
    var mainTabList: List<MainTabModel>? = null
    /**
     * 中间按钮
     */
    var centralTab = 0

    /**
     * 是否开启互动广告
     */
    var interactiveAd = 0
    /**
     * Defaults to 0, so off unless the config sets 1.
     */
    val isInteractiveAdOpen: Boolean
        get() = interactiveAd == 1
}
