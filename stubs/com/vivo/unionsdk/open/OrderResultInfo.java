/*
 * Stand-in for vivo's union SDK, which no registry serves: just the members the plug-in calls.
 */
package com.vivo.unionsdk.open;

public class OrderResultInfo {
    private final String transNo;

    OrderResultInfo(String transNo) {
        this.transNo = transNo;
    }

    public String getTransNo() {
        return transNo;
    }
}
