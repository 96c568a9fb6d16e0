// Stand-in for the platform's vector clocks, and the context element that turns causality off.
package fleet.util

import kotlinx.serialization.Serializable
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

@Serializable
data class CompressedVectorClock(val clock: Map<String, Long>)

class VectorClock(private val clock: Map<String, Long>) {
  fun compressed(): CompressedVectorClock = CompressedVectorClock(clock)
}

class WithoutCausalityContextElement : AbstractCoroutineContextElement(Key) {
  companion object Key : CoroutineContext.Key<WithoutCausalityContextElement>
}
