// Stand-in for the io.dcloud.uts runtime's promise: it runs its executor at once, settles once
// (a later resolve or reject is ignored), rejects when the executor throws, and toDeferred()
// hands the result to Kotlin callers.
package io.dcloud.uts

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/** Fails a Deferred with the promise's reject reason, which callers read from [reason]. */
class UTSPromiseRejection(val reason: Any?) : Exception("promise rejected: " + reason)

class UTSPromise<T>(executor: (resolve: (T) -> Unit, reject: (Any?) -> Unit) -> Unit) {
  internal val deferred = CompletableDeferred<T>()

  init {
    val reject = fun(reason: Any?) {
      deferred.completeExceptionally(UTSPromiseRejection(reason))
    }
    try {
      executor({ value -> deferred.complete(value) }, reject)
    } catch (error: Throwable) {
      reject(error)
    }
  }
}

fun <T> UTSPromise<T>.toDeferred(): Deferred<T> {
  return deferred
}
