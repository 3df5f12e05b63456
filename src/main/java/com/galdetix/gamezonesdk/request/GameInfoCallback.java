/*
 * Turns the game-info response into a call on DeepLinkPresenter: a usable body passes its gameUrl
 * to onGameInfo, and anything else logs an event and calls onGameInfoError.
 */
package com.galdetix.gamezonesdk.request;

import com.galdetix.gamezonesdk.SdkUtils;
import com.galdetix.gamezonesdk.core.presenter.DeepLinkPresenter;
import com.galdetix.gamezonesdk.d.ResponseCallback;

import org.json.JSONObject;

/**
 * 游戏信息接口的回复：{"code":200,"data":{"gameCode":..,"gameUrl":..,"title":..}}，其它回复都算失败。
 */
public class GameInfoCallback implements ResponseCallback {
    public final DeepLinkPresenter presenter;

    public GameInfoCallback(DeepLinkPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String body) {
        try {
            JSONObject json = new JSONObject(body);
            JSONObject data = json.optJSONObject("data");
            // A code other than 200, a missing data object or unparsable JSON all fall through to
            // the error path, while an absent gameUrl still counts as success and passes an empty
            // string.
            if (json.optInt("code") == 200 && data != null) {
                presenter.onGameInfo(data.optString("gameUrl"));
                return;
            }
        } catch (Exception e) {
            SdkUtils.logError("GameZone.GAME", "gameInfo", e.getMessage());
        }
        SdkUtils.onEvent("deeplink_open#request_error", "deeplink_invalid_data");
        presenter.onGameInfoError();
    }

    @Override
    public void onFailure() {
        SdkUtils.onEvent("deeplink_open#request_error");
        presenter.onGameInfoError();
    }
}
