/*
 * Tests LoginActivity and ForgotPasswordActivity by typing into their views and clicking, as a
 * user would. Each test resets the app and starts a fresh backend, then stops it afterwards.
 * Server replies arrive later, so the tests wait for a visible effect: a finishing activity, a
 * shown error or error text. Results are read from the next started activity, from the user held
 * by UserManager and from toasts. Robolectric does not launch a started activity, so the
 * forgot-password flow builds it from the captured intent and passes its result back by hand.
 */
package com.pi.arms.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pi.arms.R;
import com.pi.arms.TestSupport;
import com.pi.arms.checkin.CheckinActivity;
import com.pi.arms.login.forgotpassword.ForgotPasswordActivity;
import com.pi.arms.managers.UserManager;
import com.pi.arms.models.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Logging in and the forgotten password, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp(RuntimeEnvironment.getApplication());
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Sets both fields and then clicks login, so validation sees the new text.
     */
    private static void logIn(LoginActivity login, String username, String password) {
        ((EditText) login.findViewById(R.id.al_username)).setText(username);
        ((EditText) login.findViewById(R.id.al_password)).setText(password);
        login.findViewById(R.id.al_login).performClick();
    }

    @Test
    public void theRightPasswordSavesTheUserAndOpensTheCheckinScreen() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // With no stored user, the login form is shown rather than skipped.
        assertEquals(View.VISIBLE, login.findViewById(R.id.al_login_view).getVisibility());

        logIn(login, TestSupport.EMAIL, TestSupport.PASSWORD);

        // Login finishes only after the backend answers, so the test waits for it.
        TestSupport.waitFor(login::isFinishing);
        assertEquals(CheckinActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        User user = UserManager.getInstance().getCurrentUser(login);
        // The stored user's analytics username is the email that was typed in.
        assertEquals(TestSupport.EMAIL, user.getAnalyticsUsername());
        assertNotNull(user.getToken());
    }

    @Test
    public void emptyOrNonEmailFieldsShowTheValidatorsErrorsAndSendNothing() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        EditText username = login.findViewById(R.id.al_username);
        EditText password = login.findViewById(R.id.al_password);

        // With both fields empty, each field carries its own required error.
        logIn(login, "", "");
        assertEquals(LoginValidator.ERROR_USERNAME_REQUIRED, username.getError().toString());
        assertEquals(LoginValidator.ERROR_PASSWORD_REQUIRED, password.getError().toString());

        logIn(login, "not-an-email", TestSupport.PASSWORD);
        // Only the username format error is checked, since the password is valid here.
        assertEquals(LoginValidator.ERROR_INVALID_USERNAME_FORMAT, username.getError().toString());

        assertTrue(login.findViewById(R.id.al_login).isEnabled());
        // No activity was started, which shows that invalid input never led to the check-in
        // screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aWrongPasswordShowsTheAuthenticationError() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        TextView error = login.findViewById(R.id.al_errorText);

        logIn(login, TestSupport.EMAIL, "wrong");

        // The error text appears only once the backend has refused the password.
        TestSupport.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(login.getString(R.string.login_error_auth), error.getText().toString());
        // A refused login leaves no user stored.
        assertNull(UserManager.getInstance().getCurrentUser(login));
    }

    @Test
    public void aStoredUserLogsInAutomatically() throws Exception {
        TestSupport.logIn(RuntimeEnvironment.getApplication());

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);

        // A stored user makes the activity finish during setup, with no reply to wait for, so this
        // is checked at once.
        assertTrue(login.isFinishing());
        assertEquals(CheckinActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgotPasswordResetsAKnownAddressAndTheLoginScreenSaysSo() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.al_username)).setText(TestSupport.EMAIL);
        // The typed email travels in the intent that the forgot-password screen is opened with.
        login.findViewById(R.id.tvForgotPassword).performClick();
        Intent forgotIntent = shadowOf(login).getNextStartedActivity();

        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, forgotIntent).setup().get();
        assertEquals(TestSupport.EMAIL, ((EditText) forgot.findViewById(R.id.etUsername)).getText().toString());
        forgot.findViewById(R.id.bForgotPassword).performClick();

        TestSupport.waitFor(forgot::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(forgot).getResultCode());
        // Delivers RESULT_OK to the login screen by hand, which then shows the forgot-password
        // toast.
        shadowOf(login).receiveResult(forgotIntent, Activity.RESULT_OK, null);
        assertEquals(login.getString(R.string.login_forgot_password_alert), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPasswordWithAnEmptyFieldOrAnUnknownAddress() {
        ForgotPasswordActivity forgot = Robolectric.setupActivity(ForgotPasswordActivity.class);
        EditText email = forgot.findViewById(R.id.etUsername);
        TextView error = forgot.findViewById(R.id.tvError);

        // Spaces alone count as a missing email and get a toast instead of a request.
        email.setText("  ");
        forgot.findViewById(R.id.bForgotPassword).performClick();
        assertEquals(forgot.getString(R.string.forgot_password_missing_email), ShadowToast.getTextOfLatestToast());

        email.setText("nobody@example.com");
        forgot.findViewById(R.id.bForgotPassword).performClick();
        // An unknown address gets an error from the backend, shown in the text view, and the
        // screen stays open.
        TestSupport.waitFor(() -> error.getText().length() > 0);
        assertEquals(forgot.getString(R.string.error_reset_password_message), error.getText().toString());
        assertTrue(!forgot.isFinishing());
    }
}
