/*
 * Measures character advances of the UI, editor and monospaced fonts under the local antialiasing,
 * fractional-metrics and monitor-scale settings and publishes them to a remote control session.
 * initialize ties monitor-scale, look-and-feel, colour-scheme and registry changes to
 * updateFontMetrics, which rebuilds the full RemoteTextRenderingProperties through
 * getTextRenderingProperties and captureMetricsForScales and records every key it published.
 * onMisSizedTextRendering queues the metrics key of a Graphics2D it is handed, and a later
 * event-queue task passes the batch to sendMetricsIfNotYet, which measures and fires only keys not
 * yet recorded. monitorScales, sentMetricsKeys and scheduledMetricsKeys are the state these paths
 * share.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.thinclient.unattendedHost

import com.intellij.ide.ui.AntialiasingType
import com.intellij.ide.ui.LafManagerListener
import com.intellij.ide.ui.UISettings
import com.intellij.openapi.editor.colors.EditorColorsListener
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.impl.FontFamilyService
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.ui.AppUIUtil
import com.intellij.util.application
import com.intellij.util.ui.UIUtil
import com.jetbrains.FontMetricsAccessor
import com.jetbrains.JBR
import com.jetbrains.codeWithMe.model.CharacterAdvances
import com.jetbrains.codeWithMe.model.FontMetrics
import com.jetbrains.codeWithMe.model.FontMetricsKey
import com.jetbrains.codeWithMe.model.FontType
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.RemoteTextRenderingProperties
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsAwtHint
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsEnabled
import com.jetbrains.rd.platform.codeWithMe.lux.textAntiAliasingHintToLx
import com.jetbrains.rd.platform.codeWithMe.lux.toAwtHint
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.ui.addDisplayChangeListener
import java.awt.Font
import java.awt.Graphics2D
import java.awt.GraphicsEnvironment
import java.awt.RenderingHints
import java.awt.font.FontRenderContext
import java.awt.geom.AffineTransform
import javax.swing.SwingUtilities
import javax.swing.UIManager
import kotlin.math.roundToInt
import sun.java2d.SunGraphicsEnvironment

/**
 * Implements the base reporter's initialize and onMisSizedTextRendering hooks; the three mutable
 * fields below are read and written from listener callbacks and event-queue tasks without locking.
 */
class ThinClientFontMetricsReporter : ThinClientFontMetricsReporterBase {

  /**
   * Supplies both the FontMetrics object for a font and render context and the per-code-point
   * widths read from it in captureMetrics.
   */
  private val fontMetricsAccessor: FontMetricsAccessor = JBR.getFontMetricsAccessor()
  
  /**
   * The Kotlin cast throws ClassCastException during construction if the local graphics
   * environment is not a SunGraphicsEnvironment.
   */
  private val graphicsEnvironment: SunGraphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment() as SunGraphicsEnvironment
  
  // Cache of monitor scaling factors for change detection
  private val monitorScales = Property<List<Double>>(emptyList())
  
  // Cache of font metrics keys that have been sent to avoid duplicates
  private val sentMetricsKeys = mutableSetOf<FontMetricsKey>()

  // The list of metrics keys that will be sent on edt
  private val scheduledMetricsKeys = mutableSetOf<FontMetricsKey>()
  
  /**
   * Takes the X scale of each screen's default transform, then removes duplicates and sorts, so
   * the same set of monitors gives an equal list regardless of device order; for example screens
   * at 2.0, 1.0 and 1.0 give [1.0, 2.0].
   */
  private fun updateMonitorScales() { 
    monitorScales.value =
      graphicsEnvironment.screenDevices.map { it.defaultConfiguration.defaultTransform.scaleX }.distinct().sorted()
  }

  /**
   * Scales the UI size by 1.1 and rounds to a whole size, e.g. 13 becomes 14.3 and then 14.0, so
   * the result always has no fraction.
   */
  private fun aiPanelDefaultFontSize(baseUiFontSize: Float) = (baseUiFontSize * 1.1f).roundToInt().toFloat()
  
  // Font variants (size to style) typically used in the UI, plain + bold variants
  private fun typicallyUsedFontVariants(baseUiFontSize: Float): List<Pair<Float, Int>> = listOf(
    aiPanelDefaultFontSize(baseUiFontSize) to Font.PLAIN,

    baseUiFontSize to Font.BOLD,
    baseUiFontSize to Font.PLAIN,

    baseUiFontSize - 1 to Font.PLAIN,

    baseUiFontSize - 2 to Font.PLAIN,

    baseUiFontSize - 4 to Font.PLAIN,
  )

  /**
   * The key stores the transform's X scale and converts both AWT hints to their protocol form, so
   * a key built from a Graphics2D elsewhere can match this capture.
   */
  private fun captureMetrics(fontType: FontType, font: Font, fontStyle: Int, fontSize: Float, transform: AffineTransform, antialiasingHint: Any, fractionalMetricsHint: Any): FontMetrics {
    val fontRenderContext = FontRenderContext(transform, antialiasingHint, fractionalMetricsHint)
    val metrics = fontMetricsAccessor.getMetrics(font, fontRenderContext)
    // Produces exactly 128 widths, one per ASCII code point, in code-point order.
    val advances = (0..127).map { codePoint ->
      fontMetricsAccessor.codePointWidth(metrics, codePoint)
    }.toFloatArray()

    // Calculate Chinese and Korean character advances
    val cjkFont = if (fontType == FontType.Editor) UIUtil.getFontWithFallback(font) else font
    // Only the editor font is replaced by its fallback-aware version before the two CJK samples
    // are measured; UI and monospaced fonts are measured as they are.
    val cjkMetrics = fontMetricsAccessor.getMetrics(cjkFont, fontRenderContext)
    val chineseAdvance = fontMetricsAccessor.codePointWidth(cjkMetrics, 0x4E00) // U+4E00 (一) - first CJK Unified Ideograph
    val koreanAdvance = fontMetricsAccessor.codePointWidth(cjkMetrics, 0xAC00)  // U+AC00 (가) - first Hangul syllable

    // One FontMetrics per call; callers multiply these across sizes, styles, scales and hint
    // combinations.
    return FontMetrics(
      FontMetricsKey(fontType, fontStyle, fontSize, transform.scaleX.toFloat(), textAntiAliasingHintToLx(antialiasingHint), fractionalMetricsEnabled(fractionalMetricsHint)),
      CharacterAdvances(advances, chineseAdvance, koreanAdvance)
    )
  }

  /**
   * Builds the complete snapshot sent on each update: global and editor hint settings plus metrics
   * for whichever of the UI, editor and monospaced fonts match their expected names, each measured
   * at every current monitor scale.
   */
  private fun getTextRenderingProperties(): RemoteTextRenderingProperties {
    val stringSeed = 30777685469852L
    // Global and editor text rendering hints
    val globalTextSettings = AntialiasingType.getKeyForCurrentScope(false)
    val globalFractionalMetrics = AppUIUtil.getAdjustedFractionalMetricsValue()
    val editorTextSettings = AntialiasingType.getKeyForCurrentScope(true)
    val editorFractionalMetrics = UISettings.getEditorFractionalMetricsHint()
    // With an empty scale list every captureMetricsForScales call returns nothing, so the snapshot
    // then carries hint settings but no font metrics.
    val scales = monitorScales.value

    // Convert textAntiAliasingHint to Lx AntiAliasingMode
    val globalAntialiasingMode = textAntiAliasingHintToLx(globalTextSettings)
    val globalFractionalMetricsEnabled = fractionalMetricsEnabled(globalFractionalMetrics)
    val editorAntialiasingMode = textAntiAliasingHintToLx(editorTextSettings)
    val editorFractionalMetricsEnabled = fractionalMetricsEnabled(editorFractionalMetrics)

    logger.info(decode(-50199810 - -24543, 50199810 - 18083, stringSeed.toInt()) + globalAntialiasingMode +
                decode(-50199810 - -24540, 50199810 - 3209, stringSeed.toInt()) + globalFractionalMetricsEnabled +
                decode(-50199810 - -24541, -50199810 - -25690, stringSeed.toInt()) + editorAntialiasingMode +
                decode(-50199810 - -24538, 50199810 - 17131, stringSeed.toInt()) + editorFractionalMetricsEnabled +
                decode(-50199810 - -24539, -50199810 - -25061, stringSeed.toInt()) + scales)
    // UI font variants

    val uiFont = UIManager.getFont(decode(-50199810 - -24536, -50199810 - -24713, stringSeed.toInt()))
    // If the UI font's name differs from the expected constant, no UI metrics are captured and
    // only a log line is written.
    val msgUIFontVariants = if (uiFont.name == decode(-50199810 - -24537, 50199810 - 25855, stringSeed.toInt())) {
      // With a UI size of 13 this covers 14 plain, 13 bold, 13 plain, 12 plain, 11 plain and 9
      // plain, each derived from the UI font.
      typicallyUsedFontVariants(uiFont.size2D)
        .flatMap { (fontSize, fontStyle) ->
          captureMetricsForScales(scales, editorTextSettings, globalTextSettings, editorFractionalMetrics, globalFractionalMetrics, FontType.UI,
                                  uiFont.deriveFont(fontStyle, fontSize), fontStyle, fontSize)
        }.also { msgUIFontVariants ->
          logger.info(decode(-50199810 - -24534, 50199810 - 14363, stringSeed.toInt()) + uiFont.name +
                      decode(-50199810 - -24535, -50199810 - -2870, stringSeed.toInt()) +
                      msgUIFontVariants.map { it.key.fontSize }.distinct())
        }
    }
    else {
      logger.info(decode(-50199810 - -24532, 50199810 - 19114, stringSeed.toInt()))
      emptyList<FontMetrics>()
    }

    // Editor font variants
    val editorFontPreferences = EditorColorsManager.getInstance().globalScheme.fontPreferences
    val editorFontFamily = editorFontPreferences.fontFamily
    // Editor metrics are captured only for the expected family; sendMetricsIfNotYet later rebuilds
    // editor fonts from a constant family name, matching this check.
    val editorFontMetrics = if (editorFontFamily == decode(-50199810 - -24531, -50199810 - -22374, stringSeed.toInt())) {
      // A set, so equal sizes collapse; an editor size of 13 with a UI size of 13 gives {13, 14}.
      val typicallyUsedFontVariantSizes = setOf(editorFontPreferences.getSize2D(editorFontFamily), uiFont.size2D, aiPanelDefaultFontSize(uiFont.size2D))
      val editorRegularSubFamily = editorFontPreferences.regularSubFamily
      val editorBoldSubFamily = editorFontPreferences.boldSubFamily


      // Each size is captured in four styles (plain, bold, italic, bold italic), so two sizes on
      // two monitor scales give at least 16 entries.
      typicallyUsedFontVariantSizes
        .flatMap { fontSize ->
          listOf(Font.PLAIN, Font.BOLD, Font.ITALIC, Font.BOLD or Font.ITALIC).flatMap { style ->
            captureMetricsForScales(scales, editorTextSettings, globalTextSettings, editorFractionalMetrics, globalFractionalMetrics, FontType.Editor,
                                    FontFamilyService.getFont(editorFontFamily, editorRegularSubFamily, editorBoldSubFamily, style, fontSize), style, fontSize)
          }
        }.also { 
            logger.info(decode(-50199810 - -24529, 50199810 - 1432, stringSeed.toInt()) + editorFontFamily +
                        decode(-50199810 - -24526, -50199810 - -22624, stringSeed.toInt()) + typicallyUsedFontVariantSizes)
          }
    }
    else {
      logger.info(decode(-50199810 - -24527, 50199810 - 21113, stringSeed.toInt()))
      emptyList<FontMetrics>()
    }

    val monospaceFont = UIManager.getFont(decode(-50199810 - -24524, -50199810 - -6408, stringSeed.toInt()))
    val monospaceFontSize = monospaceFont.size2D
    // The monospaced font is captured once, plain and at its own size, and only when its name
    // matches the expected constant.
    val monospacedFontMetrics = if (monospaceFont.name == decode(-50199810 - -24525, 50199810 - 7119, stringSeed.toInt())) {
      captureMetricsForScales(scales, editorTextSettings, globalTextSettings, editorFractionalMetrics, globalFractionalMetrics, FontType.Monospaced,
                              monospaceFont, Font.PLAIN, monospaceFontSize).also { 
        logger.info(decode(-50199810 - -24522, -50199810 - -30030, stringSeed.toInt()) + monospaceFontSize)
      }
    }
    else {
      logger.info(decode(-50199810 - -24523, -50199810 - -8779, stringSeed.toInt()))
      emptyList<FontMetrics>()
    }

    // The metrics list keeps the order UI, then editor, then monospaced; updateFontMetrics marks
    // every key in it as already sent.
    return RemoteTextRenderingProperties(globalAntialiasingMode, globalFractionalMetricsEnabled, editorAntialiasingMode, editorFractionalMetricsEnabled,
                                         msgUIFontVariants + editorFontMetrics + monospacedFontMetrics)
  }

  /**
   * The listeners below live until the lifetime ends, because the message-bus connection and
   * registry listeners are registered on a disposable nested in it.
   */
  override fun initialize(lifetime: Lifetime, session: RemoteControlSession) {
    val stringSeed = 25541406030311L
    val disposable = lifetime.createNestedDisposable()
    // Set up display listener to detect monitor scaling factor changes
    addDisplayChangeListener(lifetime, {
      // Display changes are moved to the event-dispatch thread before monitorScales is rewritten.
      UIUtil.invokeLaterIfNeeded {
        updateMonitorScales()
      }
    })
    // Filling the scales before subscribing means any update triggered afterwards measures real
    // monitors rather than the empty initial list.
    updateMonitorScales() // Initial value

    // Refresh font metrics whenever the monitor scales change
    monitorScales.advise(lifetime) {
      // Any change to the scale list rebuilds and republishes the whole snapshot, since every key
      // embeds a monitor scale.
      updateFontMetrics(session)
    }

    // Look-and-feel and editor colour-scheme changes can change the UI and editor fonts and their
    // hints, so both trigger a full update.
    application.messageBus.connect(disposable).apply {
      subscribe(LafManagerListener.TOPIC, LafManagerListener { updateFontMetrics(session) })
      subscribe(EditorColorsManager.TOPIC, EditorColorsListener { updateFontMetrics(session) })
    }

    // The two registry values watched here also trigger a full update after they change.
    Registry.get(decode(-764531310 - -(-15321).toChar().code, 764531310 - (-19315).toChar().code, stringSeed.toInt())).addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) = updateFontMetrics(session)
    }, disposable)

    Registry.get(decode(-764531310 - -(-15322).toChar().code, 764531310 - (-29254).toChar().code, stringSeed.toInt())).addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) = updateFontMetrics(session)
    }, disposable)
  }

  /**
   * Called with the Graphics2D of text whose metrics may be unreported; it only batches keys, and
   * measuring happens later in sendMetricsIfNotYet.
   */
  override fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D) {
    val stringSeed = 134902111676832L
    // The whole handler is disabled unless this registry flag is set; it defaults to false.
    if (!Registry.`is`(decode(1483843470 + 31343, 1483843470 + 24652, stringSeed.toInt()), false)) return
    val font = g.font
    // Only handle known font families
    val fontType = when (font.family ?: return) {
      // The family name chooses the font type; the elvis guards a null family, and any unmatched
      // family leaves without queueing.
      decode(1483843470 + 31284, -1483843470 - 27318, stringSeed.toInt()) -> FontType.UI
      decode(1483843470 + 31282, 1483843470 + (-14474).toChar().code, stringSeed.toInt()) -> FontType.Editor
      decode(1483843470 + 31285, -1483843470 + -(-15769).toChar().code, stringSeed.toInt()) -> FontType.Monospaced
      else -> return // Unknown font type, skip
    }

    val style = font.style
    val size = font.size2D
    // The scale comes from the device configuration, matching how updateMonitorScales derives its
    // list, so both paths produce comparable keys.
    val scale = g.deviceConfiguration.defaultTransform.scaleX.toFloat()
    val antialias = textAntiAliasingHintToLx(g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING))
    val fractionalMetrics = fractionalMetricsEnabled(g.getRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS))

    // Equality of this key is what deduplicates both the pending batch and the record of sent
    // metrics.
    val key = FontMetricsKey(fontType, style, size, scale, antialias, fractionalMetrics)

    // Checking emptiness before adding detects the first key of a new batch; later keys join the
    // batch already waiting.
    val wasEmpty = scheduledMetricsKeys.isEmpty()
    val added = scheduledMetricsKeys.add(key)

    if (!added) {
      // Already scheduled for sending
      return
    }

    // If it's the first element, schedule EDT task to send all accumulated keys
    if (wasEmpty) {
      // One task drains every key gathered before it runs, then clears the set so the next key
      // starts a fresh batch with its own task.
      SwingUtilities.invokeLater {
        sendMetricsIfNotYet(session, scheduledMetricsKeys)
        scheduledMetricsKeys.clear()
      }
    }
  }

  /**
   * Measures only keys missing from sentMetricsKeys and fires them together; recording happens
   * before measuring, so a key is attempted once until the next full update clears the record.
   */
  private fun sendMetricsIfNotYet(session: RemoteControlSession, keys: MutableCollection<FontMetricsKey>) {
    val stringSeed = 35061289922548L
    val metricsList = keys.mapNotNull { key ->
      // Check if metrics for this key have already been sent
      val alreadySent = sentMetricsKeys.add(key)
      // add returns false when the key is already recorded; such keys are logged at debug level
      // and dropped from the result.
      if (!alreadySent) {
        if (logger.isDebugEnabled) {
          logger.debug(decode(1471916100 - (-32602).toChar().code, -1471916100 - -(-23266).toChar().code, stringSeed.toInt()) + key +
                       decode(1471916100 - (-32603).toChar().code, 1471916100 - 25463, stringSeed.toInt()), null)
        }

        return@mapNotNull null
      }
      
      val font = when (key.fontType) {
        FontType.UI -> {
          val uiFont = UIManager.getFont(decode(1471916100 - (-32591).toChar().code, 1471916100 - 27510, stringSeed.toInt()))
          uiFont.deriveFont(key.style, key.fontSize)
        }
        FontType.Editor -> {
          val editorScheme = EditorColorsManager.getInstance().globalScheme
          val fontPreferences = editorScheme.fontPreferences
          // The family comes from a constant rather than the current preferences, while the
          // regular and bold subfamilies come from the preferences.
          FontFamilyService.getFont(decode(1471916100 - (-32592).toChar().code, 1471916100 - 16116, stringSeed.toInt()),
                                    fontPreferences.regularSubFamily, fontPreferences.boldSubFamily, key.style, key.fontSize)
        }
        FontType.Monospaced -> {
          val monospaceFont = UIManager.getFont(decode(1471916100 - (-32588).toChar().code, -1471916100 - -(-30566).toChar().code, stringSeed.toInt()))
          monospaceFont.deriveFont(key.style, key.fontSize)
        }
      }
      // Rebuilds a uniform scale transform from the key so captureMetrics stores the same scale
      // back into the new key.
      val scaledTransform = AffineTransform.getScaleInstance(key.monitorScale.toDouble(), key.monitorScale.toDouble())

      // Converts the protocol hint values back to AWT hints for the FontRenderContext.
      val antialias = key.antiAliasing.toAwtHint()
      val fractionalMetrics = key.fractionalMetrics.fractionalMetricsAwtHint()
      captureMetrics(
        key.fontType,
        font,
        key.style,
        key.fontSize,
        scaledTransform,
        antialias,
        fractionalMetrics
      ).also {
        logger.info(decode(1471916100 - (-32589).toChar().code, 1471916100 - 11375, stringSeed.toInt()) + key)
      }
    }

    // Nothing is fired when every key was already sent.
    if (metricsList.isNotEmpty()) {
      val property = session.additionalFontMetrics
      property.fire(metricsList)
    }
  }

  /**
   * Captures font metrics(the metrices for the font and aa mode of the current text attribute keys)for multiple monitor scales.
   *
   * @param scales List of monitor scaling factors
   * @param editorTextSettings Editor antialiasing hint
   * @param globalTextSettings Global UI antialiasing hint
   * @param editorFractionalMetrics Editor fractional metrics hint
   * @param globalFractionalMetrics Global UI fractional metrics hint
   * @param fontType Type of font (UI, Editor, Monospaced)
   * @param font The Font object
   * @param fontStyle Font style
   * @param fontSize Font size
   * @return List of FontMetrics for all scales(while taking into accounts the AA config for editor font and the AA config for other fonts)
   */
  private fun captureMetricsForScales(scales: List<Double>, editorTextSettings: Any, globalTextSettings: Any, editorFractionalMetrics: Any,
                                      globalFractionalMetrics: Any,
                                      fontType: FontType,
                                      font: Font, fontStyle: Int, fontSize: Float): List<FontMetrics> {
    // Each monitor scale yields one to three captures, so the result size is between the scale
    // count and three times it.
    return scales.flatMap { scale ->
      val transform = AffineTransform.getScaleInstance(scale, scale)
      // Editor fonts use the editor hints, UI and monospaced fonts use the global ones.
      val itemAaConfig = if(fontType == FontType.Editor) editorTextSettings else globalTextSettings
      val itemFmConfig = if(fontType == FontType.Editor) editorFractionalMetrics else globalFractionalMetrics
      // item(Font Item used in editor/ui item) may have special AA configuration(e.g., fraction metrics, sub-pixel AA) that may be different from the global AA configuration
      // so that the advanced capture the AA configuration used in the item
      val itemAdvanced = captureMetrics(
        fontType, font, fontStyle, fontSize, transform, itemAaConfig, itemFmConfig
      )
      
      val itemBasicCaptureList = mutableListOf(itemAdvanced)

      // Item may use global aa configuration
      val needItemBasAdvanced = fontType != FontType.Monospaced && editorFractionalMetrics != globalFractionalMetrics
        || fontType == FontType.Editor && editorTextSettings != globalTextSettings

      // && binds tighter than ||, so the extra capture happens for non-monospaced fonts when the
      // fractional-metrics hints differ, or for editor fonts when the antialiasing hints differ;
      // monospaced fonts never get it.
      if (needItemBasAdvanced) {
        val itemBasAdvanced = captureMetrics(
          fontType,
          font, fontStyle, fontSize, transform,
          globalTextSettings, // item basic aa configuration
          if(fontType == FontType.Editor) globalFractionalMetrics else editorFractionalMetrics// item basic fractional metrics
        )
        itemBasicCaptureList.add(itemBasAdvanced)
      }

      // Only editor fonts with both hints differing get this third mix; for example editor hints
      // (A1,F1) and global hints (A2,F2) yield (A1,F1), (A2,F2) and (A2,F1).
      if(fontType == FontType.Editor && editorTextSettings != globalTextSettings && editorFractionalMetrics != globalFractionalMetrics){
        val itemCombAdvanced = captureMetrics(fontType, font, fontStyle, fontSize, transform, globalTextSettings, editorFractionalMetrics)
        itemBasicCaptureList.add(itemCombAdvanced)
      }
      // A UI font whose fractional-metrics hints differ ends with two entries: global antialiasing
      // with global fractional metrics, then global antialiasing with editor fractional metrics.
      itemBasicCaptureList
    }
  }

  /**
   * Sends fresh text rendering properties to the session when font metrics reporting is enabled.
   */
  private fun updateFontMetrics(session: RemoteControlSession) {
    val stringSeed = 109766568629784L
    // Without this registry flag, which defaults to false, no snapshot is built or sent and the
    // sent-key record is left unchanged.
    if (!Registry.`is`(decode(89389740 + (-7228).toChar().code, -89389740 + -(-20577).toChar().code, stringSeed.toInt()), false)) return
    
    // Update font metrics for text rendering properties
    val textProperties = getTextRenderingProperties()
    // Publishing the whole snapshot replaces what the session had, which is why the sent-key
    // record is rebuilt from exactly these keys below.
    session.textRenderingProperties.set(textProperties)

    // Reset sent metrics cache since we've sent fresh properties
    sentMetricsKeys.clear()
    // Mark all initial metrics as sent to avoid duplicates
    textProperties.fontMetrics.forEach { it ->
      sentMetricsKeys.add(it.key)
    }  
  }

  /**
   * Holds the string table behind decode; the packed chunks are unpacked once when the companion
   * is initialized, while each string is decoded on first use.
   */
  private companion object {
    private val encryptedStrings: Array<String?> = unpackStrings()
    /**
     * Both arrays have 45 slots, so decode indices must fall in 0..44.
     */
    private val decodedStrings = arrayOfNulls<String>(45)

    // Splits the two packed blobs into their length-prefixed chunks
    private fun unpackStrings(): Array<String?> {
      // Reads a first blob whose first chunk length is fixed and each later length is the
      // character just after the previous chunk, then repeats this once for a second blob starting
      // with length 2.
      val strings = arrayOfNulls<String>(45)
      var count = 0
      var blob = ""
      var chunkLength = 'F'.code
      var position = -1
      var lastBlob = false
      while (true) {
        position++
        strings[count++] = unmask(blob.substring(position, position + chunkLength))
        position += chunkLength
        if (position < blob.length) {
          chunkLength = blob[position].code
          continue
        }
        if (lastBlob) break
        blob = ""
        chunkLength = 2
        position = -1
        lastBlob = true
      }
      return strings
    }

    // Removes the per-character mask of a packed chunk
    private fun unmask(chunk: String): String {
      val chars = chunk.toCharArray()
      var index = 0
      do {
        val mask = when (index % 7) {
          0 -> 86; 1 -> 121; 2 -> 88; 3 -> 3; 4 -> 44; 5 -> 89
          else -> 77
        }
        // Each character is XORed with 123 combined with a mask that repeats every seven
        // positions, so the output has the input's length.
        chars[index] = (chars[index].code xor (123 xor mask)).toChar()
        index++
      } while (index < chars.size)
      return String(chars).intern()
    }

    // Lazily decodes and caches the string selected by the given arguments
    private fun decode(selector: Int, keySeed: Int, seed: Int): String {
      // The index mixes the selector with the call site's seed and a constant and keeps the low 16
      // bits; the result is also the cache slot.
      val index = (selector xor seed xor 0x842) and 0xffff
      // Decoding runs once per index; later calls return the cached interned string.
      if (decodedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the first stored character picks an offset from a fixed substitution
        // table, with an unmatched byte falling to the else value.
        val offset = when (chars[0].code and 0xff) {
          0 -> 104; 1 -> 253; 2 -> 50; 3 -> 143; 4 -> 108; 5 -> 224; 6 -> 203; 7 -> 58; 8 -> 31; 9 -> 142
          10 -> 100; 11 -> 214; 12 -> 24; 13 -> 53; 14 -> 184; 15 -> 191; 16 -> 15; 17 -> 210; 18 -> 219; 19 -> 249
          20 -> 106; 21 -> 209; 22 -> 196; 23 -> 190; 24 -> 137; 25 -> 71; 26 -> 54; 27 -> 11; 28 -> 218; 29 -> 178
          30 -> 251; 31 -> 16; 32 -> 32; 33 -> 130; 34 -> 141; 35 -> 27; 36 -> 250; 37 -> 52; 38 -> 7; 39 -> 128
          40 -> 188; 41 -> 167; 42 -> 68; 43 -> 148; 44 -> 99; 45 -> 234; 46 -> 79; 47 -> 12; 48 -> 193; 49 -> 98
          50 -> 39; 51 -> 192; 52 -> 174; 53 -> 87; 54 -> 240; 55 -> 132; 56 -> 25; 57 -> 166; 58 -> 70; 59 -> 90
          60 -> 164; 61 -> 147; 62 -> 208; 63 -> 9; 64 -> 206; 65 -> 69; 66 -> 55; 67 -> 38; 68 -> 72; 69 -> 162
          70 -> 172; 71 -> 221; 72 -> 78; 73 -> 47; 74 -> 163; 75 -> 89; 76 -> 207; 77 -> 18; 78 -> 97; 79 -> 187
          80 -> 138; 81 -> 40; 82 -> 248; 83 -> 139; 84 -> 225; 85 -> 57; 86 -> 183; 87 -> 252; 88 -> 83; 89 -> 189
          90 -> 197; 91 -> 179; 92 -> 51; 93 -> 93; 94 -> 66; 95 -> 49; 96 -> 235; 97 -> 245; 98 -> 254; 99 -> 159
          100 -> 91; 101 -> 105; 102 -> 59; 103 -> 77; 104 -> 119; 105 -> 103; 106 -> 155; 107 -> 136; 108 -> 41; 109 -> 43
          110 -> 237; 111 -> 149; 112 -> 35; 113 -> 65; 114 -> 165; 115 -> 135; 116 -> 28; 117 -> 117; 118 -> 4; 119 -> 121
          120 -> 36; 121 -> 195; 122 -> 125; 123 -> 113; 124 -> 171; 125 -> 8; 126 -> 86; 127 -> 118; 128 -> 170; 129 -> 60
          130 -> 182; 131 -> 33; 132 -> 75; 133 -> 17; 134 -> 81; 135 -> 5; 136 -> 64; 137 -> 101; 138 -> 176; 139 -> 146
          140 -> 42; 141 -> 217; 142 -> 175; 143 -> 161; 144 -> 153; 145 -> 74; 146 -> 92; 147 -> 246; 148 -> 241; 149 -> 111
          150 -> 226; 151 -> 180; 152 -> 133; 153 -> 243; 154 -> 200; 155 -> 211; 156 -> 220; 157 -> 198; 158 -> 131; 159 -> 229
          160 -> 107; 161 -> 158; 162 -> 255; 163 -> 150; 164 -> 13; 165 -> 115; 166 -> 231; 167 -> 152; 168 -> 73; 169 -> 129
          170 -> 201; 171 -> 145; 172 -> 30; 173 -> 46; 174 -> 20; 175 -> 169; 176 -> 10; 177 -> 85; 178 -> 29; 179 -> 228
          180 -> 212; 181 -> 22; 182 -> 67; 183 -> 216; 184 -> 19; 185 -> 157; 186 -> 194; 187 -> 227; 188 -> 168; 189 -> 186
          190 -> 233; 191 -> 199; 192 -> 80; 193 -> 205; 194 -> 126; 195 -> 21; 196 -> 127; 197 -> 123; 198 -> 26; 199 -> 177
          200 -> 223; 201 -> 37; 202 -> 96; 203 -> 230; 204 -> 173; 205 -> 82; 206 -> 215; 207 -> 140; 208 -> 88; 209 -> 213
          210 -> 48; 211 -> 6; 212 -> 95; 213 -> 116; 214 -> 34; 215 -> 120; 216 -> 154; 217 -> 110; 218 -> 114; 219 -> 84
          220 -> 63; 221 -> 44; 222 -> 94; 223 -> 109; 224 -> 23; 225 -> 14; 226 -> 0; 227 -> 151; 228 -> 1; 229 -> 242
          230 -> 124; 231 -> 204; 232 -> 3; 233 -> 112; 234 -> 156; 235 -> 222; 236 -> 122; 237 -> 144; 238 -> 202; 239 -> 185
          240 -> 181; 241 -> 160; 242 -> 238; 243 -> 232; 244 -> 247; 245 -> 45; 246 -> 76; 247 -> 56; 248 -> 102; 249 -> 62
          250 -> 239; 251 -> 61; 252 -> 244; 253 -> 236; 254 -> 2
          else -> 134
        }
        // Even positions start from the low byte of the mixed seeds and odd positions from the
        // next byte, each minus the offset and wrapped into 0..255; e.g. a byte of 10 with offset
        // 30 gives 236.
        val mixed = keySeed xor seed
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // After each character the key is rotated right by three bits within a byte and XORed
            // with the decoded character, so every output depends on all earlier characters at the
            // same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Interning lets equal decoded strings share one instance.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}

/**
 * A single file-level logger shared by all members of the reporter.
 */
private val logger = com.intellij.openapi.diagnostic.Logger.getInstance(ThinClientFontMetricsReporter::class.java)
