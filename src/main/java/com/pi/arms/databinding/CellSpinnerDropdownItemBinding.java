/*
 * Binds the cell_spinner_dropdown_item layout, whose root is itself the single CheckedTextView, so
 * text1 and the root refer to the same view.
 */
package com.pi.arms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pi.arms.R;

public final class CellSpinnerDropdownItemBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView text1;

  private CellSpinnerDropdownItemBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens separately and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.cell_spinner_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSpinnerDropdownItemBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException naming rootView instead of failing later at
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup is needed because the root is the text view; a root of any other type fails
    // this cast with ClassCastException.
    CheckedTextView text1 = (CheckedTextView) rootView;

    return new CellSpinnerDropdownItemBinding((CheckedTextView) rootView, text1);
  }
}
