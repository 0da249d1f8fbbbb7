/*
 * Stand-in for the account SDK's signed-in account record. Fields as the sign-in stand-in keeps
 * them and as a user object in a server answer carries them (uid, username, auth, iconUrl).
 */
package com.welderex.framework.repo.db.pojo;

public class AppAccountInfo {

    private String uid;
    private String username;
    private String auth;
    private String iconUrl;

    public AppAccountInfo() {
    }

    public AppAccountInfo(String uid, String username, String auth, String iconUrl) {
        this.uid = uid;
        this.username = username;
        this.auth = auth;
        this.iconUrl = iconUrl;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    /**
     * The session token the app sends with its requests.
     */
    public String getAuth() {
        return auth;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
