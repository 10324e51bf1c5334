package uts.sdk.modules.bskLightModal

import android.app.Activity
import android.app.AlertDialog
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.toDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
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

  private fun options(content: String = "Content", showCancel: Boolean = true, cancelable: Boolean = true) =
      ShowLightModalOptions("Title", content, showCancel, "OK", "Cancel", cancelable)

  // Idles first, so the dialog's window is laid out and attached as a user would see it.
  private fun shownDialog(): AlertDialog {
    ShadowLooper.idleMainLooper()
    return ShadowDialog.getLatestDialog() as AlertDialog
  }

  private fun <T> awaitResult(deferred: Deferred<T>): T {
    ShadowLooper.idleMainLooper()
    assertTrue("promise still pending", deferred.isCompleted)
    return runBlocking { deferred.await() }
  }

  private fun assertResult(confirm: Boolean, cancel: Boolean, result: ShowLightModalSuccess) {
    assertEquals(confirm, result.confirm)
    assertEquals(cancel, result.cancel)
  }

  @Test
  fun showLightModalResolvesConfirmWhenConfirmTapped() {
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
    val deferred = runBlocking { showLightModalByJs(options) }
    shownDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
    assertResult(false, true, awaitResult(deferred))
  }
}
