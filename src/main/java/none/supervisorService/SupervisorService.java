/*
 * Builds request objects for a supervisor API on top of the Google API JSON client.
 * list(sessionId) returns a GET "list" request whose response parses into
 * CommonSupervisorListResult, and select(sessionId, supervisorId) returns a POST "select" request
 * whose response parses into CommonBoolResult. Each factory creates the request as an inner class
 * tied to this client and passes it to initialize before returning it, so callers only need to
 * call execute(). Request paths resolve against the root URL and service path set by the Builder.
 * Neither factory sends anything itself.
 */
package none.supervisorService;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.Key;
import com.google.api.client.util.Preconditions;

import java.io.IOException;

import none.supervisorService.model.CommonBoolResult;
import none.supervisorService.model.CommonSupervisorListResult;

/**
 * Client for the supervisorService API: lists the supervisors and selects the current one.
 */
public class SupervisorService extends AbstractGoogleJsonClient {
    /**
     * The service path is added after the root URL, and each request's relative path ("list" or
     * "select") follows it.
     */
    public static final String DEFAULT_SERVICE_PATH = "supervisorService/v1/";
    public static final String DEFAULT_ROOT_URL = "https://api.example/_ah/api/";

    /**
     * Package-private, so the only way to get an instance is Builder.build().
     */
    SupervisorService(Builder builder) {
        super(builder);
    }

    /**
     * Nothing goes over the network until execute() is called on the returned request. A null
     * sessionId already fails here, inside the request's constructor check.
     */
    public SupervisorService.List list(String sessionId) throws IOException {
        SupervisorService.List result = new SupervisorService.List(sessionId);
        initialize(result);
        return result;
    }

    /**
     * Same order as list: construct the request, initialize it, return it unsent. Either id being
     * null throws before initialize runs.
     */
    public SupervisorService.Select select(String sessionId, String supervisorId) throws IOException {
        SupervisorService.Select result = new SupervisorService.Select(sessionId, supervisorId);
        initialize(result);
        return result;
    }

    public static final class Builder extends AbstractGoogleJsonClient.Builder {
        public Builder(HttpTransport transport, JsonFactory jsonFactory, HttpRequestInitializer httpRequestInitializer) {
            // The final false tells the JSON client not to expect responses inside a legacy "data"
            // wrapper.
            super(transport, jsonFactory, DEFAULT_ROOT_URL, DEFAULT_SERVICE_PATH, httpRequestInitializer, false);
        }

        public SupervisorService build() {
            return new SupervisorService(this);
        }

        /**
         * Overridden only to narrow the return type, so a chained call can still end in this
         * class's build().
         */
        public SupervisorService.Builder setRootUrl(String rootUrl) {
            return (SupervisorService.Builder) super.setRootUrl(rootUrl);
        }
    }

    /**
     * GET "list": every supervisor, the user's current one flagged.
     */
    public class List extends AbstractGoogleJsonClientRequest<CommonSupervisorListResult> {
        @Key
        private String sessionId;

        protected List(String sessionId) {
            // The content argument is null, so no request body is sent, and the JSON response
            // parses into CommonSupervisorListResult.
            super(SupervisorService.this, "GET", "list", null, CommonSupervisorListResult.class);
            this.sessionId = Preconditions.checkNotNull(sessionId, "Required parameter sessionId must be specified.");
        }
    }

    /**
     * The select request is a POST with no body. Both ids travel as query parameters, and the
     * server's answer is read as a CommonBoolResult.
     */
    public class Select extends AbstractGoogleJsonClientRequest<CommonBoolResult> {
        @Key
        private String sessionId;
        @Key
        private String supervisorId;

        protected Select(String sessionId, String supervisorId) {
            super(SupervisorService.this, "POST", "select", null, CommonBoolResult.class);
            this.sessionId = Preconditions.checkNotNull(sessionId, "Required parameter sessionId must be specified.");
            this.supervisorId = Preconditions.checkNotNull(supervisorId, "Required parameter supervisorId must be specified.");
        }
    }
}
