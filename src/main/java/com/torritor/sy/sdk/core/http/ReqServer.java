package com.torritor.sy.sdk.core.http;

/**
 * Description: 服务器，名称对应 BuildConfig.HOST_CONFIG 中的地址
 */
public enum ReqServer {
    SY_SERVER,
}
