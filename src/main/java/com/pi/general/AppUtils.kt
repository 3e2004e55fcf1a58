/*
 * Reads this app's own version data and the list of installed non-system packages from
 * PackageManager; the methods keep no state and query it on every call.
 */
package com.pi.general

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

object AppUtils {

    /**
     * Returns null after printing the stack trace when PackageManager cannot find this package;
     * getVersionName behaves the same way.
     */
    @JvmStatic
    fun getVersionCode(context: Context) = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        null
    }

    @JvmStatic
    fun getVersionName(context: Context) = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        null
    }

    /**
     * Masking with FLAG_SYSTEM leaves zero only when that flag is unset, so every system package
     * is dropped.
     */
    @JvmStatic
    fun getAllApps(context: Context): List<PackageInfo> =
        context.packageManager.getInstalledPackages(0).filter {
            (it.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) <= 0
        }

    @JvmStatic
    fun getSDKVersion(): Int = Build.VERSION.SDK_INT
}
