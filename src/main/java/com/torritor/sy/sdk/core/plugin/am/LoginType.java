/*
 * Kind of login requested; NORMAL is the only value.
 */
package com.torritor.sy.sdk.core.plugin.am;

public enum LoginType {
    NORMAL,
}
