package com.appspot.armstestpush.usersService.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for CommonBoolResult.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the user's API. For a detailed explanation see:
 * <a href="https://developers.google.com/api-client-library/java/google-http-java-client/json">https://developers.google.com/api-client-library/java/google-http-java-client/json</a>
 * </p>
 *
 */
public final class CommonBoolResult extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean result;

  /**
   * @return value or {@code null} for none
   */
  public Boolean getResult() {
    // Null means the JSON had no "result" key, so check for null before unboxing.
    return result;
  }

  /**
   * @param result result or {@code null} for none
   */
  public CommonBoolResult setResult(Boolean result) {
    this.result = result;
    // Returns this so setter calls can be chained.
    return this;
  }

  @Override
  public CommonBoolResult set(String fieldName, Object value) {
    return (CommonBoolResult) super.set(fieldName, value);
  }

  @Override
  public CommonBoolResult clone() {
    return (CommonBoolResult) super.clone();
  }

}
