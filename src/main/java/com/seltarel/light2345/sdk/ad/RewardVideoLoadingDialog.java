/*
 * Shows a non-cancelable 220 by 180 dp dialog that plays an animated loading image from
 * dialog_reward_video_loading. Instances come from the create factories, one of which also takes a
 * window type. onCreate sizes the content, applies that type only when it is an application window
 * type, then starts the GIF.
 */
package com.seltarel.light2345.sdk.ad;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.seltarel.light2345.R;
import com.seltarel.light2345.baseservice.utils.DensityUtils;
import com.seltarel.light2345.baseservice.view.GifView;
import com.seltarel.light2345.baseservice.view.LoadingDialog;

public class RewardVideoLoadingDialog extends LoadingDialog {

    /**
     * The default TYPE_APPLICATION (2) passes the 2..99 check in onCreate; a system type such as
     * TYPE_APPLICATION_OVERLAY (2038) passed to create is ignored.
     */
    private int windowType = WindowManager.LayoutParams.TYPE_APPLICATION;

    private RewardVideoLoadingDialog(Context context) {
        this(context, R.style.Common_CustomDialogTransparent);
        mContext = context;
    }

    /**
     * Back key and outside taps are disabled, so the caller must dismiss this dialog itself.
     */
    public static RewardVideoLoadingDialog create(Context context) {
        RewardVideoLoadingDialog dialog = new RewardVideoLoadingDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    private RewardVideoLoadingDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    private RewardVideoLoadingDialog(Context context, int theme, int windowType) {
        super(context, theme);
        mContext = context;
        this.windowType = windowType;
    }

    public static RewardVideoLoadingDialog create(Context context, int windowType) {
        RewardVideoLoadingDialog dialog = new RewardVideoLoadingDialog(context, R.style.Common_CustomDialogTransparent,
                windowType);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both dimensions are fixed dp values converted to pixels; the inflated root's own layout
        // params are not used because inflate gets no parent.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams
                (DensityUtils.dp2px(getContext(), 220.0F), DensityUtils.dp2px(getContext(), 180.0F));
        View root = LayoutInflater.from(getContext()).inflate(R.layout.dialog_reward_video_loading, null);
        setContentView(root, layoutParams);
        Window window = getWindow();
        if (window != null) {
            try {
                // 仅设置应用级窗口类型
                if (windowType >= WindowManager.LayoutParams.TYPE_APPLICATION
                        && windowType <= WindowManager.LayoutParams.LAST_APPLICATION_WINDOW) {
                    window.setType(windowType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        showLoadingGif();
    }

    /**
     * Must run after setContentView in onCreate, since gifView is looked up in that content.
     */
    private void showLoadingGif() {
        GifView gifView = findViewById(R.id.gifView);
        gifView.setGifResource(R.drawable.ic_reward_video_loading);
    }
}
