/*
 * Supplies one shared AppMarketFactory, a single VivoPlugin held in a private enum constant, so
 * the JVM creates it once, when the enum is first used.
 */
package com.torritor.sy.am;

import com.torritor.sy.sdk.am.lib.vivo.VivoPlugin;
import com.torritor.sy.sdk.core.plugin.AppMarketFactory;

/**
 * Description: 扩展
 */
public final class AppMarketExpend {
    public static AppMarketFactory getInstance(){
        return SingleEnum.Single.instance;
    }
    private enum SingleEnum {
        Single(new VivoPlugin());
        private final AppMarketFactory instance;

        SingleEnum(VivoPlugin instance) {

            this.instance = instance;
        }

    }
}
