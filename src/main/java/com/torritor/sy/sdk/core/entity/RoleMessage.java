/*
 * Immutable role data sent with each Report. VivoPluginTest expects all four fields in the role
 * info vivo receives, with roleLevel 0.
 */
package com.torritor.sy.sdk.core.entity;

/**
 * Description: 角色信息
 */
public class RoleMessage {
    private final String roleId;
    private final String roleName;
    private final String serverId;
    private final String serverName;

    public RoleMessage(String roleId, String roleName, String serverId, String serverName) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.serverId = serverId;
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }
}
