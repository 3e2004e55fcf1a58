/*
 * Applies shared settings to usersService requests. The library base class sets any API key and
 * user IP given to the constructor, then an empty hook lets a subclass adjust each request
 * further.
 */
package com.appspot.armstestpush.usersService;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.googleapis.services.json.CommonGoogleJsonClientRequestInitializer;

import java.io.IOException;

public class UsersServiceRequestInitializer extends CommonGoogleJsonClientRequestInitializer {
    public UsersServiceRequestInitializer() {
    }

    public UsersServiceRequestInitializer(String key) {
        super(key);
    }

    public UsersServiceRequestInitializer(String key, String userIp) {
        super(key, userIp);
    }

    /**
     * Final, so the library step always runs first. A request that is not a UsersServiceRequest
     * throws ClassCastException.
     */
    public final void initializeJsonRequest(AbstractGoogleJsonClientRequest<?> request) throws IOException {
        super.initializeJsonRequest(request);
        this.initializeUsersServiceRequest((UsersServiceRequest) request);
    }

    protected void initializeUsersServiceRequest(UsersServiceRequest<?> request) throws IOException {
    }
}
