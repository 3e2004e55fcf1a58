/*
 * Gives typed access to the two TextViews of the activity_error layout under a RelativeLayout
 * root. The inflate variants produce the root and pass it to bind. bind finds both children, casts
 * the root and builds the binding through the private constructor, or throws on the first missing
 * ID.
 */
package com.pi.arms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pi.arms.R;

public final class ActivityErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView aeErrorMessage;

  @NonNull
  public final TextView aeErrorTitle;

  private ActivityErrorBinding(@NonNull RelativeLayout rootView, @NonNull TextView aeErrorMessage,
      @NonNull TextView aeErrorTitle) {
    this.rootView = rootView;
    this.aeErrorMessage = aeErrorMessage;
    this.aeErrorTitle = aeErrorTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView means parent only supplies layout parameters
    // unless attaching is asked for. With attachToParent true, parent has to be non-null.
    View root = inflater.inflate(R.layout.activity_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityErrorBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, which reports its ID.
    int id;
    missingId: {
      // ae_errorMessage is tried before ae_errorTitle. If both are absent, the exception names
      // ae_errorMessage only.
      id = R.id.ae_errorMessage;
      TextView aeErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (aeErrorMessage == null) {
        break missingId;
      }

      id = R.id.ae_errorTitle;
      TextView aeErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (aeErrorTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not itself a RelativeLayout.
      return new ActivityErrorBinding((RelativeLayout) rootView, aeErrorMessage, aeErrorTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
