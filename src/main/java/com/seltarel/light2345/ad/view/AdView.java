/*
 * Builds a launch-ad overlay by inflating the main_launch_ad layout into this RelativeLayout and
 * binding its child views with ButterKnife. Callers fill the ad container, logo container and skip
 * view through the getters, then call addToDecorView to lay the whole view over the activity
 * window.
 */
package com.seltarel.light2345.ad.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltarel.light2345.R;

public class AdView extends RelativeLayout {


    private Context mContext;



    @BindView(R.id.fl_launch_ad_container)
    FrameLayout mAdContainer;
    @BindView(R.id.logo_container)
    View mLogoContainer;
    @BindView(R.id.img_logo_view)
    ImageView mImageLogo;
    @BindView(R.id.tv_launch_ad_holder)
    TextView mHolderView;
    @BindView(R.id.tv_skip)
    TextView mTvSkip;

    public AdView(@NonNull Context context) {
        super(context);
        // Kept for addToDecorView, which can attach the view only when this context is an
        // Activity.
        this.mContext = context;
        initViews();
    }

    private void initViews() {
        // Passing this as the parent attaches the layout's children directly to this view, so
        // ButterKnife finds every bound id under it.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.main_launch_ad, this);
        ButterKnife.bind(this, rootView);
    }

    public ViewGroup getAdContainer() {
        return mAdContainer;
    }

    public View getLogoViewContainer() {
        return mLogoContainer;
    }

    public TextView getSkipView(){
        return mTvSkip;
    }

    public void addToDecorView() {
        // With a non-Activity context, such as an application context, this does nothing and the
        // view stays detached.
        if (mContext instanceof Activity) {
            View decor = ((Activity) mContext).getWindow().getDecorView();
            if (decor instanceof ViewGroup) {
                ((ViewGroup) decor).addView(this);
            }
        }
    }

}
