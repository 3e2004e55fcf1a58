/*
 * Checks the login form's username and password fields, putting an error on each field that fails
 * and reporting whether both passed.
 */
package com.pi.arms.login;

import android.util.Patterns;
import android.widget.EditText;

public class LoginValidator {
    public static final String ERROR_USERNAME_REQUIRED =
            "Your email address is required to log in.";
    public static final String ERROR_PASSWORD_REQUIRED =
            "Your password is required to log in.";
    public static final String ERROR_INVALID_USERNAME_FORMAT =
            "Your username must be a valid email address.";

    private final EditText usernameField;
    private final EditText passwordField;

    public LoginValidator(EditText usernameField, EditText passwordField) {
        this.usernameField = usernameField;
        this.passwordField = passwordField;
    }

    public boolean isValidLogin() {
        String username = usernameField.getText().toString();
        String password = passwordField.getText().toString();

        // The non-short-circuit & runs both checks, so both fields show their errors at once; for
        // example an empty username and an empty password mark both fields and return false.
        return isValidUsername(username) & isValidPassword(password);
    }

    private boolean isValidUsername(String username) {
        if (isEmpty(username)) {
            usernameField.setError(ERROR_USERNAME_REQUIRED);
            return false;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(username).matches()) {
            usernameField.setError(ERROR_INVALID_USERNAME_FORMAT);
            return false;
        }
        return true;
    }

    private boolean isValidPassword(String password) {
        if (isEmpty(password)) {
            passwordField.setError(ERROR_PASSWORD_REQUIRED);
            return false;
        }
        return true;
    }

    private boolean isEmpty(String text) {
        // Only zero length counts as empty; a password of a single space passes, while a blank
        // username fails the email pattern instead.
        return text.length() == 0;
    }

}
