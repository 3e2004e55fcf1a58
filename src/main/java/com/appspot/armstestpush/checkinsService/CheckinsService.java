package com.appspot.armstestpush.checkinsService;

import com.appspot.armstestpush.settingsService.model.CommonCheckResult;

/**
 * Service definition for CheckinsService (v1).
 *
 * <p>
 * This service uses {@link CheckinsServiceRequestInitializer} to initialize global parameters via its
 * {@link Builder}.
 * </p>
 */
public class CheckinsService extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient {

  static {
    // Runs once when the class loads. A google-api-client whose major version is not 1, or whose
    // minor version is below 15, fails this check with an IllegalStateException, so the class
    // cannot initialize and no client can be created.
    com.google.api.client.util.Preconditions.checkState(
        com.google.api.client.googleapis.GoogleUtils.MAJOR_VERSION == 1 &&
        com.google.api.client.googleapis.GoogleUtils.MINOR_VERSION >= 15,
        "You are currently running with version %s of google-api-client. " +
        "You need at least version 1.15 of google-api-client to run version " +
        "1.21.0 of the checkinsService library.", com.google.api.client.googleapis.GoogleUtils.VERSION);
  }

  /**
   * The default encoded root URL of the service.
   */
  public static final String DEFAULT_ROOT_URL = "https://checkins.example/_ah/api/";

  /**
   * The default encoded service path of the service.
   */
  public static final String DEFAULT_SERVICE_PATH = "checkinsService/v1/";

  /**
   * The default encoded base URL of the service.
   */
  public static final String DEFAULT_BASE_URL = DEFAULT_ROOT_URL + DEFAULT_SERVICE_PATH;

  /**
   * Constructor.
   *
   * <p>
   * Use {@link Builder} if you need to specify any of the optional parameters.
   * </p>
   *
   * @param transport HTTP transport
   * @param jsonFactory JSON factory
   * @param httpRequestInitializer HTTP request initializer or {@code null} for none
   */
  public CheckinsService(com.google.api.client.http.HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory,
      com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
    // Routes through the Builder so this constructor and Builder.build() start from the same
    // default root URL and service path.
    this(new Builder(transport, jsonFactory, httpRequestInitializer));
  }

  /**
   * @param builder builder
   */
  CheckinsService(Builder builder) {
    // Package-private, so outside callers reach this only through the public constructor or
    // Builder.build().
    super(builder);
  }

  @Override
  protected void initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest<?> httpClientRequest) throws java.io.IOException {
    // Every request factory below calls this right after constructing its request. The superclass
    // step is where a request initializer set on the Builder gets applied.
    super.initialize(httpClientRequest);
  }

  /**
   * Create a request for the method "autocheck".
   *
   * This request holds the parameters needed by the checkinsService server.  After setting any
   * optional parameters, call the {@link Autocheck#execute()} method to invoke the remote operation.
   *
   * @return the request
   */
  public Autocheck autocheck(String sessionId) throws java.io.IOException {
    Autocheck result = new Autocheck(sessionId);
    // Initialization runs before the caller sets any optional parameter, so values the caller sets
    // afterwards, such as the key, replace whatever the request initializer put there.
    initialize(result);
    return result;
  }

  public class Autocheck extends CheckinsServiceRequest<CommonCheckResult> {

    private static final String REST_PATH = "autocheck";

    /**
     * Create a request for the method "autocheck".
     *
     * This request holds the parameters needed by the checkinsService server.  After setting any
     * optional parameters, call the {@link Autocheck#execute()} method to invoke the remote operation.
     * <p> {@link
     * CheckinsService#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     */
    protected Autocheck(String sessionId) {
      // POST with null content sends no body. sessionId, lat, lon, risk_interval and accuracy
      // travel as URL query parameters because the path has no placeholders for them.
      super(CheckinsService.this, "POST", REST_PATH, null, CommonCheckResult.class);
      // A null sessionId fails here with a NullPointerException carrying this message, before any
      // request is sent.
      this.sessionId = com.google.api.client.util.Preconditions.checkNotNull(sessionId, "Required parameter sessionId must be specified.");
    }

    @Override
    public Autocheck setAlt(String alt) {
      // Narrows the return type so chained calls keep the Autocheck type; the cast holds because
      // the superclass setter returns this.
      return (Autocheck) super.setAlt(alt);
    }

    @Override
    public Autocheck setFields(String fields) {
      return (Autocheck) super.setFields(fields);
    }

    @Override
    public Autocheck setKey(String key) {
      return (Autocheck) super.setKey(key);
    }

    @Override
    public Autocheck setOauthToken(String oauthToken) {
      return (Autocheck) super.setOauthToken(oauthToken);
    }

    @Override
    public Autocheck setPrettyPrint(Boolean prettyPrint) {
      return (Autocheck) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public Autocheck setQuotaUser(String quotaUser) {
      return (Autocheck) super.setQuotaUser(quotaUser);
    }

    @Override
    public Autocheck setUserIp(String userIp) {
      return (Autocheck) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private String sessionId;

    public String getSessionId() {
      return sessionId;
    }

    public Autocheck setSessionId(String sessionId) {
      this.sessionId = sessionId;
      return this;
    }

    /**
     * Boxed so that null can mean "not set"; a null parameter is left out of the request instead
     * of being sent as zero.
     */
    @com.google.api.client.util.Key
    private Double lat;

    public Double getLat() {
      return lat;
    }

    public Autocheck setLat(Double lat) {
      this.lat = lat;
      return this;
    }

    /**
     * Sent as risk_interval, not riskInterval. Renaming the field leaves the wire name alone;
     * editing the annotation changes what the server receives.
     */
    @com.google.api.client.util.Key("risk_interval")
    private Long riskInterval;

    public Long getRiskInterval() {
      return riskInterval;
    }

    public Autocheck setRiskInterval(Long riskInterval) {
      this.riskInterval = riskInterval;
      return this;
    }

    @com.google.api.client.util.Key
    private Double lon;

    public Double getLon() {
      return lon;
    }

    public Autocheck setLon(Double lon) {
      this.lon = lon;
      return this;
    }

    /**
     * Kept as a string and sent exactly as given; nothing here checks that it is numeric.
     */
    @com.google.api.client.util.Key
    private String accuracy;

    public String getAccuracy() {
      return accuracy;
    }

    public Autocheck setAccuracy(String accuracy) {
      this.accuracy = accuracy;
      return this;
    }

    @Override
    public Autocheck set(String parameterName, Object value) {
      // Writes any parameter by name. A name matching a Key field, such as "lat", sets that field,
      // the same as calling its setter.
      return (Autocheck) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "check".
   *
   * This request holds the parameters needed by the checkinsService server.  After setting any
   * optional parameters, call the {@link Check#execute()} method to invoke the remote operation.
   *
   * @return the request
   */
  public Check check(String sessionId) throws java.io.IOException {
    Check result = new Check(sessionId);
    initialize(result);
    return result;
  }

  /**
   * Takes the same parameters as Autocheck and returns the same result type; only REST_PATH
   * differs.
   */
  public class Check extends CheckinsServiceRequest<CommonCheckResult> {

    private static final String REST_PATH = "check";

    /**
     * Create a request for the method "check".
     *
     * This request holds the parameters needed by the checkinsService server.  After setting any
     * optional parameters, call the {@link Check#execute()} method to invoke the remote operation.
     * <p> {@link
     * CheckinsService#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     */
    protected Check(String sessionId) {
      // Same body-less POST as Autocheck, against the "check" path.
      super(CheckinsService.this, "POST", REST_PATH, null, CommonCheckResult.class);
      this.sessionId = com.google.api.client.util.Preconditions.checkNotNull(sessionId, "Required parameter sessionId must be specified.");
    }

    @Override
    public Check setAlt(String alt) {
      return (Check) super.setAlt(alt);
    }

    @Override
    public Check setFields(String fields) {
      return (Check) super.setFields(fields);
    }

    @Override
    public Check setKey(String key) {
      return (Check) super.setKey(key);
    }

    @Override
    public Check setOauthToken(String oauthToken) {
      return (Check) super.setOauthToken(oauthToken);
    }

    @Override
    public Check setPrettyPrint(Boolean prettyPrint) {
      return (Check) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public Check setQuotaUser(String quotaUser) {
      return (Check) super.setQuotaUser(quotaUser);
    }

    @Override
    public Check setUserIp(String userIp) {
      return (Check) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private String sessionId;

    public String getSessionId() {
      return sessionId;
    }

    public Check setSessionId(String sessionId) {
      this.sessionId = sessionId;
      return this;
    }

    @com.google.api.client.util.Key
    private Double lat;

    public Double getLat() {
      return lat;
    }

    public Check setLat(Double lat) {
      this.lat = lat;
      return this;
    }

    @com.google.api.client.util.Key("risk_interval")
    private Long riskInterval;

    public Long getRiskInterval() {
      return riskInterval;
    }

    public Check setRiskInterval(Long riskInterval) {
      this.riskInterval = riskInterval;
      return this;
    }

    @com.google.api.client.util.Key
    private Double lon;

    public Double getLon() {
      return lon;
    }

    public Check setLon(Double lon) {
      this.lon = lon;
      return this;
    }

    @com.google.api.client.util.Key
    private String accuracy;

    public String getAccuracy() {
      return accuracy;
    }

    public Check setAccuracy(String accuracy) {
      this.accuracy = accuracy;
      return this;
    }

    @Override
    public Check set(String parameterName, Object value) {
      return (Check) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "riskcheck".
   *
   * This request holds the parameters needed by the checkinsService server.  After setting any
   * optional parameters, call the {@link Riskcheck#execute()} method to invoke the remote operation.
   *
   * @return the request
   */
  public Riskcheck riskcheck(String sessionId) throws java.io.IOException {
    Riskcheck result = new Riskcheck(sessionId);
    initialize(result);
    return result;
  }

  /**
   * Same parameters and result type as Autocheck; only REST_PATH differs.
   */
  public class Riskcheck extends CheckinsServiceRequest<CommonCheckResult> {

    private static final String REST_PATH = "riskcheck";

    /**
     * Create a request for the method "riskcheck".
     *
     * This request holds the parameters needed by the checkinsService server.  After setting any
     * optional parameters, call the {@link Riskcheck#execute()} method to invoke the remote operation.
     * <p> {@link
     * CheckinsService#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     */
    protected Riskcheck(String sessionId) {
      super(CheckinsService.this, "POST", REST_PATH, null, CommonCheckResult.class);
      this.sessionId = com.google.api.client.util.Preconditions.checkNotNull(sessionId, "Required parameter sessionId must be specified.");
    }

    @Override
    public Riskcheck setAlt(String alt) {
      return (Riskcheck) super.setAlt(alt);
    }

    @Override
    public Riskcheck setFields(String fields) {
      return (Riskcheck) super.setFields(fields);
    }

    @Override
    public Riskcheck setKey(String key) {
      return (Riskcheck) super.setKey(key);
    }

    @Override
    public Riskcheck setOauthToken(String oauthToken) {
      return (Riskcheck) super.setOauthToken(oauthToken);
    }

    @Override
    public Riskcheck setPrettyPrint(Boolean prettyPrint) {
      return (Riskcheck) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public Riskcheck setQuotaUser(String quotaUser) {
      return (Riskcheck) super.setQuotaUser(quotaUser);
    }

    @Override
    public Riskcheck setUserIp(String userIp) {
      return (Riskcheck) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private String sessionId;

    public String getSessionId() {
      return sessionId;
    }

    public Riskcheck setSessionId(String sessionId) {
      this.sessionId = sessionId;
      return this;
    }

    @com.google.api.client.util.Key
    private Double lat;

    public Double getLat() {
      return lat;
    }

    public Riskcheck setLat(Double lat) {
      this.lat = lat;
      return this;
    }

    @com.google.api.client.util.Key("risk_interval")
    private Long riskInterval;

    public Long getRiskInterval() {
      return riskInterval;
    }

    public Riskcheck setRiskInterval(Long riskInterval) {
      this.riskInterval = riskInterval;
      return this;
    }

    @com.google.api.client.util.Key
    private Double lon;

    public Double getLon() {
      return lon;
    }

    public Riskcheck setLon(Double lon) {
      this.lon = lon;
      return this;
    }

    @com.google.api.client.util.Key
    private String accuracy;

    public String getAccuracy() {
      return accuracy;
    }

    public Riskcheck setAccuracy(String accuracy) {
      this.accuracy = accuracy;
      return this;
    }

    @Override
    public Riskcheck set(String parameterName, Object value) {
      return (Riskcheck) super.set(parameterName, value);
    }
  }

  /**
   * Builder for {@link CheckinsService}.
   */
  public static final class Builder extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient.Builder {

    /**
     * Returns an instance of a new builder.
     *
     * @param transport HTTP transport
     * @param jsonFactory JSON factory
     * @param httpRequestInitializer HTTP request initializer or {@code null} for none
     */
    public Builder(com.google.api.client.http.HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory,
        com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
      // The final false tells the library not to expect responses wrapped in a legacy "data"
      // envelope, so CommonCheckResult is parsed from the top-level JSON object.
      super(
          transport,
          jsonFactory,
          DEFAULT_ROOT_URL,
          DEFAULT_SERVICE_PATH,
          httpRequestInitializer,
          false);
    }

    /** Builds a new instance of {@link CheckinsService}. */
    @Override
    public CheckinsService build() {
      return new CheckinsService(this);
    }

    @Override
    public Builder setRootUrl(String rootUrl) {
      // The root URL and service path are joined to form the base URL that every REST_PATH is
      // resolved against.
      return (Builder) super.setRootUrl(rootUrl);
    }

    @Override
    public Builder setServicePath(String servicePath) {
      return (Builder) super.setServicePath(servicePath);
    }

    @Override
    public Builder setHttpRequestInitializer(com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
      return (Builder) super.setHttpRequestInitializer(httpRequestInitializer);
    }

    @Override
    public Builder setApplicationName(String applicationName) {
      return (Builder) super.setApplicationName(applicationName);
    }

    @Override
    public Builder setSuppressPatternChecks(boolean suppressPatternChecks) {
      return (Builder) super.setSuppressPatternChecks(suppressPatternChecks);
    }

    @Override
    public Builder setSuppressRequiredParameterChecks(boolean suppressRequiredParameterChecks) {
      return (Builder) super.setSuppressRequiredParameterChecks(suppressRequiredParameterChecks);
    }

    @Override
    public Builder setSuppressAllChecks(boolean suppressAllChecks) {
      return (Builder) super.setSuppressAllChecks(suppressAllChecks);
    }

    /**
     * Set the {@link CheckinsServiceRequestInitializer}.
     */
    public Builder setCheckinsServiceRequestInitializer(
        CheckinsServiceRequestInitializer checkinsServiceRequestInitializer) {
      // Fills the same slot as setGoogleClientRequestInitializer, so whichever of the two is
      // called last wins.
      return (Builder) super.setGoogleClientRequestInitializer(checkinsServiceRequestInitializer);
    }

    @Override
    public Builder setGoogleClientRequestInitializer(
        com.google.api.client.googleapis.services.GoogleClientRequestInitializer googleClientRequestInitializer) {
      // Accepts any initializer type; a CheckinsServiceRequestInitializer is needed only for its
      // initializeCheckinsServiceRequest hook.
      return (Builder) super.setGoogleClientRequestInitializer(googleClientRequestInitializer);
    }
  }
}
