/*
 * Runs the startup consent and permission check for one activity. checkPermission requests
 * permissions directly when consent was stored earlier; otherwise it first shows a non-cancelable
 * privacy dialog. Agreeing stores the flag and continues, and disagreeing ends with onDisagree.
 * requestNecessaryPermissions reports onSuccess when nothing is missing and onError when the
 * activity is not a ComponentActivity. Otherwise it launches the system request, whose result
 * gives onSuccess or onFailed. endCheck runs before each of these callbacks, and destroy drops the
 * callback so a late result is ignored.
 */
package com.seltarel.light2345.permission;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.seltarel.light2345.R;
import com.seltarel.light2345.baseservice.utils.SpUtils;
import com.seltarel.light2345.baseservice.view.TwoButtonDialog;

import java.util.Map;

/**
 * 启动时的隐私协议与必要权限：首次启动先弹隐私协议，同意后记住、不再弹；
 * 然后通过系统申请尚未授予的必要权限。结果只回调一次。
 */
public class PermissionControl {

    private static final String KEY_PRIVACY_AGREED = "privacy_agreed";
    private static final String REGISTRY_KEY = "necessary_permission";

    private Activity activity;
    private NecessaryPermission.CheckPermissionCallBack callBack;
    private TwoButtonDialog privacyDialog;
    private ActivityResultLauncher<String[]> launcher;
    /**
     * True from checkPermission until an outcome is reported or destroy runs. It is read through
     * isChecking.
     */
    private boolean checking;

    public PermissionControl(Activity activity, NecessaryPermission.CheckPermissionCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    public static boolean isPrivacyAgreed() {
        return SpUtils.getBoolean(KEY_PRIVACY_AGREED, false);
    }

    public void checkPermission() {
        checking = true;
        if (isPrivacyAgreed()) {
            requestNecessaryPermissions();
            return;
        }
        privacyDialog = TwoButtonDialog.create(activity)
                .withTitle(activity.getString(R.string.privacy_title))
                .withContent(activity.getString(R.string.privacy_content))
                .withLeftText(activity.getString(R.string.privacy_disagree))
                .withRightText(activity.getString(R.string.privacy_agree))
                .withClickListener(new TwoButtonDialog.ClickListener() {
                    @Override
                    public void onCancel(TwoButtonDialog dialog) {
                        endCheck();
                        callBack.onDisagree();
                    }

                    @Override
                    public void onConfirm(TwoButtonDialog dialog) {
                        SpUtils.putBoolean(KEY_PRIVACY_AGREED, true);
                        requestNecessaryPermissions();
                    }
                });
        // Not cancelable, so back or an outside tap cannot close the dialog without an answer,
        // which would leave checking true with no callback.
        privacyDialog.setCancelable(false);
        privacyDialog.show();
    }

    private void requestNecessaryPermissions() {
        String[] missing = NecessaryPermission.missing(activity);
        if (missing.length == 0) {
            endCheck();
            callBack.onSuccess();
            return;
        }
        if (!(activity instanceof ComponentActivity)) {
            endCheck();
            callBack.onError();
            return;
        }
        // Registering through the registry with a fixed key, rather than
        // registerForActivityResult, works at any lifecycle point. In return the launcher has to
        // be unregistered by hand, which endCheck does.
        launcher = ((ComponentActivity) activity).getActivityResultRegistry().register(REGISTRY_KEY,
                new ActivityResultContracts.RequestMultiplePermissions(), this::onPermissionResult);
        launcher.launch(missing);
    }

    private void onPermissionResult(Map<String, Boolean> result) {
        // Null after destroy, so a result that arrives later is dropped.
        if (callBack == null) {
            return;
        }
        endCheck();
        // The result map is not read. missing is checked again instead, so a permission granted by
        // any route counts.
        if (NecessaryPermission.missing(activity).length == 0) {
            callBack.onSuccess();
        } else {
            callBack.onFailed();
        }
    }

    private void endCheck() {
        checking = false;
        if (launcher != null) {
            launcher.unregister();
            launcher = null;
        }
    }

    public boolean isChecking() {
        return checking;
    }

    /**
     * 页面结束时调用：关闭协议弹窗，之后不再回调
     */
    public void destroy() {
        endCheck();
        if (privacyDialog != null && privacyDialog.isShowing()) {
            privacyDialog.dismiss();
        }
        privacyDialog = null;
        callBack = null;
        activity = null;
    }
}
