/*
 * Builds the two requests that raise and end a panic alert for one session, each answered with a
 * CommonBoolResult. The Builder fixes the root URL and service path, and build returns the client.
 * enablepanic and disablepanic each create a request tied to that client and run the client's
 * initializer on it. An Enablepanic request is filled through its chained setters before it is
 * executed, while a Disablepanic request carries only the session id.
 */
package com.appspot.armstestpush.panicService;

import com.appspot.armstestpush.panicService.model.CommonBoolResult;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.Key;
import com.google.api.client.util.Preconditions;

import java.io.IOException;

/**
 * Client for the panicService API: raises and ends a panic alert.
 */
public class PanicService extends AbstractGoogleJsonClient {
    /**
     * Joined to the root URL; the request paths, enablepanic and disablepanic, resolve under it.
     */
    public static final String DEFAULT_SERVICE_PATH = "panicService/v1/";
    public static final String DEFAULT_ROOT_URL = "https://api.example/_ah/api/";

    PanicService(Builder builder) {
        super(builder);
    }

    public PanicService.Enablepanic enablepanic(String sessionId) throws IOException {
        PanicService.Enablepanic result = new PanicService.Enablepanic(sessionId);
        // The request comes back unsent, so the caller can still set the time and location before
        // executing it.
        initialize(result);
        return result;
    }

    public PanicService.Disablepanic disablepanic(String sessionId) throws IOException {
        PanicService.Disablepanic result = new PanicService.Disablepanic(sessionId);
        initialize(result);
        return result;
    }

    public static final class Builder extends AbstractGoogleJsonClient.Builder {
        public Builder(HttpTransport transport, JsonFactory jsonFactory, HttpRequestInitializer httpRequestInitializer) {
            super(transport, jsonFactory, DEFAULT_ROOT_URL, DEFAULT_SERVICE_PATH, httpRequestInitializer, false);
        }

        public PanicService build() {
            return new PanicService(this);
        }

        public PanicService.Builder setRootUrl(String rootUrl) {
            return (PanicService.Builder) super.setRootUrl(rootUrl);
        }
    }

    /**
     * POST to "enablepanic" with no body: the time and, when known, the last location.
     */
    public class Enablepanic extends AbstractGoogleJsonClientRequest<CommonBoolResult> {
        @Key
        private String sessionId;
        @Key
        private String time;
        @Key
        private Double lat;
        @Key
        private Double lon;
        @Key
        private String accuracy;

        protected Enablepanic(String sessionId) {
            super(PanicService.this, "POST", "enablepanic", null, CommonBoolResult.class);
            // The only required field: a null sessionId throws here, while time, lat, lon and
            // accuracy may stay null.
            this.sessionId = Preconditions.checkNotNull(sessionId, "Required parameter sessionId must be specified.");
        }

        public PanicService.Enablepanic setTime(String time) {
            this.time = time;
            return this;
        }

        public PanicService.Enablepanic setLat(Double lat) {
            this.lat = lat;
            return this;
        }

        public PanicService.Enablepanic setLon(Double lon) {
            this.lon = lon;
            return this;
        }

        public PanicService.Enablepanic setAccuracy(String accuracy) {
            this.accuracy = accuracy;
            return this;
        }
    }

    /**
     * Ends the alert; it has no time or location fields, so only the session id is sent.
     */
    public class Disablepanic extends AbstractGoogleJsonClientRequest<CommonBoolResult> {
        @Key
        private String sessionId;

        protected Disablepanic(String sessionId) {
            super(PanicService.this, "POST", "disablepanic", null, CommonBoolResult.class);
            this.sessionId = Preconditions.checkNotNull(sessionId, "Required parameter sessionId must be specified.");
        }
    }
}
