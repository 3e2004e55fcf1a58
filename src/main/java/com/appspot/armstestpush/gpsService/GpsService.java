/*
 * Builds requests that report one location fix for a session to a remote check endpoint and read
 * back a CommonCheckResult. A GpsService comes from its Builder, which fixes the root URL and
 * service path. check creates a Check request tied to that client and runs the client's
 * initializer on it. The caller then chains the setters and executes the request; nothing is sent
 * before that.
 */
package com.appspot.armstestpush.gpsService;

import com.appspot.armstestpush.settingsService.model.CommonCheckResult;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.Key;
import com.google.api.client.util.Preconditions;

import java.io.IOException;

/**
 * Client for the gpsService API: sends one fix and receives the check-in interval.
 */
public class GpsService extends AbstractGoogleJsonClient {
    /**
     * Joined to the root URL; Builder.setRootUrl replaces only the root, so this path stays.
     */
    public static final String DEFAULT_SERVICE_PATH = "gpsService/v1/";
    public static final String DEFAULT_ROOT_URL = "https://api.example/_ah/api/";

    /**
     * Package-private, so code in other packages gets a client only through Builder.build.
     */
    GpsService(Builder builder) {
        super(builder);
    }

    /**
     * Builds a POST "check" request without sending it.
     */
    public GpsService.Check check(String sessionId) throws IOException {
        GpsService.Check result = new GpsService.Check(sessionId);
        // initialize applies the client's request initializer before the request is returned;
        // without it the request would miss that setup.
        initialize(result);
        return result;
    }

    public static final class Builder extends AbstractGoogleJsonClient.Builder {
        public Builder(HttpTransport transport, JsonFactory jsonFactory, HttpRequestInitializer httpRequestInitializer) {
            super(transport, jsonFactory, DEFAULT_ROOT_URL, DEFAULT_SERVICE_PATH, httpRequestInitializer, false);
        }

        public GpsService build() {
            return new GpsService(this);
        }

        public GpsService.Builder setRootUrl(String rootUrl) {
            return (GpsService.Builder) super.setRootUrl(rootUrl);
        }
    }

    /**
     * POST to "check" with no body; the keyed fields are sent as query parameters.
     */
    public class Check extends AbstractGoogleJsonClientRequest<CommonCheckResult> {
        @Key
        private String sessionId;
        @Key
        private Double lat;
        @Key
        private Double lon;
        @Key
        private String accuracy;

        protected Check(String sessionId) {
            super(GpsService.this, "POST", "check", null, CommonCheckResult.class);
            // A null sessionId throws a NullPointerException with this message here, before any
            // request exists; lat, lon and accuracy may stay null.
            this.sessionId = Preconditions.checkNotNull(sessionId, "Required parameter sessionId must be specified.");
        }

        public GpsService.Check setLat(Double lat) {
            this.lat = lat;
            return this;
        }

        public GpsService.Check setLon(Double lon) {
            this.lon = lon;
            return this;
        }

        public GpsService.Check setAccuracy(String accuracy) {
            this.accuracy = accuracy;
            return this;
        }
    }
}
