package com.seltarel.light2345.main.interfacz;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the main screen's tab fragments. onCreateView inflates getLayoutId(), binds ButterKnife,
 * then calls initViews and initData, all before onViewCreated. mActivity and hostActivity are the
 * activity the fragment is attached to.
 */
public abstract class AbstractMainTabFragment extends Fragment {

    protected Activity mActivity;
    protected Activity hostActivity;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
        hostActivity = mActivity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews(savedInstanceState);
        initData(savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    protected void initViews(@Nullable Bundle savedInstanceState) {
    }

    protected void initData(@Nullable Bundle savedInstanceState) {
    }

    /**
     * Called when the user taps the tab that is already selected.
     */
    public void refresh() {
    }

    /**
     * @return true when the fragment consumed the back press
     */
    public boolean handleBack() {
        return onBackPressed();
    }

    public boolean onBackPressed() {
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * @return true while the fragment is added and its view (and bound fields) exist
     */
    public boolean isViewAlive() {
        return isAdded() && getView() != null;
    }
}
