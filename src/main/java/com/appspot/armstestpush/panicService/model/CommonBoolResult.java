/*
 * Holds the JSON reply of a call whose only typed field is a nullable Boolean named result, while
 * other JSON keys stay in the GenericJson map.
 */
package com.appspot.armstestpush.panicService.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

public final class CommonBoolResult extends GenericJson {
    @Key
    private Boolean result;

    public Boolean getResult() {
        return result;
    }


    public CommonBoolResult setResult(Boolean result) {
        this.result = result;
        return this;
    }

    public CommonBoolResult set(String fieldName, Object value) {
        return (CommonBoolResult) super.set(fieldName, value);
    }

    public CommonBoolResult clone() {
        return (CommonBoolResult) super.clone();
    }
}
