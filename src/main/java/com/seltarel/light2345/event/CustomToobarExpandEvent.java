package com.seltarel.light2345.event;

/**
 * A page's custom toolbar right button: its text and the url it opens.
 */
public class CustomToobarExpandEvent {

    public final String content;
    public final String url;

    public CustomToobarExpandEvent(String content, String url) {
        this.content = content;
        this.url = url;
    }
}
