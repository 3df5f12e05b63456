/*
 * Exercises WebViewActivity's page bridge end to end. Each test sends a call message into the page
 * channel that the web view exposes, then reads the app's answers back from the scripts the app
 * evaluates in the page. PageScripts, a shadow installed for every WebView, parses each
 * _handleMessageFromNative script into a BridgeMessage held in a static list. call finds a reply
 * there by its callback id, and pageHeard filters the app's own calls by handler name. setUp
 * clears that list, opens the activity on the local server's index page and fires onPageFinished.
 * The replies carry numeric codes, such as 200, 400, 404, 405, 407 and 421, that the tests
 * compare.
 */
package com.seltarel.light2345.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeMessage;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.seltarel.light2345.R;
import com.seltarel.light2345.cloud.CloudConfig;
import com.seltarel.light2345.sdk.ad.AdManager;
import com.seltarel.light2345.baseservice.bean.UserInfo;
import com.seltarel.light2345.baseservice.common.CommonPaths;
import com.seltarel.light2345.baseservice.user.UserManager;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;
import com.seltarel.light2345.pay.BindAlipayActivity;
import com.seltarel.light2345.testing.AppTestRunner;

import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The page's calls through the bridge as the app joins it: WebViewActivity's fragment builds the
 * page with WebAgentFactory, the test sends what the page script sends and reads what the app
 * hands back to the page: replies to its calls, and calls of the page's own handlers.
 */
@RunWith(AppTestRunner.class)
@Config(shadows = JsBridgeProcessorTest.PageScripts.class)
public class JsBridgeProcessorTest {

    /** Keeps every script the app runs in a page, in order. */
    @Implements(WebView.class)
    public static class PageScripts extends ShadowWebView {
        /**
         * Static so that the test can read it without holding the shadow. setUp clears it, so each
         * test sees only its own scripts.
         */
        static final List<BridgeMessage> messages = new ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // The argument runs from just after the first '(' to two characters before the end,
            // which drops the closing ")" and one more trailing character. The argument is a
            // script string literal, so JSONTokener.nextValue unquotes it into the JSON text that
            // BridgeMessage parses.
            int start = script.indexOf('(');
            if (script.startsWith("WebViewJavascriptBridge._handleMessageFromNative")) {
                try {
                    messages.add(BridgeMessage.fromJson((String) new JSONTokener(
                            script.substring(start + 1, script.length() - 2)).nextValue()));
                } catch (org.json.JSONException e) {
                    // A script that cannot be parsed fails the test at once instead of being
                    // skipped.
                    throw new AssertionError(e);
                }
            }
            // super still runs, so ShadowWebView keeps handling the script as usual.
            super.evaluateJavascript(script, callback);
        }
    }

    private Application app;
    private WebViewActivity activity;
    private WebView webView;
    /**
     * Counter for callback ids. It starts at 0 in each test instance.
     */
    private int calls;

    @Before
    public void setUp() {
        PageScripts.messages.clear();
        app = RuntimeEnvironment.getApplication();
        ActivityUtils.init(app);
        // ARouter must be initialised before the activity, because bridge calls that navigate go
        // through it.
        ARouter.init(app);
        String url = CommonPaths.getBaseUrl() + "/h5/index.html";
        activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra("webview_url", url)).setup().get();
        WebViewFragment fragment = (WebViewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        webView = fragment.getWebview();
        // the page has loaded: its side of the bridge is in, and messages reach it at once
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
    }

    /** Calls method as the page does and returns the app's reply. */
    private JSONObject call(String method, String data) {
        // The ids run js_cb_1, js_cb_2 and so on, and are unique within a test, so a reply to an
        // earlier call never matches.
        String callbackId = "js_cb_" + (++calls);
        ((BridgeWebView.PageChannel) shadowOf(webView).getJavascriptInterface(BridgeMessage.CHANNEL))
                .send(BridgeMessage.call(method, data, callbackId).toJson());
        // The reply is searched for right after send, with no looper idle. A handler that answers
        // later fails here with "no reply".
        for (BridgeMessage message : PageScripts.messages) {
            if (callbackId.equals(message.responseId)) {
                // responseData holds the reply's own JSON text, which fastjson parses into the
                // object the tests read.
                return JSON.parseObject(message.responseData);
            }
        }
        throw new AssertionError("no reply to " + method);
    }

    /** What the app passed to the page's handler, in order. */
    private static List<JSONObject> pageHeard(String handlerName) {
        // Keeps only the messages whose handlerName matches, in the order their scripts ran. Each
        // one's data is parsed as JSON.
        List<JSONObject> heard = new ArrayList<>();
        for (BridgeMessage message : PageScripts.messages) {
            if (handlerName.equals(message.handlerName)) {
                heard.add(JSON.parseObject(message.data));
            }
        }
        return heard;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void userInfoLoggedInAndNot() {
        // With no user stored, the user-info call answers 400.
        assertEquals(400, call("jsCallJavaUserInfo", null).getIntValue("code"));
        // After updateUser, the same call answers 200 and returns the stored ids and token.
        UserManager.getInstance().updateUser(new Gson().fromJson(
                "{\"userId\":\"u1\",\"passId\":\"p1\",\"token\":\"t1\",\"inviteCode\":\"AB12\"}", UserInfo.class));
        JSONObject user = call("jsCallJavaUserInfo", null);
        assertEquals(200, user.getIntValue("code"));
        assertEquals("u1", user.getJSONObject("data").getString("userId"));
        assertEquals("t1", user.getJSONObject("data").getString("token"));
    }

    @Test
    public void navigationOpensTheRoute() {
        String page = CommonPaths.getBaseUrl() + "/h5/task.html";
        // The route's webview_url query carries the encoded page URL, which the started
        // WebViewActivity receives decoded as the extra of that name.
        assertEquals(200, call("jsCallJavaStartActivity",
                "yzz2345://planet.light/webView/activity?webview_url=" + Uri.encode(page)).getIntValue("code"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(page, started.getStringExtra("webview_url"));
        // a new window with full screen asked as 1
        assertEquals(200, call("jsCallJavaNewStartActivity",
                "{\"url\":\"" + page + "\",\"isFullscreen\":1,\"backStyle\":0}").getIntValue("code"));
        // isFullscreen 1 reaches the intent as an int extra. If it were missing, the read would
        // give the default 0.
        assertEquals(1, shadowOf(app).getNextStartedActivity().getIntExtra("isFullscreen", 0));
        // With no isFullscreen or backStyle, the call answers 405.
        assertEquals(405, call("jsCallJavaNewStartActivity", "{\"url\":\"" + page + "\"}").getIntValue("code"));
    }

    @Test
    public void withdrawOpensTheExchangePage() {
        // The reply code is not checked here, only the activity that the call starts.
        call("jsCallJavaWithdraw", null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(CommonPaths.EXCHANGE_URL, started.getStringExtra("webview_url"));
    }

    @Test
    public void storageSavesThenGives() {
        // A save answers 200, and a later get with the same key returns the stored string
        // unchanged.
        assertEquals(200, call("jsCallJavaSaveData", "{\"key\":\"coins\",\"data\":\"12\"}").getIntValue("code"));
        JSONObject got = call("jsCallJavaGetData", "{\"key\":\"coins\"}");
        assertEquals(200, got.getIntValue("code"));
        assertEquals("12", got.getString("data"));
    }

    @Test
    public void cryptoDecryptsWhatItEncrypted() {
        // Arguments are comma-joined. The encrypt reply's version and encryptText are joined back
        // after the same leading 1 to build the decrypt call.
        JSONObject encrypted = call("jsCallJavaEncryptString", "1,hello");
        assertEquals(200, encrypted.getIntValue("code"));
        JSONObject decrypted = call("jsCallJavaDecryptString",
                "1," + encrypted.getString("version") + "," + encrypted.getString("encryptText"));
        assertEquals("hello", decrypted.getString("plainText"));
    }

    @Test
    public void deviceAndAppInfo() {
        JSONObject device = call("jsCallJavaGetDeviceInfo", null);
        assertEquals(200, device.getIntValue("code"));
        assertEquals(activity.getPackageName(), device.getJSONObject("data").getString("packageName"));
        JSONObject version = call("jsCallJavaAppVersionCode", null);
        assertEquals(200, version.getIntValue("code"));
        assertTrue(version.containsKey("versionCode"));
        // A package that is not installed answers 407.
        assertEquals(407, call("jsCallJavaQueryAPP", "com.example.absent").getIntValue("code"));
    }

    @Test
    public void aDialogsButtonReachesThePage() {
        assertEquals(200, call("jsCallJavaShowDialog",
                "{\"type\":2,\"title\":\"T\",\"content\":\"C\",\"leftText\":\"No\",\"rightText\":\"Yes\"}").getIntValue("code"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Clicking dialog_confirm sends dialogClickCallback to the page with eventType 3. No idle
        // runs before the check, so this must happen at once.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertEquals(3, pageHeard("dialogClickCallback").get(0).getIntValue("eventType"));
    }

    @Test
    public void permissionAndUsageStatsQueries() {
        JSONObject permission = call("jsCallJavaGetPermissionState", "android.permission.CAMERA");
        assertEquals(200, permission.getIntValue("code"));
        // Robolectric grants no permissions by default, so CAMERA reads as FALSE.
        assertEquals(Boolean.FALSE, permission.getBoolean("permission"));
        JSONObject usage = call("jsCallJavaQueryPackageUsageStatsPermission", null);
        assertEquals(200, usage.getIntValue("code"));
        // Only the presence of the key is checked, not its value.
        assertTrue(usage.getJSONObject("data").containsKey("hasPermission"));
    }

    @Test
    public void aPageDownloadFromTheLocalServerReportsProgressAndIsQueried() throws Exception {
        // a page's own link to the file (the game SDK's downloads of the bare url are kept apart)
        String url = CommonPaths.getBaseUrl() + "/files/game-demo.bin?from=page";
        // Before any download of this url has started, PreDownload answers 421.
        assertEquals(421, call("jsCallJavaPreDownload", "{\"url\":\"" + url + "\"}").getIntValue("code"));
        // Stands for the web view handing the page's link to the app's DownloadListener.
        shadowOf(webView).getDownloadListener().onDownloadStart(url, "", "", "application/octet-stream", 0);
        // Polls up to 100 times at 50 ms, about 5 s, idling each round so that progress posted to
        // the main thread reaches the page, until a progress of 100 is heard.
        for (int i = 0; i < 100 && pageHeard("downloadProgress").stream()
                .noneMatch(p -> p.getIntValue("progress") == 100); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(url, pageHeard("downloadProgress").get(0).getString("url"));
        JSONObject info = call("jsCallJavaQueryDownloadInfo", "{\"url\":\"" + url + "\"}");
        // The query must report status 8 and an actualDes path that names a non-empty file.
        assertEquals(8, info.getJSONObject("data").getIntValue("status"));
        assertTrue(new java.io.File(info.getJSONObject("data").getString("actualDes")).length() > 0);
    }

    @Test
    public void shareOpensTheShareSheetAndTellsThePage() throws Exception {
        assertEquals(200, call("jsCallJavaShare", "{\"shareType\":2,\"shareChannel\":1}").getIntValue("code"));
        Intent chooser = null;
        // The chooser starts only after the share data comes back, so this polls for it like the
        // download loop does.
        for (int i = 0; i < 100 && chooser == null; i++) {
            Thread.sleep(50);
            idle();
            chooser = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        JSONObject result = pageHeard("shareCallback").get(0);
        assertEquals(1, result.getIntValue("result"));
        // The scene equals the shareType 2 that the page sent.
        assertEquals(2, result.getIntValue("scene"));
    }

    @Test
    public void accountBind() {
        // Authorize type 1 starts BindAlipayActivity.
        assertEquals(200, call("jsCallJavaGotoAuthorize", "{\"type\":1}").getIntValue("code"));
        assertEquals(BindAlipayActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // no WeChat on this device: the page hears the failure
        assertEquals(200, call("jsCallJavaGotoAuthorize", "{\"type\":2}").getIntValue("code"));
        // The failure result is queued, so an idle is needed before the page hears it.
        idle();
        assertTrue(pageHeard("WeiXinAuthResult").get(0).getIntValue("code") != 200);
        // no type: nothing to bind
        assertEquals(200, call("jsCallJavaGotoAuthorize", "{}").getIntValue("code"));
    }

    /**
     * Initialises AdManager at launch, drains the looper, then applies a CloudConfig with only a 5
     * s video load time and no adSdkType set.
     */
    private static void useGroMore() {
        AdManager.getInstance().initWhenLaunch(RuntimeEnvironment.getApplication());
        idle();
        CloudConfig config = new CloudConfig();
        config.setVideoLoadTime(5f);
        AdManager.getInstance().initWhenConfigUpdate(RuntimeEnvironment.getApplication(), config);
    }

    /**
     * The "status" field of each call to the named handler, in order.
     */
    private static List<String> statuses(String handlerName) {
        List<String> statuses = new ArrayList<>();
        for (JSONObject heard : pageHeard(handlerName)) {
            statuses.add(heard.getString("status"));
        }
        return statuses;
    }

    @Test
    public void aRewardVideoThePageAsksForReportsTheAdsEventsInOrder() {
        useGroMore();
        assertEquals(200, call("jsCallJavaOpenRewardVideo",
                "{\"adId\":\"gm-reward\",\"sceneId\":\"task\",\"rewardName\":\"coin\",\"rewardAmount\":10}")
                .getIntValue("code"));
        // Lets the reward ad load and show before the tap.
        idle();
        // a tap on the ad closes it
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.getChildAt(content.getChildCount() - 1).performClick();
        idle();
        // A single tap yields both onAdClick and onAdClose, with the click first.
        assertEquals(Arrays.asList("onAdSuccess", "onVideoAdStartPlay", "onVideoAdFinish", "onAdClick", "onAdClose"),
                statuses("notifyRewardVideoStatus"));
        // Besides the status stream, finish and close each reach their own handler exactly once.
        assertEquals(1, pageHeard("notifyRewardVideoFinish").size());
        assertEquals(1, pageHeard("notifyRewardVideoClose").size());
    }

    @Test
    public void aNativeAdIsPlacedWhereThePageSaysAndRemoved() {
        useGroMore();
        // The page gives the ad's position as top and left, its size as width and height, and a
        // viewId that becomes the view's tag.
        assertEquals(200, call("jsCallJavaShowNativeExpressAd", "{\"adId\":\"gm-native\",\"sceneId\":\"feed\","
                + "\"viewId\":\"ad1\",\"mode\":0,\"width\":300,\"height\":100,\"top\":120,\"left\":10}").getIntValue("code"));
        idle();
        assertEquals(Arrays.asList("onAdLoaded", "onRenderSuccess", "onAdShow"), statuses("notifyNativeExpressAdStatus"));
        // in the web view, at the page's position (dp; one px per dp here)
        View ad = webView.findViewWithTag("ad1");
        assertEquals(10, ad.getLeft());
        assertEquals(120, ad.getTop());
        assertEquals(300, ad.getWidth());
        // Removal by the same viewId takes the tagged view back out of the web view.
        assertEquals(200, call("jsCallJavaRemoveNativeAd", "{\"viewId\":\"ad1\",\"mode\":0}").getIntValue("code"));
        assertNull(webView.findViewWithTag("ad1"));
    }

    @Test
    public void unknownAndMissingArgumentCalls() {
        // An unregistered method answers 404. Missing data, or an object without the needed key,
        // answers 405.
        assertEquals(404, call("jsCallJavaGotoMainGuide", null).getIntValue("code"));
        assertEquals(405, call("jsCallJavaSaveData", null).getIntValue("code"));
        assertEquals(405, call("jsCallJavaGetData", "{}").getIntValue("code"));
    }
}
