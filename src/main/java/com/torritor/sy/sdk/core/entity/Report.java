/*
 * Game events passed to AppMarketFactory.reportedData along with a RoleMessage.
 */
package com.torritor.sy.sdk.core.entity;

public enum Report {
    CREATE_ROLE,
    ENTER_GAME,
    LEVEL_UP,
}
