/*
 * Shared static values: millisecond timings for check-in, auto check-in and GPS, string keys and
 * dotted action suffixes, auto check-in thresholds, unit conversion factors, and contact and
 * policy addresses. Nearly all are compile-time constants; the phone number, website and privacy
 * policy URL are non-final statics.
 */
package com.pi.arms;

public class Constants {
    public static String ARMS_PHONE_NUMBER = "tel:+15555550100";
    public static String ARMS_WEBSITE = "http://support.example/";
    public static final long AUTOCHECKIN_TIMER_START_DELAY = 1020000;// 17 minutes
    /**
     * 240000 divided by MS_PER_MINUTE gives 4, and added to the start delay gives 1260000 ms, or
     * 21 minutes.
     */
    public static final long AUTOCHECKIN_WINDOW_LENGTH = 240000; //4 minutes
    /**
     * 300000 ms is 5 minutes.
     */
    public static final long CHECKIN_WARNING_MS = 300000L;  //5 min
    /**
     * One minute longer than CHECKIN_WARNING_MS, that is 360000 minus 300000 = 60000 ms.
     */
    public static final long CHECKIN_WARNING_SCHEDULING_LIMIT = 360000L;  //6 min
    public static final long GPS_KILL_MODE_DELAY = 60000L;
    public  static final long TIME_TO_START_SERVICE = 1000L;
    public final static int FAILED_CHECKIN_INTERVAL_SECONDS = 1;

    public final static String USER_FILENAME = "userinfo";
    public  final static String CHECKIN_RETRY_ACTION = ".CHECKIN_RETRY";
    public  final static String CHECKIN_RETRY_ATTEMPT_NUMBER =  ".CHECKING_RETRY_ATTEMPT_NUMBER";
    public final static String CHECKIN_ALARM_STATUS = "checkinstatus";
    public final static String GPS_ALARM_STATUS = "gps_status";
    public final static String GPS_KILL_MODE_STATUS = "gps_kill_mode_status";

    //autocheckin
    public static final int REQUIRED_GPS_COUNT_TO_AUTOCHECKIN = 45;
    public static final int DRIVING_CONFIDENCE_LEVEL = 75;
    public static final int DRIVING_PERCENTAGE_REQUIRED_TO_AUTOCHECKIN = 60 ;
    /**
     * 450000 ms is 7.5 minutes, so long division by MS_PER_MINUTE truncates it to 7.
     */
    public static final long GPS_INTERVAL_MS = 450000;

    /**
     * Equals MS_PER_SECOND times SECONDS_PER_MINUTE, 1000 × 60.
     */
    public static final long MS_PER_MINUTE = 60000;
    public static final long MS_PER_SECOND = 1000;
    public static final long SECONDS_PER_MINUTE = 60;

    //Activity tracking
    public static final String ACTIVITY_DETECTION_BROADCAST_ACTION = ".ACTIVITY_DETECTION_BROADCAST_ACTION";
    public static final String ACTIVITY_EXTRA = ".ACTIVITY_DETECTION_EXTRA";
    public static final String CURRENT_GPS_LOCATION = "currentgpslocation";
    public static final String SIGNIFICANT_GPS_DETECTION_BROADCAST_ACTION = ".GPS_DETECTION_BROADCAST_ACTION";
    public static  final  String SIGNIFICANT_GPS_EXTRA = ".SIGNIFICANT_GPS_EXTRA";

    //URLs
    public static String PRIVACY_POLICY_URL = "https://company.example/privacy-policy.html";

}
