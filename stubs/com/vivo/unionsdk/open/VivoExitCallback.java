/*
 * Stand-in for vivo's union SDK, which no registry serves: just the members the plug-in calls.
 */
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitCancel();

    void onExitConfirm();
}
