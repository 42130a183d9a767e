/*
 * Gson model of the server's common reply. ret is boxed, so a reply without it gives null rather
 * than 0.
 */
package com.torritor.sy.sdk.core.http;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 服务器统一返回，ret 为 0 时 content 有值
 */
public class SyResp<T> {
    @SerializedName("ret")
    private Integer ret;

    @SerializedName("msg")
    private String msg;

    @SerializedName("content")
    private T content;

    public Integer getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public T getContent() {
        return content;
    }
}
