/*
 * Run by exitApp; VivoPluginTest expects it only after the player confirms.
 */
package com.torritor.sy.sdk.core.plugin.am;

public interface AmExitAppCallback {
    void exit();
}
