/*
 * Holds the JSON reply to the settings update call: a nullable Boolean read from can_auto_checkin
 * and a nullable Integer interval, with any other JSON keys kept in the GenericJson map.
 */
package com.appspot.armstestpush.settingsService.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

public final class CommonCheckResult extends GenericJson {
    /**
     * The wire name is snake_case, while the getter and setter use camelCase.
     */
    @Key("can_auto_checkin")
    private Boolean canAutoCheckin;
    @Key
    private Integer interval;


    public Boolean getCanAutoCheckin() {
        return this.canAutoCheckin;
    }

    public CommonCheckResult setCanAutoCheckin(Boolean canAutoCheckin) {
        this.canAutoCheckin = canAutoCheckin;
        return this;
    }

    public Integer getInterval() {
        return this.interval;
    }

    public CommonCheckResult setInterval(Integer interval) {
        this.interval = interval;
        return this;
    }

    public CommonCheckResult set(String fieldName, Object value) {
        return (CommonCheckResult) super.set(fieldName, value);
    }


    public CommonCheckResult clone() {
        return (CommonCheckResult) super.clone();
    }
}
