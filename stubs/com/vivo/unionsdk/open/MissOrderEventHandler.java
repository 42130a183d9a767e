/*
 * Stand-in for vivo's union SDK, which no registry serves: just the members the plug-in calls.
 */
package com.vivo.unionsdk.open;

import java.util.List;

public interface MissOrderEventHandler {
    void process(List<OrderResultInfo> orders);
}
