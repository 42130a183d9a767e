/*
 * Receives the outcome of a pay call together with a message.
 */
package com.torritor.sy.sdk.core.plugin.am;

import com.torritor.sy.sdk.core.fun.pay.PayResult;

public interface ThirdPayResultListener {
    void result(PayResult payResult, String msg);
}
