/*
 * Outcome handed to ThirdPayResultListener for a pay request.
 */
package com.torritor.sy.sdk.core.fun.pay;

public enum PayResult {
    SUCCESS,
    CANCEL,
    FAILURE,
}
