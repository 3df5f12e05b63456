/*
 * Hosts the home screen: it wires up the Wi-Fi list view, the toolbar buttons and the avatar,
 * passes the launch intent or a new intent to IntentHandler, and starts an update check on a
 * background executor. WifiMangerView reports its state through a listener that sets the status
 * text, the loading bar and the debug text. It also receives this activity's resume and destroy
 * calls and the results of Wi-Fi requests. One Handler carries both the delayed touch-intercept
 * release and the back-press reset, and onDestroy clears both. Back is consumed by a two-press
 * exit, and the debug text shows only while DebugConfig allows it.
 */
package com.talbevia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.browser2345.base.statistics.EventTracker;
import com.browser2345.base.statistics.PropEvent;
import com.browser2345.base.util.ImageLoader;
import com.browser2345.base.util.Logger;
import com.browser2345.base.util.ScreenUtil;
import com.talbevia.user.UserManager;
import com.talbevia.update.UpdateCallback;
import com.talbevia.update.UpdateManager;
import com.talbevia.app.Browser;
import com.talbevia.base.BaseActivity;
import com.talbevia.debugconfig.DebugConfig;
import com.talbevia.inter.WifiStateListener;
import com.talbevia.mine.MineActivity;
import com.talbevia.slidinguppanel.SlidingUpPanelLayout;
import com.talbevia.utils.AppExit;
import com.talbevia.utils.IntentHandler;
import com.talbevia.utils.TaskExecutor;
import com.talbevia.widget.CircleImageView;
import com.talbevia.widget.CustomToast;
import com.talbevia.widget.SmartInterceptView;
import com.talbevia.wifi.bean.WifiItem;
import com.talbevia.wifi.view.WifiMangerView;

public class MainActivity extends BaseActivity implements View.OnClickListener{

    private static final int EXIT_DELAY_MS = 2000;
    /**
     * Counts back presses in the current window; each press posts a runnable that sets it back to
     * 0 after EXIT_DELAY_MS.
     */
    private int backPressCount;
    /**
     * Built without a Looper argument while the activity is constructed, so it runs its tasks on
     * the main thread; onDestroy empties it.
     */
    private Handler handler = new Handler();
    private ImageView refreshButton;
    private ImageView moreButton;
    private CircleImageView headImage;
    private ViewGroup wifiHeadLayout;
    private WifiMangerView wifiManagerView;
    private TextView wifiStateText;
    private ProgressBar wifiLoadingBar;
    private SmartInterceptView rootView;
    private SlidingUpPanelLayout.PanelState panelState = SlidingUpPanelLayout.PanelState.COLLAPSED;
    private TextView debugInfoText;

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
        checkUpdate();
        // debugInfoText is assigned only here, and onResume, which always follows onCreate,
        // dereferences it in updateDebugInfo.
        initDebugView();
        // onNewIntent repeats this call, so an intent delivered to an already running instance is
        // handled too.
        IntentHandler.handleIntent(this, getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        IntentHandler.handleIntent(this, intent);
    }

    private void initViews() {
        refreshButton = (ImageView) findViewById(R.id.iv_refresh);
        moreButton    = (ImageView) findViewById(R.id.iv_more);
        wifiStateText = (TextView)  findViewById(R.id.tv_wifistate);
        wifiLoadingBar= (ProgressBar)findViewById(R.id.pb_wifi_loading);
        headImage     = (CircleImageView) findViewById(R.id.iv_head);
        rootView      = (SmartInterceptView)findViewById(R.id.siv_root);
        wifiManagerView=(WifiMangerView)  findViewById(R.id.wmv_wifi);
        wifiHeadLayout= (ViewGroup)        findViewById(R.id.vg_wifi_head);
        wifiManagerView.setmActivity(this);

        headImage.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        wifiHeadLayout.setOnClickListener(this);

        // The listener sends Wi-Fi status into this screen: text goes to wifiStateText, a View
        // visibility constant goes to the loading bar, and a clicked item's toString goes to the
        // debug text, which shows only in debug mode.
        wifiManagerView.setWifiStateListener(new WifiStateListener() {
            @Override
            public void onWifiStateText(String text) {
                wifiStateText.setText(text);
            }

            @Override
            public void onWifiPbVisibility(int visibility) {
                wifiLoadingBar.setVisibility(visibility);
            }

            @Override
            public void onWifiItemClicked(WifiItem wifiItem) {
                setDebugText(wifiItem.toString());
            }
        });
        // The integer division runs first, so a 1920 px screen gives 1920/3 = 640, times 2 = 1280;
        // a 1000 px screen gives 333 * 2 = 666.
        wifiManagerView.getLayoutParams().height  =   ScreenUtil.getScreenHeight((Context) this) / 3 * 2;
        // Even when called with false, this still posts the 300 ms release, which sets intercept
        // to false again.
        setInterceptEnabled(false);
        wifiHeadLayout.setVisibility(View.GONE);
        refreshButton.setVisibility(View.VISIBLE);
        moreButton.setVisibility(View.VISIBLE);
        wifiManagerView.setForegroundPage(true);

        EventTracker.onEvent(PropEvent.ofEventId("show").type("homepage").pageName("homepage"));
    }

    /**
     * Runs UpdateManager.checkUpdate off the main thread through the shared TaskExecutor; errors
     * are only logged, and the dismiss callback just defers to the superclass.
     */
    private void checkUpdate() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                UpdateManager.checkUpdate(MainActivity.this, new UpdateCallback() {
                    @Override public void onErrorUpgrade(int errCode, String errMsg) {
                        super.onErrorUpgrade(errCode, errMsg);
                        Logger.log("MainActivity", "onErrorUpgrade==>" + errMsg);
                    }
                    @Override
                    public void onUpdateDialogDismiss(boolean show, boolean upgrade, boolean notify) {
                        super.onUpdateDialogDismiss(show, upgrade, notify);
                    }


                });
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Wi-Fi request code is passed on; any other result is left to the superclass.
        if (requestCode == WifiMangerView.REQUEST_CODE_WIFI) {
            if (wifiManagerView != null)
                wifiManagerView.handleActivityResult();
        }

    }
    @Override
    public void onClick(View v) {
        // Dispatches by view id; any id not listed falls through to default and does nothing.
        switch (v.getId()){

            case R.id.iv_head:
                startActivity(new Intent(this, MineActivity.class));
                EventTracker.onEvent(PropEvent.ofEventId("click").type("userpage").pageName("homepage").position("avatar"));
                break;
            case R.id.vg_wifi_head:
                // Tapping the Wi-Fi header blocks touches on rootView until the 300 ms release
                // runs.
                setInterceptEnabled(true);
                EventTracker.onEvent(PropEvent.ofEventId("click").type("wifi").pageName("homepage").position("weatherad"));
                break;

            case R.id.iv_refresh:
                if(wifiManagerView != null) {
                    wifiManagerView.refresh();
                }
                break;
            case R.id.iv_more:
                if(wifiManagerView != null) {
                    wifiManagerView.showMorePopup(v);
                }
                break;
            default:
                break;
        }
    }

    // Intercepts touches briefly, then releases them after 300 ms
    private void setInterceptEnabled(boolean enabled){
        if(rootView!=null){
            rootView.setIntercept(enabled);
            // Each call posts its own release, so an intercept turned on by any call is cleared
            // within 300 ms of that call, unless onDestroy has removed the pending task.
            handler.postDelayed(()->releaseIntercept(),300);
        }
    }

    private void releaseIntercept(){
        // Runs only from the handler; rootView was already null-checked before the task was
        // posted.
        rootView.setIntercept(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wifiManagerView != null)
            wifiManagerView.onResume();

        // Reloaded on every resume, so a change in login state made elsewhere shows when this
        // screen returns.
        loadUserHead();
        updateDebugInfo();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wifiManagerView != null)
            wifiManagerView.onDestroy();
        // Drops any pending intercept releases and back-press resets, so none of them runs after
        // destruction.
        if(handler!=null)
            handler.removeCallbacksAndMessages(null);
    }

    private void loadUserHead() {

        // The avatar URL is loaded only when the user is logged in and the URL is non-empty;
        // otherwise the default head drawable replaces any avatar shown before.
        if (UserManager.getInstance().isLogin() && !TextUtils.isEmpty(UserManager.getInstance().getAvatarUrl())) {
            ImageLoader.with(WifiApp.getApplication()).loadImage(UserManager.getInstance().getAvatarUrl(), headImage, R.drawable.icon_home_image_head);
        } else {
            if (headImage != null) {
                headImage.setImageResource(R.drawable.icon_home_image_head);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            // Returning true consumes the key, so the default back action never finishes the
            // activity; the app exits only through handleBackPress.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // A second back press within the delay exits the app
    private void handleBackPress() {
        // Trace: the first press gives a count of 1 and shows the toast; a second press within
        // 2000 ms gives 2, which is over 1, so the app finishes and exits.
        backPressCount++;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressCount = 0;
            }
        }, EXIT_DELAY_MS);

        if (backPressCount > 1) {
            finish();
            AppExit.exit(this);
        } else {
            String strText = Browser.getApplication().getString(R.string.press_oncemore_exit_app);
            CustomToast.show(this, strText);
        }
    }

    private void initDebugView() {
        debugInfoText = (TextView) findViewById(R.id.tv_wifi_debug_info);
    }

    private void updateDebugInfo() {
        // Visibility is read again from DebugConfig on each resume; turning debug off also clears
        // any text left over from an earlier item.
        if (DebugConfig.isDebugEnabled()) {
            debugInfoText.setVisibility(View.VISIBLE);

        } else {
            debugInfoText.setText("");
            debugInfoText.setVisibility(View.GONE);
        }
    }

    private void setDebugText(String text) {
        if (text == null) {
            text = "";
        }
        // While the view is hidden the text is dropped, not stored, so enabling debug later shows
        // nothing until the next item click.
        if (debugInfoText.getVisibility() == View.VISIBLE) {
            debugInfoText.setText(text);
        }
    }
}
