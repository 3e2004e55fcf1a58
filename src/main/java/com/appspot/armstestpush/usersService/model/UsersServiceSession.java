package com.appspot.armstestpush.usersService.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for UsersServiceSession.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the user's API. For a detailed explanation see:
 * <a href="https://developers.google.com/api-client-library/java/google-http-java-client/json">https://developers.google.com/api-client-library/java/google-http-java-client/json</a>
 * </p>
 *
 */
public final class UsersServiceSession extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String sessionId;

  /**
   * @return value or {@code null} for none
   */
  public String getSessionId() {
    // Null when the response omitted "sessionId".
    return sessionId;
  }

  /**
   * @param sessionId sessionId or {@code null} for none
   */
  public UsersServiceSession setSessionId(String sessionId) {
    this.sessionId = sessionId;
    // Returns this so setter calls can be chained.
    return this;
  }

  @Override
  public UsersServiceSession set(String fieldName, Object value) {
    return (UsersServiceSession) super.set(fieldName, value);
  }

  /**
   * The cast holds because GenericJson.clone copies into an instance of the same class.
   */
  @Override
  public UsersServiceSession clone() {
    return (UsersServiceSession) super.clone();
  }

}
