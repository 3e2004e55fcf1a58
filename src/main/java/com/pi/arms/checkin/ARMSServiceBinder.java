package com.pi.arms.checkin;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Base connection for ARMSService, so subclasses only implement onServiceConnected.
 */
public abstract class ARMSServiceBinder implements ServiceConnection {
    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Defining this method to avoid forced override of outer classes.
    }

    /**
     * Throws ClassCastException if the binder is not an ARMSService.LocalBinder.
     */
    protected ARMSService getService(IBinder service) {
        ARMSService.LocalBinder binder = (ARMSService.LocalBinder) service;
        return binder.getService();
    }
}
