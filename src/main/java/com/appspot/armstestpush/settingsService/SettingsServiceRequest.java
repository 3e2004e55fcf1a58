/*
 * Base for settingsService requests: it binds a request to a SettingsService and carries the
 * standard query parameters that its calls share. The library writes each non-null @Key field into
 * the request URL. The setters return this base type, and subclasses such as Update override them
 * only to return their own type.
 */
package com.appspot.armstestpush.settingsService;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.util.Key;

public abstract class SettingsServiceRequest<T> extends AbstractGoogleJsonClientRequest<T> {
    @Key
    private String alt;
    @Key
    private String fields;
    @Key
    private String key;
    /**
     * The Java name differs from the wire name, so this parameter appears in the URL as
     * oauth_token.
     */
    @Key("oauth_token")
    private String oauthToken;
    @Key
    private Boolean prettyPrint;
    @Key
    private String quotaUser;
    @Key
    private String userIp;


    /**
     * The content argument becomes the request body; Update passes null, so it sends no body.
     */
    public SettingsServiceRequest(SettingsService client, String method, String uriTemplate, Object content, Class<T> responseClass) {
        super(client, method, uriTemplate, content, responseClass);

    }

    public String getAlt() {
        return this.alt;
    }

    public SettingsServiceRequest<T> setAlt(String alt) {
        this.alt = alt;
        return this;
    }

    public String getFields() {
        return this.fields;
    }

    public SettingsServiceRequest<T> setFields(String fields) {
        this.fields = fields;
        return this;
    }

    public String getKey() {
        return this.key;
    }

    public SettingsServiceRequest<T> setKey(String key) {
        this.key = key;
        return this;
    }

    public String getOauthToken() {
        return this.oauthToken;
    }

    public SettingsServiceRequest<T> setOauthToken(String oauthToken) {
        this.oauthToken = oauthToken;
        return this;
    }

    public Boolean getPrettyPrint() {
        return this.prettyPrint;
    }

    public SettingsServiceRequest<T> setPrettyPrint(Boolean prettyPrint) {
        this.prettyPrint = prettyPrint;
        return this;
    }

    public String getQuotaUser() {
        return this.quotaUser;
    }

    public SettingsServiceRequest<T> setQuotaUser(String quotaUser) {
        this.quotaUser = quotaUser;
        return this;
    }

    public String getUserIp() {
        return this.userIp;
    }

    public SettingsServiceRequest<T> setUserIp(String userIp) {
        this.userIp = userIp;
        return this;
    }

    /**
     * The cast holds because the constructor accepts only a SettingsService as its client.
     */
    public final SettingsService getAbstractGoogleClient() {
        return (SettingsService) super.getAbstractGoogleClient();
    }

    public SettingsServiceRequest<T> setDisableGZipContent(boolean disableGZipContent) {
        return (SettingsServiceRequest) super.setDisableGZipContent(disableGZipContent);
    }

    public SettingsServiceRequest<T> setRequestHeaders(HttpHeaders headers) {
        return (SettingsServiceRequest) super.setRequestHeaders(headers);
    }


    /**
     * Unlike the typed setters, this one writes by wire name, so set("oauth_token", x) fills the
     * oauthToken field.
     */
    public SettingsServiceRequest<T> set(String parameterName, Object value) {
        return (SettingsServiceRequest) super.set(parameterName, value);
    }
}
