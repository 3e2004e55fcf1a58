/*
 * Client for the users endpoint, built on the Google API client library, offering login, password
 * reset and session validation calls. Each factory method creates a request object and passes it
 * through initialize() so that a registered request initializer can fill in shared parameters. It
 * then returns the request unsent, and the caller calls execute() to get the parsed reply. The
 * requests share the standard query parameters of UsersServiceRequest, and each parses its reply
 * into its own model class. The Builder fixes the root URL, service path and batch path, and a
 * static check on the library version runs once at class load.
 */
package com.appspot.armstestpush.usersService;

import com.appspot.armstestpush.usersService.model.CommonBoolResult;
import com.appspot.armstestpush.usersService.model.UsersServiceSession;
import com.appspot.armstestpush.usersService.model.UsersServiceSessionValidationResult;
import com.google.api.client.googleapis.GoogleUtils;
import com.google.api.client.googleapis.services.AbstractGoogleClientRequest;
import com.google.api.client.googleapis.services.GoogleClientRequestInitializer;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.Key;
import com.google.api.client.util.Preconditions;

import java.io.IOException;

public class UsersService extends AbstractGoogleJsonClient {
    public static final String DEFAULT_SERVICE_PATH = "usersService/v1/";
    /**
     * Equals DEFAULT_ROOT_URL plus DEFAULT_SERVICE_PATH. The Builder uses its own copies of these
     * literals, so editing a constant here does not redirect requests.
     */
    public static final String DEFAULT_BASE_URL = "https://api.example/_ah/api/usersService/v1/";
    public static final String DEFAULT_ROOT_URL = "https://api.example/_ah/api/";
    /**
     * The Builder constructor installs this path for batched calls.
     */
    public static final String DEFAULT_BATCH_PATH = "batch";

    /**
     * Delegates to the library, which applies the client's GoogleClientRequestInitializer to the
     * request if one is set. All three factory methods call this before returning.
     */
    protected void initialize(AbstractGoogleClientRequest<?> httpClientRequest) throws IOException {
        super.initialize(httpClientRequest);
    }

    public UsersService(HttpTransport httpTransport, JsonFactory jsonFactory, HttpRequestInitializer httpRequestInitializer) {
        this(new Builder(httpTransport, jsonFactory, httpRequestInitializer));
    }

    UsersService(Builder builder) {
        super(builder);
    }

    /**
     * Builds a POST login request; a null username or password throws NullPointerException here.
     * The request is returned unsent, and execute() yields a UsersServiceSession.
     */
    public UsersService.Login login(String username, String password) throws IOException {
        UsersService.Login result = new UsersService.Login(username, password);
        this.initialize(result);
        return result;
    }

    /**
     * Builds a GET request for a password reset, whose reply is a CommonBoolResult. A null
     * username throws NullPointerException.
     */
    public UsersService.ResetPassword resetPassword(String username) throws IOException {
        UsersService.ResetPassword result = new UsersService.ResetPassword(username);
        this.initialize(result);
        return result;
    }

    /**
     * Builds a GET request that checks a session for a user and replies with a
     * UsersServiceSessionValidationResult. Both arguments must be non-null.
     */
    public UsersService.ValidateSession validateSession(String username, String sessionId) throws IOException {
        UsersService.ValidateSession result = new UsersService.ValidateSession(username, sessionId);
        this.initialize(result);
        return result;
    }


    static {
        // Rejects the library at class load with IllegalStateException unless it is version 1.x
        // with a minor version of at least 15. So 1.14 and 2.0 fail, while 1.15 passes.
        Preconditions.checkState(GoogleUtils.MAJOR_VERSION.intValue() == 1 && GoogleUtils.MINOR_VERSION.intValue() >= 15, "You are currently running with version %s of google-api-client. You need at least version 1.15 of google-api-client to run version 1.25.0 of the usersService library.", new Object[]{GoogleUtils.VERSION});
    }


    public static final class Builder extends AbstractGoogleJsonClient.Builder {
        public Builder(HttpTransport transport, JsonFactory jsonFactory, HttpRequestInitializer httpRequestInitializer) {
            // The final false turns off the legacy data wrapper, so replies are parsed directly
            // into each request's response class.
            super(transport, jsonFactory, "https://api.example/_ah/api/", "usersService/v1/", httpRequestInitializer, false);
            // This is set after super() so that every Builder starts with the batch path; a later
            // setBatchPath call replaces it.
            this.setBatchPath("batch");
        }

        public UsersService build() {
            return new UsersService(this);
        }


        /**
         * This override and those below only narrow return types, so configuration calls chain on
         * this Builder.
         */
        public UsersService.Builder setRootUrl(String rootUrl) {
            return (UsersService.Builder) super.setRootUrl(rootUrl);
        }

        public UsersService.Builder setServicePath(String servicePath) {
            return (UsersService.Builder) super.setServicePath(servicePath);
        }


        public Builder setBatchPath(String batchPath) {
            return (UsersService.Builder) super.setBatchPath(batchPath);
        }

        public UsersService.Builder setHttpRequestInitializer(HttpRequestInitializer httpRequestInitializer) {
            return (UsersService.Builder) super.setHttpRequestInitializer(httpRequestInitializer);
        }

        public UsersService.Builder setApplicationName(String applicationName) {
            return (UsersService.Builder) super.setApplicationName(applicationName);
        }


        public UsersService.Builder setSuppressPatternChecks(boolean suppressPatternChecks) {
            return (UsersService.Builder) super.setSuppressPatternChecks(suppressPatternChecks);
        }

        public UsersService.Builder setSuppressRequiredParameterChecks(boolean suppressRequiredParameterChecks) {
            return (UsersService.Builder) super.setSuppressRequiredParameterChecks(suppressRequiredParameterChecks);
        }

        public UsersService.Builder setSuppressAllChecks(boolean suppressAllChecks) {
            return (UsersService.Builder) super.setSuppressAllChecks(suppressAllChecks);
        }


        /**
         * Shares one slot with setGoogleClientRequestInitializer; whichever of the two is called
         * last wins.
         */
        public UsersService.Builder setUsersServiceRequestInitializer(UsersServiceRequestInitializer usersServiceRequestInitializer) {
            return (UsersService.Builder) super.setGoogleClientRequestInitializer(usersServiceRequestInitializer);
        }

        public UsersService.Builder setGoogleClientRequestInitializer(GoogleClientRequestInitializer googleClientRequestInitializer) {
            return (UsersService.Builder) super.setGoogleClientRequestInitializer(googleClientRequestInitializer);
        }
    }


    public class Login extends UsersServiceRequest<UsersServiceSession> {
        private static final String REST_PATH = "login";
        @Key
        private String username;
        @Key
        private String password;


        protected Login(String username, String password) {
            super(UsersService.this, "POST", "login", null, UsersServiceSession.class);

            this.username = Preconditions.checkNotNull(username, "Required parameter username must be specified.");

            // Only the constructor checks for null; setUsername and setPassword store any value.
            this.password = Preconditions.checkNotNull(password, "Required parameter password must be specified.");

        }


        /**
         * This override and the ones after it narrow the inherited setters' return type to Login,
         * for chaining.
         */
        public UsersService.Login setAlt(String alt) {
            return (UsersService.Login) super.setAlt(alt);
        }

        public UsersService.Login setFields(String fields) {
            return (UsersService.Login) super.setFields(fields);
        }

        public UsersService.Login setKey(String key) {
            return (UsersService.Login) super.setKey(key);
        }

        public UsersService.Login setOauthToken(String oauthToken) {
            return (UsersService.Login) super.setOauthToken(oauthToken);
        }

        public UsersService.Login setPrettyPrint(Boolean prettyPrint) {
            return (UsersService.Login) super.setPrettyPrint(prettyPrint);
        }

        public UsersService.Login setQuotaUser(String quotaUser) {
            return (UsersService.Login) super.setQuotaUser(quotaUser);
        }

        public UsersService.Login setUserIp(String userIp) {
            return (UsersService.Login) super.setUserIp(userIp);
        }


        public String getUsername() {
            return this.username;
        }

        public UsersService.Login setUsername(String username) {
            this.username = username;
            return this;
        }

        public String getPassword() {
            return this.password;
        }

        public UsersService.Login setPassword(String password) {
            this.password = password;
            return this;
        }

        public UsersService.Login set(String parameterName, Object value) {
            return (UsersService.Login) super.set(parameterName, value);
        }
    }


    /**
     * Sends a GET to resetPassword with username as a query parameter. The reply is parsed into
     * the usersService model's CommonBoolResult.
     */
    public class ResetPassword extends UsersServiceRequest<CommonBoolResult> {
        private static final String REST_PATH = "resetPassword";
        @Key
        private String username;


        protected ResetPassword(String username) {
            super(UsersService.this, "GET", "resetPassword", null, CommonBoolResult.class);

            this.username = Preconditions.checkNotNull(username, "Required parameter username must be specified.");

        }

        /**
         * Offered because this request uses GET, the only method the library lets be replaced by
         * HEAD. It returns the raw HttpResponse instead of a parsed result.
         */
        public HttpResponse executeUsingHead() throws IOException {
            return super.executeUsingHead();
        }

        /**
         * Builds, without sending, the same request with HEAD as its method.
         */
        public HttpRequest buildHttpRequestUsingHead() throws IOException {
            return super.buildHttpRequestUsingHead();
        }

        public UsersService.ResetPassword setAlt(String alt) {
            return (UsersService.ResetPassword) super.setAlt(alt);
        }

        public UsersService.ResetPassword setFields(String fields) {
            return (UsersService.ResetPassword) super.setFields(fields);
        }

        public UsersService.ResetPassword setKey(String key) {
            return (UsersService.ResetPassword) super.setKey(key);
        }

        public UsersService.ResetPassword setOauthToken(String oauthToken) {
            return (UsersService.ResetPassword) super.setOauthToken(oauthToken);
        }

        public UsersService.ResetPassword setPrettyPrint(Boolean prettyPrint) {
            return (UsersService.ResetPassword) super.setPrettyPrint(prettyPrint);
        }

        public UsersService.ResetPassword setQuotaUser(String quotaUser) {
            return (UsersService.ResetPassword) super.setQuotaUser(quotaUser);
        }

        public UsersService.ResetPassword setUserIp(String userIp) {
            return (UsersService.ResetPassword) super.setUserIp(userIp);
        }


        public String getUsername() {
            return this.username;
        }

        public UsersService.ResetPassword setUsername(String username) {
            this.username = username;
            return this;
        }

        /**
         * Writes any named parameter into the request data and returns this ResetPassword.
         */
        public UsersService.ResetPassword set(String parameterName, Object value) {
            return (UsersService.ResetPassword) super.set(parameterName, value);
        }
    }


    /**
     * Sends a GET to validateSession with username and sessionId added as query parameters. The
     * reply is parsed into UsersServiceSessionValidationResult.
     */
    public class ValidateSession extends UsersServiceRequest<UsersServiceSessionValidationResult> {
        private static final String REST_PATH = "validateSession";
        @Key
        private String username;
        @Key
        private String sessionId;


        protected ValidateSession(String username, String sessionId) {
            super(UsersService.this, "GET", "validateSession", null, UsersServiceSessionValidationResult.class);

            this.username = Preconditions.checkNotNull(username, "Required parameter username must be specified.");

            // Both parameters are checked only here; the setters below accept null.
            this.sessionId = Preconditions.checkNotNull(sessionId, "Required parameter sessionId must be specified.");

        }

        /**
         * As in ResetPassword, HEAD is offered because this request uses GET.
         */
        public HttpResponse executeUsingHead() throws IOException {
            return super.executeUsingHead();
        }

        public HttpRequest buildHttpRequestUsingHead() throws IOException {
            return super.buildHttpRequestUsingHead();
        }

        public UsersService.ValidateSession setAlt(String alt) {
            return (UsersService.ValidateSession) super.setAlt(alt);
        }

        public UsersService.ValidateSession setFields(String fields) {
            return (UsersService.ValidateSession) super.setFields(fields);
        }

        public UsersService.ValidateSession setKey(String key) {
            return (UsersService.ValidateSession) super.setKey(key);
        }

        public UsersService.ValidateSession setOauthToken(String oauthToken) {
            return (UsersService.ValidateSession) super.setOauthToken(oauthToken);
        }

        public UsersService.ValidateSession setPrettyPrint(Boolean prettyPrint) {
            return (UsersService.ValidateSession) super.setPrettyPrint(prettyPrint);
        }

        public UsersService.ValidateSession setQuotaUser(String quotaUser) {
            return (UsersService.ValidateSession) super.setQuotaUser(quotaUser);
        }

        public UsersService.ValidateSession setUserIp(String userIp) {
            return (UsersService.ValidateSession) super.setUserIp(userIp);
        }


        public String getUsername() {
            return this.username;
        }

        public UsersService.ValidateSession setUsername(String username) {
            this.username = username;
            return this;
        }

        public String getSessionId() {
            return this.sessionId;
        }

        public UsersService.ValidateSession setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        /**
         * Writes any named parameter into the request data and returns this ValidateSession.
         */
        public UsersService.ValidateSession set(String parameterName, Object value) {
            return (UsersService.ValidateSession) super.set(parameterName, value);
        }
    }
}
