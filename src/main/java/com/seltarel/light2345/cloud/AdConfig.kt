/*
 * Serializable bean holding two nullable lists of ad entries, one per SDK field; each entry
 * carries type, id and scene strings.
 */
package com.seltarel.light2345.cloud

import android.text.TextUtils
import com.seltarel.light2345.baseservice.annotation.NotProguard
import java.io.Serializable

@NotProguard
class AdConfig : Serializable {

    var gromore: List<AdInfo>? = null

    var tradplus: List<AdInfo>? = null

    @NotProguard
    class AdInfo : Serializable {
        var adType: String? = null
        var adId: String? = null
        var adScene: String? = null

        override fun toString(): String {
            return "{adType:$adType,adId:$adId,adScene:$adScene}"
        }

        /**
         * Usable only when adId is non-null and non-empty; adType and adScene are ignored.
         */
        fun valid(): Boolean {
            return !TextUtils.isEmpty(adId)
        }
    }
}
