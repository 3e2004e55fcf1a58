/*
 * Describes one supervisor of a user as three JSON fields, each stored under its Java field name
 * by @Key, with setters that return this.
 */
package none.supervisorService.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Вспомогательный класс для возврата руководителя пользователя
 *
 */
public final class CommonSupervisorResult extends GenericJson {

    @Key
    private String supervisorId;

    @Key
    private String supervisorName;

    /**
     * The JSON key is "currentSupervisor", taken from the field name and not from the
     * isCurrentSupervisor or setIsCurrentSupervisor accessor names; it stays null when the key is
     * absent.
     */
    @Key
    private Boolean currentSupervisor;

    public String getSupervisorId() {
        return supervisorId;
    }

    public CommonSupervisorResult setSupervisorId(String supervisorId) {
        this.supervisorId = supervisorId;
        return this;
    }

    public String getSupervisorName() {
        return supervisorName;
    }

    public CommonSupervisorResult setSupervisorName(String supervisorName) {
        this.supervisorName = supervisorName;
        return this;
    }

    public Boolean isCurrentSupervisor() {
        return currentSupervisor;
    }

    public CommonSupervisorResult setIsCurrentSupervisor(Boolean currentSupervisor) {
        this.currentSupervisor = currentSupervisor;
        return this;
    }

    @Override
    public CommonSupervisorResult set(String fieldName, Object value) {
        return (CommonSupervisorResult) super.set(fieldName, value);
    }

    @Override
    public CommonSupervisorResult clone() {
        return (CommonSupervisorResult) super.clone();
    }
}
