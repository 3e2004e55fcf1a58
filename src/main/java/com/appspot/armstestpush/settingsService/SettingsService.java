/*
 * Builds and sends the update call of the settings endpoint through the Google API client library.
 * A Builder fixes the root URL and service path and produces the SettingsService. update() then
 * creates an Update request, passes it through initialize() so that any registered request
 * initializer is applied, and returns it unsent for the caller to adjust and execute. Update takes
 * the common query parameters from SettingsServiceRequest, and its reply is parsed into
 * CommonCheckResult. A static check on the library version runs once, when the class loads.
 */
package com.appspot.armstestpush.settingsService;

import com.appspot.armstestpush.settingsService.model.CommonCheckResult;
import com.google.api.client.googleapis.GoogleUtils;
import com.google.api.client.googleapis.services.AbstractGoogleClientRequest;
import com.google.api.client.googleapis.services.GoogleClientRequestInitializer;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.Key;
import com.google.api.client.util.Preconditions;

import java.io.IOException;

public class SettingsService extends AbstractGoogleJsonClient {
    public static final String DEFAULT_SERVICE_PATH = "settingsService/v1/";
    /**
     * Equals DEFAULT_ROOT_URL followed by DEFAULT_SERVICE_PATH. The Builder passes its own copies
     * of these two strings, so changing a constant here does not change where requests go.
     */
    public static final String DEFAULT_BASE_URL = "https://api.example/_ah/api/settingsService/v1/";
    public static final String DEFAULT_ROOT_URL = "https://api.example/_ah/api/";

    /**
     * Delegates to the library, which hands the request to the client's
     * GoogleClientRequestInitializer if one was set. update() calls this before returning its
     * request.
     */
    protected void initialize(AbstractGoogleClientRequest<?> httpClientRequest) throws IOException {
        super.initialize(httpClientRequest);
    }

    public SettingsService(HttpTransport httpTransport, JsonFactory jsonFactory, HttpRequestInitializer httpRequestInitializer) {
        this(new Builder(httpTransport, jsonFactory, httpRequestInitializer));
    }

    SettingsService(Builder builder) {
        super(builder);
    }

    /**
     * Returns the request without sending it; call execute() on it to POST. A null sessionId or
     * tracking throws NullPointerException here, from the Update constructor.
     */
    public SettingsService.Update update(String sessionId, Boolean tracking) throws IOException {
        SettingsService.Update result = new SettingsService.Update(sessionId, tracking);
        this.initialize(result);
        return result;
    }


    static {
        // Stops class loading with IllegalStateException unless the library is major version 1
        // with a minor version of at least 15. For example, 1.15 and 1.30 pass, while 1.14 and 2.0
        // fail.
        Preconditions.checkState(GoogleUtils.MAJOR_VERSION.intValue() == 1 && GoogleUtils.MINOR_VERSION.intValue() >= 15, "You are currently running with version %s of google-api-client. You need at least version 1.15 of google-api-client to run version 1.21.0 of the settingsService library.", new Object[]{GoogleUtils.VERSION});
    }


    public static final class Builder extends AbstractGoogleJsonClient.Builder {
        public Builder(HttpTransport transport, JsonFactory jsonFactory, HttpRequestInitializer httpRequestInitializer) {
            // The final false turns off the legacy data wrapper, so JSON replies are parsed
            // straight into the response class with no enclosing data object.
            super(transport, jsonFactory, "https://api.example/_ah/api/", "settingsService/v1/", httpRequestInitializer, false);
        }


        public SettingsService build() {
            return new SettingsService(this);
        }


        /**
         * This override and those below only narrow the return type to this Builder, so calls can
         * be chained before build().
         */
        public SettingsService.Builder setRootUrl(String rootUrl) {
            return (SettingsService.Builder) super.setRootUrl(rootUrl);
        }

        public SettingsService.Builder setServicePath(String servicePath) {
            return (SettingsService.Builder) super.setServicePath(servicePath);
        }

        public SettingsService.Builder setHttpRequestInitializer(HttpRequestInitializer httpRequestInitializer) {
            return (SettingsService.Builder) super.setHttpRequestInitializer(httpRequestInitializer);
        }

        public SettingsService.Builder setApplicationName(String applicationName) {
            return (SettingsService.Builder) super.setApplicationName(applicationName);
        }

        public SettingsService.Builder setSuppressPatternChecks(boolean suppressPatternChecks) {
            return (SettingsService.Builder) super.setSuppressPatternChecks(suppressPatternChecks);
        }

        public SettingsService.Builder setSuppressRequiredParameterChecks(boolean suppressRequiredParameterChecks) {
            return (SettingsService.Builder) super.setSuppressRequiredParameterChecks(suppressRequiredParameterChecks);
        }

        public SettingsService.Builder setSuppressAllChecks(boolean suppressAllChecks) {
            return (SettingsService.Builder) super.setSuppressAllChecks(suppressAllChecks);
        }


        /**
         * This method and setGoogleClientRequestInitializer write the same library slot, so
         * whichever is called last decides the initializer that initialize() uses.
         */
        public SettingsService.Builder setSettingsServiceRequestInitializer(SettingsServiceRequestInitializer settingsServiceRequestInitializer) {
            return (SettingsService.Builder) super.setGoogleClientRequestInitializer(settingsServiceRequestInitializer);
        }

        public SettingsService.Builder setGoogleClientRequestInitializer(GoogleClientRequestInitializer googleClientRequestInitializer) {
            return (SettingsService.Builder) super.setGoogleClientRequestInitializer(googleClientRequestInitializer);
        }
    }


    public class Update extends SettingsServiceRequest<CommonCheckResult> {
        private static final String REST_PATH = "update";
        @Key
        private String sessionId;
        @Key
        private Boolean tracking;


        protected Update(String sessionId, Boolean tracking) {
            super(SettingsService.this, "POST", "update", null, CommonCheckResult.class);

            // Only the constructor rejects null; setSessionId and setTracking below store whatever
            // they are given.
            this.sessionId = Preconditions.checkNotNull(sessionId, "Required parameter sessionId must be specified.");

            this.tracking = Preconditions.checkNotNull(tracking, "Required parameter tracking must be specified.");

        }


        /**
         * This override and the ones after it narrow the return type of the inherited parameter
         * setters to Update, for chaining.
         */
        public SettingsService.Update setAlt(String alt) {
            return (SettingsService.Update) super.setAlt(alt);
        }

        public SettingsService.Update setFields(String fields) {
            return (SettingsService.Update) super.setFields(fields);
        }

        public SettingsService.Update setKey(String key) {
            return (SettingsService.Update) super.setKey(key);
        }

        public SettingsService.Update setOauthToken(String oauthToken) {
            return (SettingsService.Update) super.setOauthToken(oauthToken);
        }

        public SettingsService.Update setPrettyPrint(Boolean prettyPrint) {
            return (SettingsService.Update) super.setPrettyPrint(prettyPrint);
        }

        public SettingsService.Update setQuotaUser(String quotaUser) {
            return (SettingsService.Update) super.setQuotaUser(quotaUser);
        }

        public SettingsService.Update setUserIp(String userIp) {
            return (SettingsService.Update) super.setUserIp(userIp);
        }


        public String getSessionId() {
            return this.sessionId;
        }

        public SettingsService.Update setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Boolean getTracking() {
            return this.tracking;
        }

        public SettingsService.Update setTracking(Boolean tracking) {
            this.tracking = tracking;
            return this;
        }

        /**
         * Writes any named parameter into the request's data map, including names with no typed
         * field, and returns this Update.
         */
        public SettingsService.Update set(String parameterName, Object value) {
            return (SettingsService.Update) super.set(parameterName, value);
        }
    }
}
