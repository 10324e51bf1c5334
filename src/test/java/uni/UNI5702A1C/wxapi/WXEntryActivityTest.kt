/*
 * Checks that an Intent naming the callback activity by package-relative class name resolves
 * through the manifest to WXEntryActivity. It also checks that the activity is exported, so
 * another app may start it, and that it finishes itself once created.
 */
package uni.UNI5702A1C.wxapi

import android.content.ComponentName
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WXEntryActivityTest {
  @Test
  fun weChatCallbackResolvesToExportedEntryActivityWhichCloses() {
    val app = RuntimeEnvironment.getApplication()
    val intent = Intent().setComponent(ComponentName(app.packageName, app.packageName + ".wxapi.WXEntryActivity"))
    // The !! fails the test with a NullPointerException when nothing resolves.
    val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
    assertEquals(WXEntryActivity::class.java.name, info.name)
    assertTrue(info.exported)
    assertTrue(Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup().get().isFinishing)
  }
}
