/*
 * Gives typed access to the seventeen child views of the activity_checkin layout, whose root is a
 * ScrollView. Both inflate variants build the view tree and pass its root to bind. bind looks up
 * each child in a fixed order and stops at the first one that is absent; when all are found, it
 * hands them to the private constructor. The fields are final, so a binding keeps the views it
 * found at bind time even if the tree is later rebuilt.
 */
package com.pi.arms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pi.arms.R;

public final class ActivityCheckinBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it typed as ScrollView rather than as
   * a plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView acArmsIcon;

  @NonNull
  public final Button acBEnableHighrisk;

  @NonNull
  public final Button acBEnablePanic;

  @NonNull
  public final TextView acCheckInTime;

  @NonNull
  public final Switch acCheckInToggle;

  @NonNull
  public final TextView acHighriskStatus;

  @NonNull
  public final ProgressBar acLoadingWheel;

  @NonNull
  public final LinearLayout acOfflineMessageContainer;

  @NonNull
  public final TextView acStatus;

  @NonNull
  public final Button bCheckIn;

  @NonNull
  public final Button bPrivacyPolicy;

  /**
   * brToggle and buttonGroup are both typed Barrier, and grCheckin below is a Group. bind requires
   * them like any other view, so taking any of them out of the layout makes bind throw.
   */
  @NonNull
  public final Barrier brToggle;

  @NonNull
  public final Barrier buttonGroup;

  @NonNull
  public final AppCompatEditText etSupervisor;

  @NonNull
  public final Group grCheckin;

  @NonNull
  public final TextView tvDesignatedSupervisor;

  @NonNull
  public final TextView tvSupervisorError;

  /**
   * Only bind calls this constructor, and only after every lookup has returned a non-null view, so
   * each public field is non-null for the life of the binding.
   */
  private ActivityCheckinBinding(@NonNull ScrollView rootView, @NonNull ImageView acArmsIcon,
      @NonNull Button acBEnableHighrisk, @NonNull Button acBEnablePanic,
      @NonNull TextView acCheckInTime, @NonNull Switch acCheckInToggle,
      @NonNull TextView acHighriskStatus, @NonNull ProgressBar acLoadingWheel,
      @NonNull LinearLayout acOfflineMessageContainer, @NonNull TextView acStatus,
      @NonNull Button bCheckIn, @NonNull Button bPrivacyPolicy, @NonNull Barrier brToggle,
      @NonNull Barrier buttonGroup, @NonNull AppCompatEditText etSupervisor,
      @NonNull Group grCheckin, @NonNull TextView tvDesignatedSupervisor,
      @NonNull TextView tvSupervisorError) {
    this.rootView = rootView;
    this.acArmsIcon = acArmsIcon;
    this.acBEnableHighrisk = acBEnableHighrisk;
    this.acBEnablePanic = acBEnablePanic;
    this.acCheckInTime = acCheckInTime;
    this.acCheckInToggle = acCheckInToggle;
    this.acHighriskStatus = acHighriskStatus;
    this.acLoadingWheel = acLoadingWheel;
    this.acOfflineMessageContainer = acOfflineMessageContainer;
    this.acStatus = acStatus;
    this.bCheckIn = bCheckIn;
    this.bPrivacyPolicy = bPrivacyPolicy;
    this.brToggle = brToggle;
    this.buttonGroup = buttonGroup;
    this.etSupervisor = etSupervisor;
    this.grCheckin = grCheckin;
    this.tvDesignatedSupervisor = tvDesignatedSupervisor;
    this.tvSupervisorError = tvSupervisorError;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckinBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds the root without layout parameters from a container and
    // does not attach it. The caller places getRoot wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is passed false even when attaching is wanted, so parent only shapes the root's
    // layout parameters and the addView below does the attaching. A true flag with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.activity_checkin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckinBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, which reports its ID.
    int id;
    missingId: {
      // Lookups run in declaration order from ac_arms_icon to tvSupervisorError, and id always
      // holds the one just tried, so after a break it names the absent view. If both bCheckIn and
      // etSupervisor are missing, the message names bCheckIn because it is checked first; the
      // second gap shows only once the first is restored.
      id = R.id.ac_arms_icon;
      ImageView acArmsIcon = ViewBindings.findChildViewById(rootView, id);
      if (acArmsIcon == null) {
        break missingId;
      }

      id = R.id.ac_b_enable_highrisk;
      // The generic result is cast to the declared type on assignment. A view found under this ID
      // but of another class throws ClassCastException instead of taking the null break.
      Button acBEnableHighrisk = ViewBindings.findChildViewById(rootView, id);
      if (acBEnableHighrisk == null) {
        break missingId;
      }

      id = R.id.ac_b_enable_panic;
      Button acBEnablePanic = ViewBindings.findChildViewById(rootView, id);
      if (acBEnablePanic == null) {
        break missingId;
      }

      id = R.id.ac_check_in_time;
      TextView acCheckInTime = ViewBindings.findChildViewById(rootView, id);
      if (acCheckInTime == null) {
        break missingId;
      }

      id = R.id.ac_check_in_toggle;
      Switch acCheckInToggle = ViewBindings.findChildViewById(rootView, id);
      if (acCheckInToggle == null) {
        break missingId;
      }

      id = R.id.ac_highrisk_status;
      TextView acHighriskStatus = ViewBindings.findChildViewById(rootView, id);
      if (acHighriskStatus == null) {
        break missingId;
      }

      id = R.id.ac_loading_wheel;
      ProgressBar acLoadingWheel = ViewBindings.findChildViewById(rootView, id);
      if (acLoadingWheel == null) {
        break missingId;
      }

      id = R.id.ac_offline_message_container;
      LinearLayout acOfflineMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (acOfflineMessageContainer == null) {
        break missingId;
      }

      id = R.id.ac_status;
      TextView acStatus = ViewBindings.findChildViewById(rootView, id);
      if (acStatus == null) {
        break missingId;
      }

      id = R.id.bCheckIn;
      Button bCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (bCheckIn == null) {
        break missingId;
      }

      id = R.id.bPrivacyPolicy;
      Button bPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (bPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.brToggle;
      Barrier brToggle = ViewBindings.findChildViewById(rootView, id);
      if (brToggle == null) {
        break missingId;
      }

      id = R.id.buttonGroup;
      Barrier buttonGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroup == null) {
        break missingId;
      }

      id = R.id.etSupervisor;
      AppCompatEditText etSupervisor = ViewBindings.findChildViewById(rootView, id);
      if (etSupervisor == null) {
        break missingId;
      }

      id = R.id.grCheckin;
      Group grCheckin = ViewBindings.findChildViewById(rootView, id);
      if (grCheckin == null) {
        break missingId;
      }

      id = R.id.tvDesignatedSupervisor;
      TextView tvDesignatedSupervisor = ViewBindings.findChildViewById(rootView, id);
      if (tvDesignatedSupervisor == null) {
        break missingId;
      }

      id = R.id.tvSupervisorError;
      TextView tvSupervisorError = ViewBindings.findChildViewById(rootView, id);
      if (tvSupervisorError == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when bind is given a view whose own type is not
      // ScrollView, even if all seventeen children were found.
      return new ActivityCheckinBinding((ScrollView) rootView, acArmsIcon, acBEnableHighrisk,
          acBEnablePanic, acCheckInTime, acCheckInToggle, acHighriskStatus, acLoadingWheel,
          acOfflineMessageContainer, acStatus, bCheckIn, bPrivacyPolicy, brToggle, buttonGroup,
          etSupervisor, grCheckin, tvDesignatedSupervisor, tvSupervisorError);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message ends
    // in something like id/tvSupervisorError rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
