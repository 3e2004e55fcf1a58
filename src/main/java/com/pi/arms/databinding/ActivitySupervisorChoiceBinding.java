/*
 * Gives typed access to the button, progress bar and RecyclerView of the
 * activity_supervisor_choice layout, under a ConstraintLayout root. Both inflate variants build
 * the tree and hand its root to bind. bind checks the three IDs in turn and constructs the binding
 * only when all are present; otherwise it throws naming the first absent one.
 */
package com.pi.arms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pi.arms.R;

public final class ActivitySupervisorChoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bApply;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvChoices;

  private ActivitySupervisorChoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button bApply, @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvChoices) {
    this.rootView = rootView;
    this.bApply = bApply;
    this.pbLoading = pbLoading;
    this.rvChoices = rvChoices;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupervisorChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned root is detached and has no
    // container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupervisorChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here; parent only provides layout parameters. The
    // manual addView runs only when asked for and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_supervisor_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupervisorChoiceBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, which reports its ID.
    int id;
    missingId: {
      // The order is bApply, pbLoading, rvChoices. If pbLoading and rvChoices are both missing,
      // only pbLoading appears in the exception.
      id = R.id.bApply;
      Button bApply = ViewBindings.findChildViewById(rootView, id);
      if (bApply == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rvChoices;
      RecyclerView rvChoices = ViewBindings.findChildViewById(rootView, id);
      if (rvChoices == null) {
        break missingId;
      }

      // ClassCastException follows if the view handed to bind is not itself a ConstraintLayout.
      return new ActivitySupervisorChoiceBinding((ConstraintLayout) rootView, bApply, pbLoading,
          rvChoices);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
