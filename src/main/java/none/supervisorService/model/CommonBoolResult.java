/*
 * Wraps one Boolean under the JSON key "result", mapped through the Google HTTP client's @Key
 * fields; the setters return this so calls can be chained.
 */
package none.supervisorService.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Вспомогательный класс для возврата результата
 *
 */
public final class CommonBoolResult extends GenericJson {

    /**
     * Stays null when the parsed JSON has no "result" key, so callers must check it before
     * unboxing.
     */
    @Key
    private Boolean result;

    public Boolean getResult() {
        return result;
    }

    public CommonBoolResult setResult(Boolean result) {
        this.result = result;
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
