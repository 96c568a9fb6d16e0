package com.intellij.idea

import com.intellij.ide.logsUploader.LogProvider
import com.intellij.internal.statistic.collectors.fus.ui.BalloonIdsHolder
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.startup.ProjectActivity
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.w3c.dom.Element
import java.util.Collections
import javax.xml.parsers.DocumentBuilderFactory

/**
 * Every class that a META-INF/plugin.xml on the class path names loads (without running its static init), and an entry's
 * class is of the type of its point: its service interface, its listener topic, or the type the launcher calls it as.
 */
class PluginXmlRegistrationsTest {
  private val loader = javaClass.classLoader
  private val pointTypes = mapOf("appStarter" to ApplicationStarter::class.java, "postStartupActivity" to ProjectActivity::class.java,
                                 "logsUploader.logProvider" to LogProvider::class.java,
                                 "statistics.balloonIdsHolder" to BalloonIdsHolder::class.java, "action" to AnAction::class.java)

  @Test
  fun `classes named in plugin xml load and are of their registration's type`() {
    for (url in Collections.list(loader.getResources("META-INF/plugin.xml"))) {
      val entries = url.openStream().use { DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(it) }.getElementsByTagName("*")
      for (i in 0 until entries.length) {
        val entry = entries.item(i) as Element
        val named = listOf("implementation", "serviceImplementation", "serviceInterface", "class", "topic")
          .filter(entry::hasAttribute).associateWith { Class.forName(entry.getAttribute(it), false, loader) }
        val type = named["serviceInterface"] ?: named["topic"] ?: pointTypes[entry.tagName] ?: continue
        val implementation = named["serviceImplementation"] ?: named["class"] ?: named.getValue("implementation")
        assertTrue(type.isAssignableFrom(implementation), "$url: ${entry.tagName} ${implementation.name} is no ${type.name}")
      }
    }
  }
}
