/*
 * Looks up the check-in screen's widgets from a CheckinActivity once and keeps them in final
 * fields, so callers don't repeat findViewById calls. It also groups visibility changes that must
 * happen together. The activity's layout must already contain these ids when the constructor runs;
 * otherwise the lookups give null and the setInputType call on the supervisor field fails.
 * showTimer and showLoadingIndicator swap the countdown text and the spinner. showCheckinsEnabled
 * switches between the check-in group and the offline message, and hides the extra views when
 * check-ins are off.
 */
package com.pi.arms.checkin;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.pi.arms.R;

public class ViewHolder {
    public final Group checkInContainer;
    public final ProgressBar checkingIn;
    public final TextView checkInTime;
    public final Switch toggleTracking;
    public final Button bCheckIn;
    public final TextView status;
    public final View offlineMessageContainer;
    public final Button enablePanicB;
    public final Button enableHighRiskB;
    public final TextView highRiskModeTV;
    public final ImageView logo;
    public final EditText etSupervisor;
    public final TextView tvSupervisorError;
    public final TextView tvDesignatedSupervisor;
    public final Button bPrivacyPolicy;

    public ViewHolder(CheckinActivity activity) {
        checkInContainer = activity.findViewById(R.id.grCheckin);
        checkingIn = activity.findViewById(R.id.ac_loading_wheel);
        checkInTime = activity.findViewById(R.id.ac_check_in_time);
        toggleTracking = activity.findViewById(R.id.ac_check_in_toggle);
        bCheckIn = activity.findViewById(R.id.bCheckIn);
        status = activity.findViewById(R.id.ac_status);
        offlineMessageContainer = activity.findViewById(R.id.ac_offline_message_container);
        enablePanicB = activity.findViewById(R.id.ac_b_enable_panic);
        enableHighRiskB = activity.findViewById(R.id.ac_b_enable_highrisk);
        highRiskModeTV = activity.findViewById(R.id.ac_highrisk_status);
        logo = activity.findViewById(R.id.ac_arms_icon);
        etSupervisor = activity.findViewById(R.id.etSupervisor);
        tvSupervisorError = activity.findViewById(R.id.tvSupervisorError);
        tvDesignatedSupervisor = activity.findViewById(R.id.tvDesignatedSupervisor);
        bPrivacyPolicy = activity.findViewById(R.id.bPrivacyPolicy);

        // TYPE_NULL stops the soft keyboard from being used to type into the supervisor field.
        etSupervisor.setInputType(InputType.TYPE_NULL);
    }

    /**
     * When enabled, the offline message becomes INVISIBLE, not GONE, so it keeps its layout space.
     * When disabled, the supervisor fields, high-risk label and spinner are also hidden; enabling
     * again does not show them, so callers must restore them.
     */
    public void showCheckinsEnabled(boolean checkinsEnabled) {
        checkInContainer.setVisibility(checkinsEnabled ? VISIBLE : GONE);
        offlineMessageContainer.setVisibility(checkinsEnabled ? INVISIBLE : VISIBLE);

        if (!checkinsEnabled) {
            setSupervisorContainerVisibility(false);
            highRiskModeTV.setVisibility(GONE);
            checkingIn.setVisibility(GONE);
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the three supervisor views keep their space while
     * hidden.
     */
    public void setSupervisorContainerVisibility(boolean visible) {
        etSupervisor.setVisibility(visible ? VISIBLE : INVISIBLE);
        tvSupervisorError.setVisibility(visible ? VISIBLE : INVISIBLE);
        tvDesignatedSupervisor.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * Paired with showLoadingIndicator. Each shows one of the timer and spinner and hides the
     * other with INVISIBLE, so the swap keeps both views' space.
     */
    public void showTimer() {
        checkInTime.setVisibility(VISIBLE);
        checkingIn.setVisibility(INVISIBLE);
    }

    public void showLoadingIndicator() {
        checkInTime.setVisibility(INVISIBLE);
        checkingIn.setVisibility(VISIBLE);
    }
}
