package com.seltarel.light2345.webview.interfaces;

import com.seltarel.light2345.event.CustomToobarExpandEvent;

/**
 * An activity that hosts a web page with its own title bar.
 */
public interface IActivityWebView {

    /**
     * @param visibility View.VISIBLE or View.GONE for the close button
     */
    void setCloseVisibility(int visibility);

    /** Hides the page's right button in the title bar. */
    void hideExpand();

    /** Shows the page's right button: its text, and the url a tap opens. */
    void setExpand(CustomToobarExpandEvent expand);

    boolean enableRefreshLayout();
}
