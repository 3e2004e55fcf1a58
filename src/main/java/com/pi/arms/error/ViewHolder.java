/*
 * Looks up the error screen's title and message text views once and fills them; the activity's
 * content view must be set before construction, or the lookups return null.
 */
package com.pi.arms.error;

import android.widget.TextView;

import com.pi.arms.R;

public class ViewHolder {

    public final TextView errorTitle;
    public final TextView errorMessage;

    public ViewHolder(ErrorActivity errorActivity) {
        errorTitle = errorActivity.findViewById(R.id.ae_errorTitle);
        errorMessage = errorActivity.findViewById(R.id.ae_errorMessage);
    }

    public void setError(String title, String message) {
        errorTitle.setText(title);
        errorMessage.setText(message);
    }

}
