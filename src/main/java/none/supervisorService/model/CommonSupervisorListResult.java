/*
 * Carries a list of supervisor entries under the JSON key "supervisors", and the parser builds
 * each element as a CommonSupervisorResult.
 */
package none.supervisorService.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Вспомогательный класс для возврата списка руководителей
 *
 */
public final class CommonSupervisorListResult extends GenericJson {

    static {
        // Referencing CommonSupervisorResult here keeps the element class reachable for code
        // shrinkers such as ProGuard, since the field names it only as a generic type argument.
        Data.nullOf(CommonSupervisorResult.class);
    }

    /**
     * Null, not an empty list, when the JSON has no "supervisors" key.
     */
    @Key
    private List<CommonSupervisorResult> supervisors;

    public List<CommonSupervisorResult> getSupervisors() {
        return supervisors;
    }

    public CommonSupervisorListResult setSupervisors(List<CommonSupervisorResult> supervisors) {
        this.supervisors = supervisors;
        return this;
    }

    @Override
    public CommonSupervisorListResult set(String fieldName, Object value) {
        return (CommonSupervisorListResult) super.set(fieldName, value);
    }

    @Override
    public CommonSupervisorListResult clone() {
        return (CommonSupervisorListResult) super.clone();
    }
}
