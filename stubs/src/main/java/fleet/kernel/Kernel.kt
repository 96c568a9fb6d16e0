// Stand-in for the platform kernel's transactor and database access; no kernel runs here.
package fleet.kernel

import com.jetbrains.rhizomedb.DbContext
import fleet.util.CompressedVectorClock
import kotlin.coroutines.CoroutineContext

/** The kernel's transactor, as a coroutine context element. */
interface Transactor : CoroutineContext.Element {
  companion object Key : CoroutineContext.Key<Transactor>
}

class TimedOutWaitingForClockException(message: String) : Exception(message)

/** The database of the current context. */
fun db(): DbContext<*> = DbContext.current()

/** Waits until the kernel has seen every change of this clock (at once: nothing is pending here). */
suspend fun CompressedVectorClock.await() {}
