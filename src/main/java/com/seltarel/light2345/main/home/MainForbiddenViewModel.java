/*
 * Holds the home screen's forbidden-account state for one activity. getViewModel returns the
 * instance scoped to that activity, and refresh sends a config request with no parameters. Only a
 * code-200 answer with data replaces the LiveData value that observers read.
 */
package com.seltarel.light2345.main.home;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.reflect.TypeToken;
import com.seltarel.light2345.baseservice.request.bean.CommonResponse;
import com.seltarel.light2345.baseservice.request.callback.BaseCallback;
import com.seltarel.light2345.main.bean.ForbiddenInfo;
import com.seltarel.light2345.request.ConfigRequestHelper;

/**
 * 首页的账号封禁横幅：refresh 向服务端要当前用户的封禁信息，结果发到 forbiddenLiveData。
 */
public class MainForbiddenViewModel extends ViewModel {

    private final MutableLiveData<ForbiddenInfo> forbiddenLiveData = new MutableLiveData<>();

    /**
     * ViewModelProvider keyed on the activity gives every caller in the same activity one shared
     * instance, which survives configuration changes.
     */
    public static MainForbiddenViewModel getViewModel(FragmentActivity activity) {
        return new ViewModelProvider(activity).get(MainForbiddenViewModel.class);
    }

    public MutableLiveData<ForbiddenInfo> getForbiddenLiveData() {
        return forbiddenLiveData;
    }

    /**
     * 失败时保留上次的结果
     */
    public void refresh() {
        ConfigRequestHelper.request("Forbidden_getInfo", new TypeToken<CommonResponse<ForbiddenInfo>>() {
        }.getType(), new BaseCallback<CommonResponse<ForbiddenInfo>>() {
            @Override
            public void onSuccess(CommonResponse<ForbiddenInfo> result) {
                // Any other code, or null data, leaves the value untouched, so observers are not
                // notified.
                if (result.getCode() == 200 && result.getData() != null) {
                    // setValue is allowed here because ConfigRequestHelper delivers the callback
                    // on the main thread through applySchedulers.
                    forbiddenLiveData.setValue(result.getData());
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }
}
