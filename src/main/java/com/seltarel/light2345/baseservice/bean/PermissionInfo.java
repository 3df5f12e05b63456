package com.seltarel.light2345.baseservice.bean;

import java.io.Serializable;

/**
 * 权限说明弹窗（IHomeService.showPermissionDialog）要展示的权限；它的字段由读它的弹窗定。
 */
public class PermissionInfo implements Serializable {
}
