// Stand-in for the rd platform's lifetime-bound job helper: the job runs until the lifetime ends, then is asked to stop softly and joined.
package com.jetbrains.rd.platform.codeWithMe.util

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.time.Duration

/**
 * Launches [block]; when this lifetime ends, [softCancellation] is called with the job (to make it finish by itself),
 * the job is joined for up to [timeout] and cancelled if it is still running then.
 */
fun Lifetime.launchAndJoinOnTerminationWithSoftCancellation(
  name: String,
  timeout: Duration,
  softCancellation: (Job) -> Unit,
  context: CoroutineContext = EmptyCoroutineContext,
  block: suspend CoroutineScope.() -> Unit
): Job {
  val job = CoroutineScope(SupervisorJob() + context + CoroutineName(name)).launch(block = block)
  onTermination {
    softCancellation(job)
    if (runBlocking { withTimeoutOrNull(timeout) { job.join() } } == null) job.cancel()
  }
  return job
}
