package com.seltarel.light2345.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.seltarel.light2345.baseservice.network.RequestManager;
import com.seltarel.light2345.baseservice.network.transformer.GsonMapTransformer;
import com.seltarel.light2345.baseservice.request.bean.CommonResponse;
import com.seltarel.light2345.baseservice.request.bean.ReqData;
import com.seltarel.light2345.baseservice.request.callback.BaseCallback;
import com.seltarel.light2345.testing.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The cloud-config request as CloudConfigViewModel sends it, end to end against the local server.
 */
@RunWith(AppTestRunner.class)
public class CloudConfigRequestTest {

    @Test
    public void cloudConfigComesBackFromTheServer() throws InterruptedException {
        ReqData reqData = ReqData.encryptReqDataV2("CloudControl_getSwitch", null);
        CommonResponse<?>[] result = new CommonResponse<?>[1];
        String[] error = new String[1];
        BaseCallback<CommonResponse<JsonObject>> callback = new BaseCallback<CommonResponse<JsonObject>>() {
            @Override
            public void onSuccess(CommonResponse<JsonObject> response) {
                result[0] = response;
            }

            @Override
            public void onError(int code, String msg) {
                error[0] = code + " " + msg;
            }
        };
        callback.setTag(reqData.getTag());
        RequestManager.getInstance().addCallback(reqData.getTag(), callback);
        RequestKt.applySchedulers(RequestKt.wrapRequest(RequestKt.request(reqData))
                .compose(new GsonMapTransformer<CommonResponse<JsonObject>>(
                        new TypeToken<CommonResponse<JsonObject>>() {}.getType())))
                .subscribe(callback);

        for (int i = 0; i < 500 && result[0] == null && error[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(null, error[0]);
        assertNotNull(result[0]);
        assertEquals(200, result[0].getCode());
        JsonObject config = (JsonObject) result[0].getData();
        assertEquals(2, config.getAsJsonArray("mainTabList").size());
        assertEquals(1, config.get("keepAlive").getAsInt());
    }
}
