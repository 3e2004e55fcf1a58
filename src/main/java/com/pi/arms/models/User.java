package com.pi.arms.models;

import java.io.Serializable;

/**
 * The logged-in user, stored by UserManager through ObjectStore. The token is the backend session
 * id that every service call sends.
 */
public class User implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String username;
    private final String analyticsUsername;
    private final String token;

    public User(String username, String analyticsUsername, String token) {
        this.username = username;
        this.analyticsUsername = analyticsUsername;
        this.token = token;
    }

    public String getAnalyticsUsername() {
        return analyticsUsername;
    }

    public String getToken() {
        return token;
    }
}
