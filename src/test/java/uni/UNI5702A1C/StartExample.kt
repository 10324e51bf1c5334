/*
 * Walks once through the modal flow and the WeChat callback, printing what it sees instead of
 * asserting. It hands a fresh Activity to UTSAndroid before anything is shown, opens a modal
 * through the JS entry point, taps confirm and prints how the promise settled. It then resolves
 * the callback component by name in the app's own package and starts it. The main looper is idled
 * after showing and after tapping, so work posted to it has run before the dialog or the result is
 * read.
 */
package uni.UNI5702A1C

import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Intent
import android.widget.TextView
import io.dcloud.uts.UTSAndroid
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import uni.UNI5702A1C.wxapi.WXEntryActivity
import uts.sdk.modules.bskLightModal.ShowLightModalOptionsJSONObject
import uts.sdk.modules.bskLightModal.showLightModalByJs

/**
 * The start: does the host runtime's part, and WeChat's, under Robolectric. Not run by the plain
 * test command; run it with -Dtest=StartExample (see README.md).
 */
@RunWith(RobolectricTestRunner::class)
class StartExample {
  @Test
  fun start() {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    UTSAndroid.setUniActivity(activity)
    val options = ShowLightModalOptionsJSONObject()
    options.title = "Notice"
    options.content = "Save your changes?"
    options.showCancel = true
    options.confirmText = "Save"
    options.cancelText = "Discard"
    options.cancelable = true
    // runBlocking only waits for the call to hand back its Deferred; the user's answer arrives
    // later and is read through await further down.
    val deferred = runBlocking { showLightModalByJs(options) }
    ShadowLooper.idleMainLooper()
    // Throws if nothing was shown, because a null latest dialog cannot be cast to AlertDialog.
    val dialog = ShadowDialog.getLatestDialog() as AlertDialog
    println("title: " + shadowOf(dialog).title)
    println("message: " + dialog.findViewById<TextView>(android.R.id.message)!!.text)
    println("buttons: " + dialog.getButton(AlertDialog.BUTTON_POSITIVE).text + ", " + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).text)
    println("tap: " + dialog.getButton(AlertDialog.BUTTON_POSITIVE).text)
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    // Lets work posted by the click run first, so the await below finds the promise settled
    // instead of waiting on it.
    ShadowLooper.idleMainLooper()
    val result = runBlocking { deferred.await() }
    println("result: confirm=" + result.confirm + ", cancel=" + result.cancel)

    val packageName = activity.packageName
    // Addressed by package and class name, as an outside app would; for a package P the component
    // is P.wxapi.WXEntryActivity.
    val callback = Intent().setComponent(ComponentName(packageName, packageName + ".wxapi.WXEntryActivity"))
    // resolveActivity gives null when the manifest declares no such activity, and the !! then
    // throws.
    println("WeChat callback resolves to: " + activity.packageManager.resolveActivity(callback, 0)!!.activityInfo.name)
    val entry = Robolectric.buildActivity(WXEntryActivity::class.java, callback).setup().get()
    // True only if the activity called finish during its setup.
    println("WXEntryActivity closed: " + entry.isFinishing)
  }
}
