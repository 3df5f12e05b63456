/*
 * Serializable title-and-explanation pair for one permission, readable only through its getters;
 * nothing in the class sets either field.
 */
package com.seltarel.light2345.baseservice.bean;

import java.io.Serializable;

/**
 * 权限说明弹窗（IHomeService.showPermissionDialog）要展示的权限：标题与说明。
 */
public class PermissionInfo implements Serializable {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
