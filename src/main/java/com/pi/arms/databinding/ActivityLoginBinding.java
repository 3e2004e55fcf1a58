/*
 * Gives typed access to the six child views of the activity_login layout under a RelativeLayout
 * root. Both inflate variants inflate the layout and pass the result to bind. bind resolves every
 * child by ID in a fixed sequence, fails fast on the first gap, and on success builds the binding
 * through the private constructor. Every public field is final and non-null once an instance
 * exists.
 */
package com.pi.arms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pi.arms.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alErrorText;

  @NonNull
  public final Button alLogin;

  @NonNull
  public final LinearLayout alLoginView;

  @NonNull
  public final EditText alPassword;

  @NonNull
  public final EditText alUsername;

  @NonNull
  public final TextView tvForgotPassword;

  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull TextView alErrorText,
      @NonNull Button alLogin, @NonNull LinearLayout alLoginView, @NonNull EditText alPassword,
      @NonNull EditText alUsername, @NonNull TextView tvForgotPassword) {
    this.rootView = rootView;
    this.alErrorText = alErrorText;
    this.alLogin = alLogin;
    this.alLoginView = alLoginView;
    this.alPassword = alPassword;
    this.alUsername = alUsername;
    this.tvForgotPassword = tvForgotPassword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is neither attached nor given container layout parameters. The
    // caller must add getRoot to the window or to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching below keeps a single path for both cases. If attachToParent
    // is true while parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, which reports its ID.
    int id;
    missingId: {
      // Checks go al_errorText, al_login, al_login_view, al_password, al_username,
      // tvForgotPassword. If al_login and al_password are both gone, the message names al_login,
      // the second check, and al_password is reported only after al_login is back.
      id = R.id.al_errorText;
      TextView alErrorText = ViewBindings.findChildViewById(rootView, id);
      if (alErrorText == null) {
        break missingId;
      }

      id = R.id.al_login;
      Button alLogin = ViewBindings.findChildViewById(rootView, id);
      if (alLogin == null) {
        break missingId;
      }

      id = R.id.al_login_view;
      LinearLayout alLoginView = ViewBindings.findChildViewById(rootView, id);
      if (alLoginView == null) {
        break missingId;
      }

      id = R.id.al_password;
      EditText alPassword = ViewBindings.findChildViewById(rootView, id);
      if (alPassword == null) {
        break missingId;
      }

      id = R.id.al_username;
      EditText alUsername = ViewBindings.findChildViewById(rootView, id);
      if (alUsername == null) {
        break missingId;
      }

      id = R.id.tvForgotPassword;
      TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when bind receives a view that is not a
      // RelativeLayout, even if every child lookup succeeded.
      return new ActivityLoginBinding((RelativeLayout) rootView, alErrorText, alLogin, alLoginView,
          alPassword, alUsername, tvForgotPassword);
    }
    // Resolves id to its resource name so the exception names the view, in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
