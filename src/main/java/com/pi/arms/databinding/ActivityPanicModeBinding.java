/*
 * Gives typed access to the disable button, the two message TextViews and the two LinearLayout
 * containers of the activity_panic_mode layout, under a RelativeLayout root. Both inflate variants
 * build that tree and pass its root to bind. bind locates each child by ID, in the order the
 * fields are declared. If any lookup comes back null, bind throws at once with that ID's resource
 * name; otherwise the private constructor stores every view in final fields.
 */
package com.pi.arms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pi.arms.R;

public final class ActivityPanicModeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like the other public fields, it is set once in the constructor and never reassigned.
   */
  @NonNull
  public final Button apmBDisablePanic;

  @NonNull
  public final TextView apmTvNoNetworkMessage;

  @NonNull
  public final TextView apmTvProgressMessage;

  @NonNull
  public final LinearLayout apmVPanicModeContentContainer;

  @NonNull
  public final LinearLayout apmVPanicModeProgressContainer;

  /**
   * Reachable only through bind, which guarantees every argument is non-null before calling it.
   */
  private ActivityPanicModeBinding(@NonNull RelativeLayout rootView,
      @NonNull Button apmBDisablePanic, @NonNull TextView apmTvNoNetworkMessage,
      @NonNull TextView apmTvProgressMessage,
      @NonNull LinearLayout apmVPanicModeContentContainer,
      @NonNull LinearLayout apmVPanicModeProgressContainer) {
    this.rootView = rootView;
    this.apmBDisablePanic = apmBDisablePanic;
    this.apmTvNoNetworkMessage = apmTvNoNetworkMessage;
    this.apmTvProgressMessage = apmTvProgressMessage;
    this.apmVPanicModeContentContainer = apmVPanicModeContentContainer;
    this.apmVPanicModeProgressContainer = apmVPanicModeProgressContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPanicModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPanicModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching the root itself; parent still decides the
    // root's layout parameters. Attaching happens only through addView, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_panic_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPanicModeBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, which reports its ID.
    int id;
    missingId: {
      // The five IDs are tried from apm_b_disable_panic to apm_v_panic_mode_progress_container.
      // With apm_tv_progress_message and apm_v_panic_mode_content_container both missing, the
      // error names apm_tv_progress_message, the third check, and the later one stays unreported.
      id = R.id.apm_b_disable_panic;
      Button apmBDisablePanic = ViewBindings.findChildViewById(rootView, id);
      if (apmBDisablePanic == null) {
        break missingId;
      }

      id = R.id.apm_tv_no_network_message;
      TextView apmTvNoNetworkMessage = ViewBindings.findChildViewById(rootView, id);
      if (apmTvNoNetworkMessage == null) {
        break missingId;
      }

      id = R.id.apm_tv_progress_message;
      TextView apmTvProgressMessage = ViewBindings.findChildViewById(rootView, id);
      if (apmTvProgressMessage == null) {
        break missingId;
      }

      id = R.id.apm_v_panic_mode_content_container;
      LinearLayout apmVPanicModeContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (apmVPanicModeContentContainer == null) {
        break missingId;
      }

      id = R.id.apm_v_panic_mode_progress_container;
      LinearLayout apmVPanicModeProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (apmVPanicModeProgressContainer == null) {
        break missingId;
      }

      // If the root of the given view is not a RelativeLayout, this cast throws ClassCastException
      // after all five lookups have passed.
      return new ActivityPanicModeBinding((RelativeLayout) rootView, apmBDisablePanic,
          apmTvNoNetworkMessage, apmTvProgressMessage, apmVPanicModeContentContainer,
          apmVPanicModeProgressContainer);
    }
    // The integer ID is turned into a resource name, so the message identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
