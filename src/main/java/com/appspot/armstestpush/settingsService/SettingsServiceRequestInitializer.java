/*
 * Applies shared settings to settingsService requests. The library base class sets the API key and
 * user IP given to the constructor, then an empty hook lets a subclass adjust each request.
 */
package com.appspot.armstestpush.settingsService;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.googleapis.services.json.CommonGoogleJsonClientRequestInitializer;

import java.io.IOException;

public class SettingsServiceRequestInitializer extends CommonGoogleJsonClientRequestInitializer {
    public SettingsServiceRequestInitializer() {
    }

    public SettingsServiceRequestInitializer(String key) {
        super(key);
    }

    public SettingsServiceRequestInitializer(String key, String userIp) {
        super(key, userIp);
    }

    /**
     * Throws ClassCastException if it is handed a request that is not a SettingsServiceRequest.
     */
    public final void initializeJsonRequest(AbstractGoogleJsonClientRequest<?> request) throws IOException {
        super.initializeJsonRequest(request);
        this.initializeSettingsServiceRequest((SettingsServiceRequest) request);
    }

    protected void initializeSettingsServiceRequest(SettingsServiceRequest<?> request) throws IOException {
    }
}
