package com.appspot.armstestpush.checkinsService;

/**
 * checkinsService request.
 *
 * @param <T> the type of response data
 */
public abstract class CheckinsServiceRequest<T> extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest<T> {

  /**
   * @param abstractGoogleClient the google client
   * @param requestMethod request method
   * @param uriTemplate URI template for the path relative to the base URL
   * @param content A POJO that can be serialized into JSON or {@code null} for none
   * @param responseClass response class to parse into
   */
  public CheckinsServiceRequest(
      CheckinsService abstractGoogleClient, String requestMethod, String uriTemplate, Object content, Class<T> responseClass) {
    // uriTemplate is resolved against the client's base URL; the request factories in
    // CheckinsService pass a plain path with no placeholders.
    super(abstractGoogleClient, requestMethod, uriTemplate, content, responseClass);
  }

  /** Data format for response. */
  @com.google.api.client.util.Key
  private String alt;

  /**Data format for response.*/
  public String getAlt() {
    return alt;
  }

  /** Data format for response. */
  public CheckinsServiceRequest<T> setAlt(String alt) {
    // Each Key field in this class is sent as a query parameter of the same name, and a null value
    // leaves the parameter out.
    this.alt = alt;
    return this;
  }

  /** Selector specifying which fields to include in a partial response. */
  @com.google.api.client.util.Key
  private String fields;

  /**Selector specifying which fields to include in a partial response.*/
  public String getFields() {
    return fields;
  }

  /** Selector specifying which fields to include in a partial response. */
  public CheckinsServiceRequest<T> setFields(String fields) {
    this.fields = fields;
    return this;
  }

  /** API key. */
  @com.google.api.client.util.Key
  private String key;

  /**API key.*/
  public String getKey() {
    return key;
  }

  /** API key. */
  public CheckinsServiceRequest<T> setKey(String key) {
    this.key = key;
    return this;
  }

  /** OAuth 2.0 token for the current user. */
  @com.google.api.client.util.Key("oauth_token")
  private String oauthToken;

  /**OAuth 2.0 token for the current user.*/
  public String getOauthToken() {
    return oauthToken;
  }

  /** OAuth 2.0 token for the current user. */
  public CheckinsServiceRequest<T> setOauthToken(String oauthToken) {
    // Sent under the wire name oauth_token, taken from the Key annotation rather than the field
    // name.
    this.oauthToken = oauthToken;
    return this;
  }

  /** Returns response with indentations and line breaks. */
  @com.google.api.client.util.Key
  private Boolean prettyPrint;

  /**Returns response with indentations and line breaks.*/
  public Boolean getPrettyPrint() {
    return prettyPrint;
  }

  /** Returns response with indentations and line breaks. */
  public CheckinsServiceRequest<T> setPrettyPrint(Boolean prettyPrint) {
    this.prettyPrint = prettyPrint;
    return this;
  }

  /** Available to use for quota purposes. */
  @com.google.api.client.util.Key
  private String quotaUser;

  /**Available to use for quota purposes.*/
  public String getQuotaUser() {
    return quotaUser;
  }

  /** Available to use for quota purposes. */
  public CheckinsServiceRequest<T> setQuotaUser(String quotaUser) {
    this.quotaUser = quotaUser;
    return this;
  }

  /** IP address of the site where the request originates. */
  @com.google.api.client.util.Key
  private String userIp;

  /**IP address of the site where the request originates.*/
  public String getUserIp() {
    return userIp;
  }

  /** IP address of the site where the request originates. */
  public CheckinsServiceRequest<T> setUserIp(String userIp) {
    this.userIp = userIp;
    return this;
  }

  @Override
  public final CheckinsService getAbstractGoogleClient() {
    // The cast holds because the only constructor accepts a CheckinsService. Final, so no subclass
    // can return a different client type.
    return (CheckinsService) super.getAbstractGoogleClient();
  }

  @Override
  public CheckinsServiceRequest<T> setDisableGZipContent(boolean disableGZipContent) {
    // Redeclared only to narrow the return type, so chained calls stay typed as
    // CheckinsServiceRequest.
    return (CheckinsServiceRequest<T>) super.setDisableGZipContent(disableGZipContent);
  }

  @Override
  public CheckinsServiceRequest<T> setRequestHeaders(com.google.api.client.http.HttpHeaders headers) {
    return (CheckinsServiceRequest<T>) super.setRequestHeaders(headers);
  }

  @Override
  public CheckinsServiceRequest<T> set(String parameterName, Object value) {
    // Goes through the same path as the typed setters, so a name matching a Key field here, such
    // as "key", overwrites that field.
    return (CheckinsServiceRequest<T>) super.set(parameterName, value);
  }
}
