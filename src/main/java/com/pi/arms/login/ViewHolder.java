/*
 * Looks up and holds the login layout's views for LoginActivity, giving it text getters and
 * helpers that reveal the form, show an error message or reset the form after a failed login.
 */
package com.pi.arms.login;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pi.arms.R;

/**
 * This class is meant for holding all the views that the LoginActivity needs.
 */
public class ViewHolder {
    public final View loginView;
    public final TextView errorText;
    public final EditText username;
    public final EditText password;
    public final Button login;
    public final TextView forgotPassword;

    /**
     * Must be built after the activity's content view is set, or the lookups find no views.
     */
    protected ViewHolder(LoginActivity activity) {
        loginView = activity.findViewById(R.id.al_login_view);
        errorText = activity.findViewById(R.id.al_errorText);
        username = activity.findViewById(R.id.al_username);
        password = activity.findViewById(R.id.al_password);
        login = activity.findViewById(R.id.al_login);
        forgotPassword = activity.findViewById(R.id.tvForgotPassword);

        password.setTypeface(Typeface.DEFAULT);
    }


    public String getUsername() {
        return username.getText().toString();
    }

    public String getPassword() {
        return password.getText().toString();
    }

    public void clearInputFields() {
        // Re-enables the login button that LoginActivity disabled before sending, so the user can
        // try again.
        login.setEnabled(true);
        username.setText("");
        password.setText("");
        errorText.setText("");
        errorText.setVisibility(View.GONE);
    }

    public void displayLogin() {
        loginView.setVisibility(View.VISIBLE);
    }

    public void setError(String message) {
        errorText.setText(message);
        // The message stays visible until clearInputFields hides it again.
        errorText.setVisibility(View.VISIBLE);
    }
}
