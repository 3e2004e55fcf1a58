/*
 * Sends an email and password to the users service off the main thread and reports back on the
 * main thread through its Delegate. doInBackground stores either the built User or an ARMSError in
 * fields, and onPostExecute picks the callback by whether a user was set.
 */
package com.pi.arms.login.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.appspot.armstestpush.usersService.UsersService;
import com.appspot.armstestpush.usersService.model.UsersServiceSession;
import com.pi.arms.error.ARMSError;
import com.pi.arms.models.User;
import com.pi.arms.utils.NetworkUtils;
import com.pi.arms.utils.ServicesUtils;

import java.io.IOException;
import java.net.UnknownHostException;

/**
 * @class LoginTask
 * This class handles user log in requests.
 * Attempts to create a session with the provided credentials and notifies the delegate according to
 * the execution result.
 */
public class LoginTask extends AsyncTask<String, Void, Boolean> {

    private User user;
    private Context context;
    private ARMSError error;
    private Delegate delegate;

    public interface Delegate {
        void onSuccess(User user);

        void onFailure(ARMSError error);
    }

    public LoginTask(Context context, Delegate delegate) {
        this.context = context;
        this.delegate = delegate;
        this.error = ARMSError.NONE;
    }

    @Override
    protected Boolean doInBackground(String... credentials) {
        // Expects the email first and the password second, as LoginActivity passes them; fewer
        // than two arguments throws.
        String email = credentials[0];
        String password = credentials[1];

        UsersService usersService = ServicesUtils.createUsersService();
        try {
            UsersServiceSession session = usersService.login(email, password).execute();
            user = new User(email, email, session.getSessionId());
        } catch (UnknownHostException e) {
            error = NetworkUtils.getNetworkErrorType(context);
        } catch (IOException e) {
            // Any other I/O failure, not only a rejected login, is reported as invalid
            // credentials.
            error = ARMSError.INVALID_CREDENTIALS;
        }
        return ARMSError.NONE == error;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Chooses by the user field rather than the Boolean result.
        if (user != null) {
            delegate.onSuccess(user);
        } else {
            delegate.onFailure(error);
        }
        super.onPostExecute(result);
    }
}
