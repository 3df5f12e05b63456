/*
 * Provides the upgrade library's update prompt: the layout id, the views bound from it, and null
 * for the free-flow confirm content. bindContentView caches the views and tries to swap in a head
 * drawable, after which the getters hand them back, two of them changing the view as they do.
 * destory clears every reference.
 */
package com.seltarel.light2345.sdk.upgrade;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltarel.light2345.R;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;
import com.seltarel.light2345.baseservice.utils.ResourceUtils;
import com.upgrade2345.commonlib.interfacz.IUpgradeDialogMaker;

/**
 * 更新弹框样式
 */
public class UpdateDialogMaker implements IUpgradeDialogMaker {

    private ImageView  headImage;
    private ImageView  cancelIcon;
    private TextView   versionTextView;
    private TextView   contentView;
    private TextView   confirmButton;
    private View       downloadFinishView;
    private TextView   ignoreVersionView;   // 忽略版本按钮

    public UpdateDialogMaker() {
    }

    @Override
    public int getContentViewId() {
        return R.layout.update2345_dialog_update_auto;
    }

    @Override
    public String getFreeFlowConfirmContent() {
        return null;
    }

    @Override
    public void bindContentView(View contentView) {
        if (contentView != null) {
            headImage = contentView.findViewById(R.id.iv_head);
            cancelIcon = contentView.findViewById(R.id.bt_cancel_update);
            confirmButton = contentView.findViewById(R.id.bt_confirm_update);
            versionTextView = contentView.findViewById(R.id.tv_version_code);
            this.contentView = contentView.findViewById(R.id.tv_update_log);
            ignoreVersionView = contentView.findViewById(R.id.tv_ignore_this_version);
            downloadFinishView = contentView.findViewById(R.id.tv_download_finish);
            // The head drawable is looked up by name at runtime; a result of 0 means no such
            // resource, so the layout's own image stays.
            int drawableId = ResourceUtils.getIdentifier(ActivityUtils.getContext(), "ic_upgrade_dialog_head",
                    "drawable");
            if (drawableId != 0) {
                headImage.setImageResource(drawableId);
            }

        }
    }

    /**
     * Drops the view references so this maker does not keep the dialog views alive.
     */
    @Override
    public void destory() {
        headImage = null;
        cancelIcon = null;
        confirmButton = null;
        versionTextView = null;
        contentView = null;
        ignoreVersionView = null;
        downloadFinishView = null;
    }


    @Override
    public View getCancelView() {
        return cancelIcon;
    }

    @Override
    public TextView getConfirmView() {
        // The background is set on every call, which needs bindContentView to have found
        // bt_confirm_update first.
        confirmButton.setBackgroundResource(R.drawable.custom_update_start_download_selector);
        return confirmButton;
    }

    @Override
    public TextView getContentView() {
        return contentView;
    }

    @Override
    public View getDownloadFinishView() {
        return downloadFinishView;
    }


    @Override
    public TextView getVersionTiTleView() {
        return versionTextView;
    }

    @Override
    public View getIgnoreVersionView() {
        // Requesting the ignore view makes it visible; if the layout lacks tv_ignore_this_version
        // the null is returned unchanged.
        if (ignoreVersionView != null) {
            ignoreVersionView.setVisibility(View.VISIBLE);
        }
        return ignoreVersionView;
    }
}
