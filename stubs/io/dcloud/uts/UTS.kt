// Stand-in for the io.dcloud.uts runtime that loads this plug-in module: the runtime is a host
// program and is not rebuilt; only the members the module calls are here, plus setUniActivity,
// by which a host hands it its current Activity.
package io.dcloud.uts

import android.app.Activity

open class UTSObject

open class UTSJSONObject : UTSObject()

@Target(AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.FIELD)
annotation class JsonNotNull

fun numberEquals(a: Number, b: Number): Boolean {
  return a.toDouble() == b.toDouble()
}

object UTSAndroid {
  private var uniActivity: Activity? = null

  fun getUniActivity(): Activity? {
    return uniActivity
  }

  fun setUniActivity(activity: Activity?) {
    uniActivity = activity
  }
}
