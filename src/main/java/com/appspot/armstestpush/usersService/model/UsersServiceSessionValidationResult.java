package com.appspot.armstestpush.usersService.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for UsersServiceSessionValidationResult.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the user's API. For a detailed explanation see:
 * <a href="https://developers.google.com/api-client-library/java/google-http-java-client/json">https://developers.google.com/api-client-library/java/google-http-java-client/json</a>
 * </p>
 *
 */
public final class UsersServiceSessionValidationResult extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean result;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String sessionId;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String username;

  /**
   * @return value or {@code null} for none
   */
  public Boolean getResult() {
    // Boxed Boolean: null (key absent) differs from false, so test with Boolean.TRUE.equals rather
    // than unboxing.
    return result;
  }

  /**
   * @param result result or {@code null} for none
   */
  public UsersServiceSessionValidationResult setResult(Boolean result) {
    this.result = result;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getSessionId() {
    // The three fields are independent, and nothing here ties sessionId or username to result
    // being true.
    return sessionId;
  }

  /**
   * @param sessionId sessionId or {@code null} for none
   */
  public UsersServiceSessionValidationResult setSessionId(String sessionId) {
    this.sessionId = sessionId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getUsername() {
    return username;
  }

  /**
   * @param username username or {@code null} for none
   */
  public UsersServiceSessionValidationResult setUsername(String username) {
    // Setters store the value as given, with no trimming or validation.
    this.username = username;
    return this;
  }

  /**
   * set and clone only narrow the GenericJson return types so chained calls keep this type.
   */
  @Override
  public UsersServiceSessionValidationResult set(String fieldName, Object value) {
    return (UsersServiceSessionValidationResult) super.set(fieldName, value);
  }

  @Override
  public UsersServiceSessionValidationResult clone() {
    return (UsersServiceSessionValidationResult) super.clone();
  }

}
