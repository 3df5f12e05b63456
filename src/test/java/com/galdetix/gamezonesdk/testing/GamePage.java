package com.galdetix.gamezonesdk.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.github.lzyzsd.jsbridge.BridgeMessage;
import com.galdetix.gamezonesdk.R;
import com.galdetix.gamezonesdk.core.view.GameWebView;
import com.galdetix.gamezonesdk.game.ui.GameActivity;
import com.galdetix.gamezonesdk.game.ui.GameFragment;
import com.seltarel.light2345.cloud.CloudConfig;
import com.seltarel.light2345.sdk.ad.AdManager;
import com.seltarel.light2345.testing.TestApp;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the game page in a screen the SDK started: opens the started activity, finishes the page
 * load (the bridge script goes in), sends bridge messages the way the page script does, and reads what
 * the app sends back to the page.
 */
public class GamePage {
    private static final String RECEIVER = "WebViewJavascriptBridge._handleMessageFromNative(";

    public final FragmentActivity activity;
    public final GameWebView webView;
    private int seq;

    private GamePage(FragmentActivity activity) {
        this.activity = activity;
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.game_sdk_fragment_container);
        webView = ((GameFragment) fragment).getWebview();
        String url = shadowOf(webView).getLastLoadedUrl();
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        idle();
    }

    /**
     * The app started (its Application has run GameSdkHelper.setup and the ad networks' init), with the
     * ad config before the cloud's answer (GroMore serving).
     */
    public static void startApp() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.start();
        AdManager.getInstance().initWhenConfigUpdate(app, new CloudConfig());
    }

    /** The app started (startApp), with a game page open. */
    public static GamePage openGame() throws ClassNotFoundException {
        startApp();
        GameActivity.show("https://game.gamecenter.example/farm/index.html", false, 0,
                RuntimeEnvironment.getApplication(), "");
        return openStarted();
    }

    /** The activity the app last started, created and resumed, with its game page loaded. */
    @SuppressWarnings("unchecked")
    public static GamePage openStarted() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<? extends FragmentActivity> type =
                (Class<? extends FragmentActivity>) Class.forName(intent.getComponent().getClassName());
        return new GamePage(Robolectric.buildActivity(type, intent).setup().get());
    }

    /** As openStarted, once the activity shows a game page. */
    public static GamePage of(FragmentActivity activity) {
        return new GamePage(activity);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the ad over the page (an ad stand-in's placeholder, the content's last view): a click, which closes it. */
    public void tapAd() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.getChildAt(content.getChildCount() - 1).performClick();
        idle();
    }

    public ShadowWebView shadow() {
        return shadowOf(webView);
    }

    /** Calls the app's handler as the page would; returns the answer (null when none came within 2 s). */
    public String call(String handlerName, String data) throws InterruptedException {
        String callbackId = "js_cb_" + (++seq);
        String before = shadow().getLastEvaluatedJavascript();
        shadow().getWebViewClient().shouldOverrideUrlLoading(webView,
                BridgeMessage.SCHEME + Uri.encode(BridgeMessage.call(handlerName, data, callbackId).toJson()));
        for (int i = 0; i < 100; i++) {
            // some answers come from a background thread: let them reach the main thread
            idle();
            String after = shadow().getLastEvaluatedJavascript();
            BridgeMessage answer = after == null || after.equals(before) ? null : lastMessage();
            if (answer != null && callbackId.equals(answer.responseId)) {
                return answer.responseData;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** A game-SDK call: {"method":..,"params":..} through the bridge's custom handler. */
    public String callMethod(String method, Object params) throws Exception {
        org.json.JSONObject data = new org.json.JSONObject().put("method", method).putOpt("params", params);
        return call("handlerCustom", data.toString());
    }

    /** Every message the app sent to the page, in order (the test runs with @Config(shadows = ScriptLog.class)). */
    public List<BridgeMessage> sent() {
        List<BridgeMessage> messages = new ArrayList<>();
        for (String script : ((ScriptLog) shadow()).scripts) {
            BridgeMessage message = parse(script);
            if (message != null) {
                messages.add(message);
            }
        }
        return messages;
    }

    /** Keeps each script a web view runs; ShadowWebView keeps the last one only. */
    @Implements(WebView.class)
    public static class ScriptLog extends ShadowWebView {
        final List<String> scripts = new ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    /** The last message the app sent to the page. */
    public BridgeMessage lastMessage() {
        return parse(shadow().getLastEvaluatedJavascript());
    }

    private static BridgeMessage parse(String script) {
        try {
            String literal = script.substring(RECEIVER.length(), script.length() - ");".length());
            return BridgeMessage.fromJson(new JSONArray("[" + literal + "]").getString(0));
        } catch (Exception e) {
            return null;
        }
    }

    /** Runs the main looper one task at a time until done() holds or 10 s pass; returns each new message sent to the page meanwhile. */
    public List<BridgeMessage> runUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        List<BridgeMessage> messages = new ArrayList<>();
        String last = shadow().getLastEvaluatedJavascript();
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            String now = shadow().getLastEvaluatedJavascript();
            if (now != null && !now.equals(last)) {
                last = now;
                messages.add(parse(now));
            }
        }
        return messages;
    }
}
