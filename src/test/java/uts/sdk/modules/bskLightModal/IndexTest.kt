/*
 * Tests the light modal under Robolectric: each test opens a modal, drives the real AlertDialog
 * through its buttons, back key or touches, and checks how the returned promise settles. setUp
 * hands a fresh Activity to UTSAndroid before each test and tearDown clears it, so no Activity
 * carries over between tests. The helpers idle the main looper before reading the dialog or the
 * result, so work posted to it has run.
 */
package uts.sdk.modules.bskLightModal

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSPromiseRejection
import io.dcloud.uts.toDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class IndexTest {
  private lateinit var activity: Activity

  @Before
  fun setUp() {
    activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    UTSAndroid.setUniActivity(activity)
  }

  @After
  fun tearDown() {
    UTSAndroid.setUniActivity(null)
  }

  /**
   * The defaults give a cancellable dialog with both buttons and non-empty content; each test
   * overrides only the argument it is about.
   */
  private fun options(content: String = "Content", showCancel: Boolean = true, cancelable: Boolean = true) =
      ShowLightModalOptions("Title", content, showCancel, "OK", "Cancel", cancelable)

  // Idles first, so the dialog's window is laid out and attached as a user would see it.
  private fun shownDialog(): AlertDialog {
    ShadowLooper.idleMainLooper()
    return ShadowDialog.getLatestDialog() as AlertDialog
  }

  /**
   * Fails with "promise still pending" rather than letting runBlocking wait forever on a Deferred
   * that nothing will complete.
   */
  private fun <T> awaitResult(deferred: Deferred<T>): T {
    ShadowLooper.idleMainLooper()
    assertTrue("promise still pending", deferred.isCompleted)
    return runBlocking { deferred.await() }
  }

  private fun assertResult(confirm: Boolean, cancel: Boolean, result: ShowLightModalSuccess) {
    assertEquals(confirm, result.confirm)
    assertEquals(cancel, result.cancel)
  }

  /**
   * Both events are needed: Dialog starts tracking back on key down and only acts on the matching
   * key up.
   */
  private fun pressBack(dialog: AlertDialog) {
    dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
    dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
  }

  @Test
  fun showLightModalResolvesConfirmWhenConfirmTapped() {
    // toDeferred exposes the promise as a Deferred, so the helpers can check isCompleted and await
    // it.
    val deferred = showLightModal(options()).toDeferred()
    shownDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    assertResult(true, false, awaitResult(deferred))
  }

  @Test
  fun showLightModalByJsResolvesCancelWhenCancelTapped() {
    val options = ShowLightModalOptionsJSONObject()
    options.title = "Title"
    options.content = "Content"
    options.showCancel = true
    options.confirmText = "OK"
    options.cancelText = "Cancel"
    // This entry point is a suspend call that yields the Deferred itself, hence runBlocking;
    // cancelable is left unset here.
    val deferred = runBlocking { showLightModalByJs(options) }
    shownDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
    assertResult(false, true, awaitResult(deferred))
  }

  @Test
  fun rejectsWithoutUsableActivityAndBuildsNoDialog() {
    // Covers two paths, first no Activity at all, then a finishing one; both must reject with the
    // same errMsg.
    UTSAndroid.setUniActivity(null)
    val none = showLightModal(options()).toDeferred()
    activity.finish()
    UTSAndroid.setUniActivity(activity)
    val finishing = showLightModal(options()).toDeferred()
    for (deferred in listOf(none, finishing)) {
      val error = assertThrows(UTSPromiseRejection::class.java) { awaitResult(deferred) }
      // The cast throws if the rejection reason is anything other than ShowLightModalFail.
      assertEquals("showLightModal: activity unavailable", (error.reason as ShowLightModalFail).errMsg)
    }
    // Neither rejected call may have built a dialog.
    assertNull(ShadowDialog.getLatestDialog())
  }

  @Test
  fun cancelableDialogIgnoresOutsideTapsAndBackKeySettlesOnce() {
    val deferred = showLightModal(options()).toDeferred()
    val dialog = shownDialog()
    val time = SystemClock.uptimeMillis()
    // An ACTION_UP far outside the window at (-1000, -1000); although the modal is cancellable, it
    // must stay open.
    dialog.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, -1000f, -1000f, 0))
    assertTrue(dialog.isShowing())
    pressBack(dialog)
    // Back on a cancellable modal settles as cancel (confirm false, cancel true) and dismisses it.
    assertResult(false, true, awaitResult(deferred))
    assertFalse(dialog.isShowing())
  }

  @Test
  fun notCancelableDialogStaysOpenOnBackKey() {
    val deferred = showLightModal(options(cancelable = false)).toDeferred()
    val dialog = shownDialog()
    pressBack(dialog)
    // Idled so that any settlement the key press posted would have run before pending is checked.
    ShadowLooper.idleMainLooper()
    assertTrue(dialog.isShowing())
    assertFalse(deferred.isCompleted)
  }

  @Test
  fun withoutCancelButtonOrContentConfirmStillResolves() {
    // Empty content and no cancel button: confirm alone must still show and settle the dialog.
    val deferred = showLightModal(options(content = "", showCancel = false)).toDeferred()
    val dialog = shownDialog()
    assertTrue(dialog.isShowing())
    // The negative button is expected to exist but be hidden (GONE).
    assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).visibility)
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    assertResult(true, false, awaitResult(deferred))
  }

  @Test
  @Config(qualifiers = "xhdpi")
  fun styledAsWhiteRoundedCardWithColouredTexts() {
    // The promise is ignored here; only the styling is checked.
    showLightModal(options())
    val dialog = shownDialog()
    // The cast fails if the window background is not a GradientDrawable.
    val background = dialog.window!!.decorView.background as GradientDrawable
    assertEquals(Color.WHITE, background.color!!.defaultColor)
    assertEquals(32f, background.cornerRadius, 0.01f)
    assertEquals(Color.rgb(51, 51, 51), dialog.findViewById<TextView>(android.R.id.message)!!.currentTextColor)
    assertEquals(Color.rgb(0, 122, 255), dialog.getButton(AlertDialog.BUTTON_POSITIVE).currentTextColor)
    assertEquals(Color.rgb(102, 102, 102), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).currentTextColor)
  }

  @Test
  fun showLightModalByJsThrowsWhenTitleUnset() {
    // With title never set, the lateinit read throws out of the call itself instead of becoming a
    // rejection, and no dialog is built.
    assertThrows(UninitializedPropertyAccessException::class.java) {
      runBlocking { showLightModalByJs(ShowLightModalOptionsJSONObject()) }
    }
    assertNull(ShadowDialog.getLatestDialog())
  }
}
