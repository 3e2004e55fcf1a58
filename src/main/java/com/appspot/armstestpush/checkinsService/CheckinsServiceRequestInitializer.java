package com.appspot.armstestpush.checkinsService;

/**
 * checkinsService request initializer for setting properties like key and userIp.
 *
 * <p>
 * The simplest usage is to use it to set the key parameter:
 * </p>
 *
 * <pre>
 public static final GoogleClientRequestInitializer KEY_INITIALIZER =
 new CheckinsServiceRequestInitializer(KEY);
 * </pre>
 *
 * <p>
 * There is also a constructor to set both the key and userIp parameters:
 * </p>
 *
 * <pre>
 public static final GoogleClientRequestInitializer INITIALIZER =
 new CheckinsServiceRequestInitializer(KEY, USER_IP);
 * </pre>
 *
 * <p>
 * If you want to implement custom logic, extend it like this:
 * </p>
 *
 * <pre>
 public static class MyRequestInitializer extends CheckinsServiceRequestInitializer {

 {@literal @}Override
 public void initializeCheckinsServiceRequest(CheckinsServiceRequest<?> request) {
 // custom logic
 }
 }
 * </pre>
 *
 * <p>
 * Finally, to set the key and userIp parameters and insert custom logic, extend it like this:
 * </p>
 *
 * <pre>
 public static class MyRequestInitializer2 extends CheckinsServiceRequestInitializer {

 public MyRequestInitializer2() {
 super(KEY, USER_IP);
 }

 {@literal @}Override
 public void initializeCheckinsServiceRequest(CheckinsServiceRequest<?> request) {
 // custom logic
 }
 }
 * </pre>
 */
public class CheckinsServiceRequestInitializer
    extends com.google.api.client.googleapis.services.json.CommonGoogleJsonClientRequestInitializer {

  /**
   * Sets neither key nor userIp, so only the subclass hook has any effect.
   */
  public CheckinsServiceRequestInitializer() {
    super();
  }

  /**
   * @param key API key or {@code null} to leave it unchanged
   */
  public CheckinsServiceRequestInitializer(String key) {
    super(key);
  }

  /**
   * @param key API key or {@code null} to leave it unchanged
   * @param userIp user IP or {@code null} to leave it unchanged
   */
  public CheckinsServiceRequestInitializer(String key, String userIp) {
    super(key, userIp);
  }

  /**
   * Final, so subclasses cannot skip the key and userIp step; custom logic belongs in
   * initializeCheckinsServiceRequest.
   */
  @Override
  public final void initializeJsonRequest(com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest<?> request)
      throws java.io.IOException {
    super.initializeJsonRequest(request);
    // Runs after key and userIp are applied, so the hook sees them. The cast throws
    // ClassCastException if this initializer is given a request that is not a
    // CheckinsServiceRequest.
    initializeCheckinsServiceRequest((CheckinsServiceRequest<?>) request);
  }

  /**
   * Initializes checkinsService request.
   *
   * <p>
   * Default implementation does nothing. Called from
   * {@link #initializeJsonRequest(com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest)}.
   * </p>
   *
   * @throws java.io.IOException I/O exception
   */
  protected void initializeCheckinsServiceRequest(CheckinsServiceRequest<?> request) throws java.io.IOException {
  }
}
