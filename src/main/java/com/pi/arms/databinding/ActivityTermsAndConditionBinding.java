/*
 * Gives typed access to the two buttons of the activity_terms_and_condition layout, whose root is
 * a LinearLayout. Both inflate variants create the tree and pass the root to bind. bind finds both
 * buttons by ID, casts the root and constructs the binding. If a button is missing, it throws a
 * NullPointerException with that button's resource name instead.
 */
package com.pi.arms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pi.arms.R;

public final class ActivityTermsAndConditionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button atacBtnAgree;

  @NonNull
  public final Button atacBtnDisagree;

  private ActivityTermsAndConditionBinding(@NonNull LinearLayout rootView,
      @NonNull Button atacBtnAgree, @NonNull Button atacBtnDisagree) {
    this.rootView = rootView;
    this.atacBtnAgree = atacBtnAgree;
    this.atacBtnDisagree = atacBtnDisagree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermsAndConditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermsAndConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; parent only provides layout parameters. The addView
    // below attaches only on request and fails if parent is null.
    View root = inflater.inflate(R.layout.activity_terms_and_condition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTermsAndConditionBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, which reports its ID.
    int id;
    missingId: {
      // atac_btn_agree is checked first. When both buttons are missing, the message names
      // atac_btn_agree and atac_btn_disagree goes unreported.
      id = R.id.atac_btn_agree;
      Button atacBtnAgree = ViewBindings.findChildViewById(rootView, id);
      if (atacBtnAgree == null) {
        break missingId;
      }

      id = R.id.atac_btn_disagree;
      Button atacBtnDisagree = ViewBindings.findChildViewById(rootView, id);
      if (atacBtnDisagree == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout, even
      // when both buttons were found under it.
      return new ActivityTermsAndConditionBinding((LinearLayout) rootView, atacBtnAgree,
          atacBtnDisagree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
