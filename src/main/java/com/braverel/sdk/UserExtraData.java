/*
 * Role details the game reports through submitExtraData; the tests show them reaching vivo as a
 * VivoRoleInfo, with serverID turned into text.
 */
package com.braverel.sdk;

public class UserExtraData {
    private String roleID;
    /**
     * Level is kept as text, e.g. "30", and passed on unchanged.
     */
    private String roleLevel;
    private String roleName;
    private int serverID;
    private String serverName;

    public UserExtraData(String roleID, String roleLevel, String roleName, int serverID, String serverName){
        this.roleID = roleID;
        this.roleLevel = roleLevel;
        this.roleName = roleName;
        this.serverID = serverID;
        this.serverName = serverName;
    }
    public String getRoleID(){
        return roleID;
    }
    public String getRoleLevel(){
        return roleLevel;
    }
    public String getRoleName(){
        return roleName;
    }
    public int getServerID(){
        return serverID;
    }
    public String getServerName(){
        return serverName;
    }
}
