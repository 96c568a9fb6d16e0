// Stand-in for the platform kernel's client clock: the vector clock of the client's changes.
package fleet.kernel.rebase

import com.jetbrains.rhizomedb.DbContext
import fleet.util.VectorClock

fun getClientClock(db: DbContext<*>): VectorClock? = null
