/*
 * Receives each login outcome; loginInfo carries the openid or an error message.
 */
package com.torritor.sy.sdk.core.plugin.am;

public interface AppMarketLoginCallback {
    void done(LoginResult result, AmLoginInfo loginInfo);
}
