package com.seltarel.light2345.baseservice.base;

import android.app.Application;

import com.seltarel.light2345.baseservice.hotpatch.HotPatchConfig;
import com.seltarel.light2345.baseservice.utils.ActivityUtils;

/**
 * The Application's start-up work, moved out of the Application class. The Application calls
 * {@link #onCreate(Application)} in every process, then {@link #onCreateSelfThread(Application)}
 * in the app's own (main) process or {@link #onCreateNotMainProcess(Application)} in any other.
 */
public abstract class AbstractApplicationLike extends BaseApplicationLike {

    protected Application mContext;

    /**
     * Subclasses call super first: it keeps the Application, starts tracking activities
     * and lets a pending hot patch take effect.
     */
    public void onCreate(Application application) {
        mContext = application;
        ActivityUtils.init(application);
        HotPatchConfig.onAppStart();
    }

    public void onCreateSelfThread(Application application) {
    }

    public void onCreateNotMainProcess(Application application) {
    }
}
