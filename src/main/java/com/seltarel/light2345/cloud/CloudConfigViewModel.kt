/*
 * Loads the remote switch configuration and shares it through LiveData and static fields.
 * requestCloudConfig sends an encrypted request; on code 200 it posts the data to configLiveData,
 * records it as lastConfig, reinitialises ads and saves its JSON to preferences, then posts a
 * finished event. resolveConfig picks the best available config, fills in missing tabs, stores it
 * as currentConfig and posts it back to the view model.
 */
package com.seltarel.light2345.cloud

import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.google.gson.reflect.TypeToken
import com.seltarel.light2345.baseservice.network.RequestManager
import com.seltarel.light2345.baseservice.network.transformer.GsonMapTransformer
import com.seltarel.light2345.baseservice.request.bean.CommonResponse
import com.seltarel.light2345.baseservice.request.bean.ReqData
import com.seltarel.light2345.baseservice.request.callback.BaseCallback
import com.seltarel.light2345.baseservice.utils.AssetUtils
import com.seltarel.light2345.baseservice.utils.ActivityUtils
import com.seltarel.light2345.baseservice.utils.CollectionUtils
import com.seltarel.light2345.baseservice.utils.JsonUtils
import com.seltarel.light2345.baseservice.utils.EventBusHelper
import com.seltarel.light2345.baseservice.utils.SpUtils
import com.seltarel.light2345.event.RequestCloudConfigFinishedEvent
import com.seltarel.light2345.main.tab.MainTabModel
import com.seltarel.light2345.request.applySchedulers
import com.seltarel.light2345.request.request
import com.seltarel.light2345.request.wrapRequest
import com.seltarel.light2345.sdk.ad.AdManager

class CloudConfigViewModel : ViewModel() {
    companion object {
        /**
         * Last config chosen by resolveConfig, shared by every view model instance; reused when
         * the LiveData holds no value.
         */
        var currentConfig: CloudConfig? = null
        /**
         * Set only by a successful request, even when that response's data is null.
         */
        var lastConfig: CloudConfig? = null

        /**
         * Blank config with the field defaults, e.g. keepAlive 1 and rates 0, plus the tab list
         * bundled in assets.
         */
        private fun createDefaultConfig(): CloudConfig {
            val config = CloudConfig()
            config.mainTabList = loadDefaultMainTabs()
            return config
        }

        /**
         * Reads the default_main_tab.json asset and parses it as a list of tabs.
         */
        private fun loadDefaultMainTabs(): List<MainTabModel> {
            val json = AssetUtils.readAssetText(ActivityUtils.getContext(), "default_main_tab.json")
            return JsonUtils.parseList(json, MainTabModel::class.java)
        }

        @JvmStatic
        fun getViewModel(context: Context?): CloudConfigViewModel? {
            var viewModel: CloudConfigViewModel? = null
            if (ActivityUtils.isActivityAlive(context)) {
                viewModel = ViewModelProviders.of(context as FragmentActivity).get(
                    CloudConfigViewModel::class.java
                )
            }
            return viewModel
        }

        @JvmStatic
        fun resolveConfig(viewModel: CloudConfigViewModel?): CloudConfig? {
            var config: CloudConfig? = null
            // The run branch executes only when there is no LiveData value, because also yields
            // the non-null value otherwise.
            viewModel?.configLiveData?.value?.also {
                config = viewModel!!.configLiveData.value
            } ?: run {
                if (currentConfig != null) {
                    config = currentConfig
                } else {
                    if (SpUtils.contains("cloud_config")) {
                        val localJson = SpUtils.getString("cloud_config")
                        // An empty saved string falls through to the default config below.
                        if (!TextUtils.isEmpty(localJson)) {
                            config = JsonUtils.parseObject(localJson, CloudConfig::class.java)
                        }
                    }
                }
            }
            config = config ?: createDefaultConfig()
            // A config whose tab list is null or empty, e.g. a server response without tabs, gets
            // the asset tabs.
            if (CollectionUtils.isEmpty(config?.mainTabList)) {
                config?.mainTabList = loadDefaultMainTabs()
            }
            // The chosen config becomes the static cache, so later calls without a view model
            // return the same object.
            currentConfig = config
            // postValue applies asynchronously, so reading the LiveData right after may still give
            // the old value; use the returned object.
            viewModel?.configLiveData?.postValue(currentConfig)
            return currentConfig
        }
    }

    var configLiveData: MutableLiveData<CloudConfig> = MutableLiveData<CloudConfig>()
    /**
     * These getters read the current LiveData value and fall back to 0 or null before any config
     * is posted.
     */
    val insertScreenAdRate: Int
        get() {
            val config = configLiveData.value
            return if (config != null) config.insertScreenAdRate else 0
        }

    val mainTabList: List<MainTabModel>?
        get() {
            val config = configLiveData.value
            return if (config != null) config.mainTabList else null
        }

    val fullScreenAdRate: Int
        get() {
            val config = configLiveData.value
            return if (config != null) config.fullScreenAdRate else 0
        }

    /**
     * 请求云控配置
     */
    fun requestCloudConfig() {
        // A null request ends the call here without posting the finished event.
        val reqData = ReqData.encryptReqDataV2("CloudControl_getSwitch", null)
        if (reqData == null) {
            return
        }
        val callback: BaseCallback<CommonResponse<CloudConfig?>> =
            object : BaseCallback<CommonResponse<CloudConfig?>>() {

                // Failure still posts the finished event but leaves LiveData, statics and saved
                // JSON unchanged.
                override fun onError(code: Int, msg: String?) {
                    EventBusHelper.post(RequestCloudConfigFinishedEvent())
                }

                override fun onSuccess(result: CommonResponse<CloudConfig?>) {
                    // Other codes skip every update yet still post the finished event below.
                    if (result.code == 200) {
                        // 刷新配置
                        configLiveData.postValue(result.data)
                        lastConfig = result.data
                        // 初始化广告
                        AdManager.instance.initWhenConfigUpdate(ActivityUtils.getContext(), result.data)
                        // 保存数据
                        SpUtils.putString("cloud_config", JsonUtils.toJson(result.data))
                    }
                    EventBusHelper.post(RequestCloudConfigFinishedEvent())
                }
            }
        // The callback is registered with RequestManager under the request tag before the request
        // is subscribed.
        callback.tag = reqData.tag
        RequestManager.getInstance().addCallback(reqData.tag, callback)
        if (null == reqData) {
            callback.onError(BaseCallback.CODE_REQUEST_FAILED, "请求异常，请稍后重试")
        } else {
            // The raw response is wrapped, converted by Gson into CommonResponse of CloudConfig,
            // passed through applySchedulers and delivered to the callback.
            applySchedulers(
                wrapRequest(request(reqData))
                    .compose(
                        GsonMapTransformer<CommonResponse<CloudConfig?>>(
                            object : TypeToken<CommonResponse<CloudConfig?>>() {}.type
                        )
                    )
            ).subscribe(callback)
        }
    }
}
