package com.seltarel.light2345.webview.jsapi;

import androidx.fragment.app.Fragment;

/**
 * Kept by a web fragment that asks for it (useFragmentHelper): the fragment the page's calls act
 * on.
 */
public class FragmentHelper {

    private final Fragment fragment;

    public FragmentHelper(Fragment fragment) {
        this.fragment = fragment;
    }
}
