/*
 * Base for usersService requests: it binds each request to a UsersService and carries the standard
 * query parameters that its calls share. The library writes each non-null @Key field into the
 * request URL. The setters return this base type, and Login, ResetPassword and ValidateSession
 * override them to return their own types.
 */
package com.appspot.armstestpush.usersService;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.util.Key;

public abstract class UsersServiceRequest<T> extends AbstractGoogleJsonClientRequest<T> {
    @Key
    private String alt;
    @Key
    private String fields;
    @Key
    private String key;
    /**
     * Sent as oauth_token on the wire, unlike its camelCase Java name.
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
     * Each subclass in UsersService passes null content, so its parameters travel in the URL
     * rather than in a body.
     */
    public UsersServiceRequest(UsersService client, String method, String uriTemplate, Object content, Class<T> responseClass) {
        super(client, method, uriTemplate, content, responseClass);

    }

    public String getAlt() {
        return this.alt;
    }

    public UsersServiceRequest<T> setAlt(String alt) {
        this.alt = alt;
        return this;
    }

    public String getFields() {
        return this.fields;
    }

    public UsersServiceRequest<T> setFields(String fields) {
        this.fields = fields;
        return this;
    }

    public String getKey() {
        return this.key;
    }

    public UsersServiceRequest<T> setKey(String key) {
        this.key = key;
        return this;
    }

    public String getOauthToken() {
        return this.oauthToken;
    }

    public UsersServiceRequest<T> setOauthToken(String oauthToken) {
        this.oauthToken = oauthToken;
        return this;
    }

    public Boolean getPrettyPrint() {
        return this.prettyPrint;
    }

    public UsersServiceRequest<T> setPrettyPrint(Boolean prettyPrint) {
        this.prettyPrint = prettyPrint;
        return this;
    }

    public String getQuotaUser() {
        return this.quotaUser;
    }

    public UsersServiceRequest<T> setQuotaUser(String quotaUser) {
        this.quotaUser = quotaUser;
        return this;
    }

    public String getUserIp() {
        return this.userIp;
    }

    public UsersServiceRequest<T> setUserIp(String userIp) {
        this.userIp = userIp;
        return this;
    }

    /**
     * The cast holds because the constructor takes only a UsersService.
     */
    public final UsersService getAbstractGoogleClient() {
        return (UsersService) super.getAbstractGoogleClient();
    }

    /**
     * Returns this base type, so a caller holding a subclass loses its narrower type after this
     * call.
     */
    public UsersServiceRequest<T> setDisableGZipContent(boolean disableGZipContent) {
        return (UsersServiceRequest) super.setDisableGZipContent(disableGZipContent);
    }

    public UsersServiceRequest<T> setRequestHeaders(HttpHeaders headers) {
        return (UsersServiceRequest) super.setRequestHeaders(headers);
    }


    public UsersServiceRequest<T> set(String parameterName, Object value) {
        return (UsersServiceRequest) super.set(parameterName, value);
    }
}
