package com.pi.general

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.AlarmClock
import android.provider.MediaStore
import android.provider.Settings

import java.io.File

/**
 * Class contains helper methods for creating intents for particular tasks like
 * opening the gallery or the system browser.
 *
 * For the Call and the SMS intents, it also checks if the given number/text fields are valid
 * or not, and does nothing if they are not valid.
 *
 * Also contains intents for opening the alarm clock to add an alarm, or the timer to set a timer
 */
object IntentUtils {

    @JvmStatic
    fun getPickGalleryIntent(type: String) =
        Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply {
            setType(type)
        }

    @JvmStatic
    fun getPickGalleryImageIntent() = getPickGalleryIntent("image/*")

    /**
     * Get the video from the gallery
     */
    @JvmStatic
    fun getPickGalleryVideoIntent() = getPickGalleryIntent("video/*")

    @JvmStatic
    fun getOpenBrowserIntent(url: String): Intent = Intent(Intent.ACTION_VIEW).apply {
        data = Uri.parse(url)
    }

    @JvmStatic
    fun showEmailPrompt(context: Context, recipient: String, subject: String) {
        // SENDTO with a mailto URI limits the chooser to email apps. fromParts encodes the
        // recipient.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", recipient, null))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, "Sent from my Android")
        context.startActivity(Intent.createChooser(intent, "Send Email"))
    }

    @JvmStatic
    fun openPlaystore(activity: Activity, appPackageId: String) {
        try {
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$appPackageId")
                )
            )
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${appPackageId}")
                )
            )
        }
    }

    @JvmStatic
    fun installApk(context: Context, file: File) = installApk(context, Uri.fromFile(file))

    /**
     * Starts an intent to install the given uri.
     *
     * WARNING: On Android 7 / Nougat and above, passing a `file://` uri here causes
     * `android.os.FileUriExposedException` (`exposed beyond app through Intent.getData`).
     */
    @JvmStatic
    fun installApk(context: Context, file: Uri) = context.startActivity(Intent().apply {
        // NEW_TASK lets this start from a non-Activity context.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        action = Intent.ACTION_VIEW
        setDataAndType(file, "application/vnd.android.package-archive")
    })

    @JvmStatic
    fun uninstallApk(context: Context, packageName: String) {
        val intent = Intent(Intent.ACTION_DELETE)
        intent.data = Uri.parse("package:$packageName")
        context.startActivity(intent)
    }

    @JvmStatic
    fun sendSmsMessage(activity: Context, phoneNumber: String, smsContent: String) {
        // Numbers shorter than 4 characters are ignored silently and nothing is opened. "sms_body"
        // is the extra messaging apps read to prefill the text.
        if (phoneNumber.length < 4) {
            return
        }
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber)).apply {
            putExtra("sms_body", smsContent)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        activity.startActivity(intent)
    }

    @JvmStatic
    fun callPhone(context: Context, phoneNumber: String) {
        // An empty number is ignored. ACTION_CALL places the call directly and needs the
        // CALL_PHONE permission.
        if (phoneNumber.isEmpty()) {
            return
        }
        context.startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNumber")).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        })
    }

    @JvmStatic
    fun dialPhone(context: Context, phoneNumber: String) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no permission is needed.
        if (phoneNumber.isEmpty()) {
            return
        }
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        })
    }

    @JvmStatic
    fun shareText(context: Context, stringRes: Int) {
        val stringToShare = context.getString(stringRes)
        shareText(context, stringToShare)
    }

    /**
     * This method triggers a share chooser intent to let the user choose where he wants to send the
     * text without creating a Uri
     */
    @JvmStatic
    fun shareText(context: Context, extraText: String) {
        context.startActivity(
            Intent.createChooser(
                Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, "Share")
                    .putExtra(Intent.EXTRA_TEXT, extraText)
                    .apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }, "Share"
            )
        )
    }

    /**
     * This method triggers a share chooser intent to let the user choose where he wants to send the
     * image
     */
    @JvmStatic
    fun shareImage(context: Context, uri: Uri, title: String) {
        context.startActivity(
            Intent.createChooser(
                Intent()
                    .setAction(Intent.ACTION_SEND)
                    .putExtra(Intent.EXTRA_STREAM, uri)
                    .setType("image/png"), title
            )
        )
    }

    @JvmStatic
    fun getShareVideoIntent(context: Context, uri: Uri, title: String, chooserMessage: String): Intent {
        // The same title is sent as both subject and title so receivers reading either extra show
        // it.
        val intent = Intent()
            .setAction(Intent.ACTION_SEND)
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TITLE, title)
            .putExtra(Intent.EXTRA_STREAM, uri)
            .setType("video/mp4")
        // This only adds the read-grant flag to the intent. The label argument is ignored.
        grantPermissionsToFileProvider(context, intent, uri, "video", Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return Intent.createChooser(intent, chooserMessage)
    }

    /**
     * This method triggers a share chooser intent to let the user choose where he wants to send the
     * image along with text
     */
    @JvmStatic
    fun shareImageAndText(context: Context, uri: Uri, title: String, message: String) {
        context.startActivity(
            Intent.createChooser(
                Intent()
                    .setAction(Intent.ACTION_SEND)
                    .putExtra(Intent.EXTRA_STREAM, uri)
                    .putExtra(
                        Intent.EXTRA_TEXT,
                        message
                    )
                    .setType("image/png"), title
            )
        )
    }

    @JvmStatic
    fun createAlarm(context: Context, message: String, hour: Int, minutes: Int) {
        // EXTRA_HOUR takes 0 to 23 and EXTRA_MINUTES 0 to 59.
        context.startActivity(
            Intent(AlarmClock.ACTION_SET_ALARM)
                .putExtra(AlarmClock.EXTRA_MESSAGE, message)
                .putExtra(AlarmClock.EXTRA_HOUR, hour)
                .putExtra(AlarmClock.EXTRA_MINUTES, minutes)
        )
    }

    /**
     * Starts a timer (countdown).
     */
    @JvmStatic
    fun startTimer(context: Context, message: String, seconds: Int) {
        // EXTRA_LENGTH is in seconds. EXTRA_SKIP_UI asks the clock app to start the timer without
        // showing its screen.
        context.startActivity(Intent(AlarmClock.ACTION_SET_TIMER)
            .putExtra(AlarmClock.EXTRA_MESSAGE, message)
            .putExtra(AlarmClock.EXTRA_LENGTH, seconds)
            .putExtra(AlarmClock.EXTRA_SKIP_UI, true))
    }

    /** Opens the default phone settings */
    fun openPhoneSettings(context: Context) = openPhoneSettings(context, Settings.ACTION_SETTINGS)

    @JvmStatic
    fun openPhoneSettings(context: Context, setting: String) {
        // setting is an action string such as a Settings.ACTION_* constant. An action nothing
        // handles throws ActivityNotFoundException.
        val intent = Intent(setting)
        context.startActivity(intent)
    }

    /** Adds the given uri permission flags to [intent].
     *
     * @param outputUri uri for which permission has to be granted
     * @param label media type label such as `video`, `audio` or `image`
     * @param permissions
     * See [Intent.FLAG_GRANT_READ_URI_PERMISSION] and [Intent.FLAG_GRANT_WRITE_URI_PERMISSION]
     * for details.
     */
    @JvmStatic
    fun grantPermissionsToFileProvider(
        context: Context,
        intent: Intent,
        outputUri: Uri,
        @Suppress("UNUSED_PARAMETER") label: String,
        permissions: Int) : Intent {
        // addFlags ORs into any flags already set. The same intent is returned for chaining.
        intent.addFlags(permissions)
        return intent
    }
}
