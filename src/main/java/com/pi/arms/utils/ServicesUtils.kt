/*
 * Builds client objects for six backend services, each through its Builder with a new
 * NetHttpTransport, an AndroidJsonFactory and null as the third argument, then points it at
 * ROOT_URL. The object holds no state: every call returns a fresh client and reads the root again.
 */
package com.pi.arms.utils

import com.appspot.armstestpush.checkinsService.CheckinsService
import com.appspot.armstestpush.gpsService.GpsService
import com.appspot.armstestpush.panicService.PanicService
import com.appspot.armstestpush.settingsService.SettingsService
import com.appspot.armstestpush.usersService.UsersService
import com.pi.arms.BuildConfig
import com.google.api.client.extensions.android.json.AndroidJsonFactory
import com.google.api.client.http.javanet.NetHttpTransport

import none.supervisorService.SupervisorService

/**
 * Helper object to create app backend instances
 */
object ServicesUtils {
    /**
     * Every builder below points at this root, so changing it moves all six services at once.
     * The JVM property arms.server, when set, replaces BuildConfig.SERVER.
     */
    private val ROOT_URL get() = System.getProperty("arms.server") ?: BuildConfig.SERVER

    /**
     * ROOT_URL is read when this runs, so a client built before the arms.server property changes
     * keeps the old root; the same holds for every factory below.
     */
    @JvmStatic
    fun createCheckinsService(): CheckinsService =
        CheckinsService.Builder(NetHttpTransport(), AndroidJsonFactory(), null).setRootUrl(ROOT_URL).build()

    @JvmStatic
    fun createGpsService(): GpsService =
        GpsService.Builder(NetHttpTransport(), AndroidJsonFactory(), null).setRootUrl(ROOT_URL).build()

    @JvmStatic
    fun createPanicService(): PanicService =
        PanicService.Builder(NetHttpTransport(), AndroidJsonFactory(), null).setRootUrl(ROOT_URL).build()

    @JvmStatic
    fun createSettingsService(): SettingsService =
        SettingsService.Builder(NetHttpTransport(), AndroidJsonFactory(), null).setRootUrl(ROOT_URL).build()

    @JvmStatic
    fun createSupervisorService(): SupervisorService =
        SupervisorService.Builder(NetHttpTransport(), AndroidJsonFactory(), null).setRootUrl(ROOT_URL).build()

    /**
     * Like the others, each call allocates a new transport and client, so callers should keep the
     * result rather than build one per request.
     */
    @JvmStatic
    fun createUsersService(): UsersService =
        UsersService.Builder(NetHttpTransport(), AndroidJsonFactory(), null).setRootUrl(ROOT_URL).build()
}
