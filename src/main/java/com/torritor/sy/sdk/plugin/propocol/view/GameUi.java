/*
 * Names the game UI variants matched against GAME_NAME_UI manifest metadata.
 */
package com.torritor.sy.sdk.plugin.propocol.view;

public enum GameUi {
    ysmdsl,
    tgfml2,
    dhcl,
    dhmx,

}
