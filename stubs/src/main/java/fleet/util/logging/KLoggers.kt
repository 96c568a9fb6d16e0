// Stand-in for the platform's Kotlin loggers: lazy messages onto the IDE logger.
package fleet.util.logging

import com.intellij.openapi.diagnostic.Logger
import kotlin.reflect.KClass

class KLogger(@PublishedApi internal val logger: Logger) {
  inline fun trace(message: () -> Any?) {
    if (logger.isTraceEnabled) logger.trace(message().toString())
  }

  inline fun warn(t: Throwable?, message: () -> Any?) {
    logger.warn(message().toString(), t)
  }
}

object KLoggers {
  fun logger(owner: KClass<*>): KLogger = KLogger(Logger.getInstance(owner.java))
}
