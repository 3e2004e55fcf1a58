/*
 * Keeps the logged-in user in one file through a replaceable ObjectIO, behind a lazily created
 * single instance. LoginActivity saves the user after login and reads it back to skip the form;
 * clearing the session deletes the file.
 */
package com.pi.arms.managers;

import android.content.Context;

import com.pi.arms.Constants;
import com.pi.arms.io.ObjectIO;
import com.pi.arms.io.ObjectStore;
import com.pi.arms.models.User;

public class UserManager {

    private static UserManager instance;

    private ObjectIO ioManager;

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    private UserManager() {
        ioManager = new ObjectStore();
    }

    public void setIOManager(ObjectIO ioManager) {
        this.ioManager = ioManager;
    }

    public User getCurrentUser(Context context) {
        Object user = ioManager.readObjectFrom(context, Constants.USER_FILENAME);
        // Null means nothing was read, which LoginActivity treats as needing the login form.
        if (user != null) {
            return (User) user;
        }
        return null;
    }

    public void saveCurrentUser(Context context, User user) {
        ioManager.writeObjectTo(context, Constants.USER_FILENAME, user);
    }

    public void clearCurrentSession(Context context) {
        ioManager.deleteObjectFrom(context, Constants.USER_FILENAME);
    }
}
