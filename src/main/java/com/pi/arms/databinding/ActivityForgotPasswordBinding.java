/*
 * Gives typed access to four views of the activity_forgot_password layout, whose root is a
 * ConstraintLayout. Calling inflate creates the tree and defers to bind. bind checks each required
 * ID in order and either builds the binding from the found views or throws a NullPointerException
 * naming the first one that is missing. The instance is immutable once built.
 */
package com.pi.arms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pi.arms.R;

public final class ActivityForgotPasswordBinding implements ViewBinding {
  /**
   * Returned by getRoot with its ConstraintLayout type, so callers need no cast to use
   * layout-specific methods.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout alLoginView;

  @NonNull
  public final Button bForgotPassword;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final TextView tvError;

  private ActivityForgotPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout alLoginView, @NonNull Button bForgotPassword,
      @NonNull EditText etUsername, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.alLoginView = alLoginView;
    this.bForgotPassword = bForgotPassword;
    this.etUsername = etUsername;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only determines the layout parameters of the new root. It is attached
    // only by the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, which reports its ID.
    int id;
    missingId: {
      // Order of checks is al_login_view, bForgotPassword, etUsername, tvError. For example, with
      // etUsername and tvError both missing, the message reports etUsername, the third check, and
      // never reaches tvError.
      id = R.id.al_login_view;
      LinearLayout alLoginView = ViewBindings.findChildViewById(rootView, id);
      if (alLoginView == null) {
        break missingId;
      }

      id = R.id.bForgotPassword;
      Button bForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (bForgotPassword == null) {
        break missingId;
      }

      id = R.id.etUsername;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the view passed to bind is not itself a
      // ConstraintLayout, for instance a child of this layout instead of its root.
      return new ActivityForgotPasswordBinding((ConstraintLayout) rootView, alLoginView,
          bForgotPassword, etUsername, tvError);
    }
    // The numeric ID becomes a readable package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
