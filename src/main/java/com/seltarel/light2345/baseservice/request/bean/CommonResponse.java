/*
 * Generic envelope for server replies: a status code, a message and a payload of type T, readable
 * through getters only.
 */
package com.seltarel.light2345.baseservice.request.bean;

import java.io.Serializable;

/**
 * 服务端的统一响应：code 200 成功，401 登录失效。
 */
public class CommonResponse<T> implements Serializable {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
