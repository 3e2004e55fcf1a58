package com.pi.arms.models;

import java.io.Serializable;

/**
 * The last stored fix, kept by LocationUtils and sent with check-ins and panic alerts.
 */
public class ARMSLocation implements Serializable {
    private static final long serialVersionUID = 1L;

    private final double latitude;
    private final double longitude;
    private final float accuracy;

    public ARMSLocation(double latitude, double longitude, float accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }
}
