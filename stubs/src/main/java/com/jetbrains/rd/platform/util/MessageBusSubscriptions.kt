// Stand-in for the rd platform's message-bus helper: a subscription that lasts as long as a lifetime.
package com.jetbrains.rd.platform.util

import com.intellij.util.messages.MessageBus
import com.intellij.util.messages.Topic
import com.jetbrains.rd.util.lifetime.Lifetime

fun <L : Any> MessageBus.subscribe(lifetime: Lifetime, topic: Topic<L>, handler: L) {
  lifetime.bracketIfAlive({ subscribe(topic, handler) }, {}).let { unsubscribe -> if (unsubscribe != null) lifetime.onTermination { unsubscribe.run() } }
}
