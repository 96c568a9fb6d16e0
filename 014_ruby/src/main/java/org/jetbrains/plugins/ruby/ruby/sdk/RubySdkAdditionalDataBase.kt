/*
 * Defines SDK additional data that carries a language level, plus static helpers to read it from
 * an Sdk, test for a shared empty instance, and change it. modify takes the data from the SDK
 * modificator and runs the caller's mutator on it. It then commits the modificator inside a write
 * action, and how it does so depends on the current thread and on whether a read lock is held.
 */
package org.jetbrains.plugins.ruby.ruby.sdk

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.WriteAction
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.projectRoots.SdkAdditionalData
import com.intellij.openapi.projectRoots.SdkModel
import com.intellij.openapi.projectRoots.ValidatableSdkAdditionalData
import com.intellij.util.ThrowableConsumer
import org.jetbrains.annotations.Contract

private val log = logger<RubySdkAdditionalDataBase>()

/**
 * Placeholder compared by identity. Every member throws when used, so it is only for checking,
 * never for reading.
 */
private val EMPTY = object : RubySdkAdditionalDataBase {
  override var languageLevel: LanguageLevel
    get() = TODO("Not applicable")
    set(value) = TODO("Not applicable")

  override fun checkValid(sdkModel: SdkModel?) {
    TODO("Not applicable")
  }
}

interface RubySdkAdditionalDataBase : ValidatableSdkAdditionalData {

  companion object {
    @JvmStatic
    fun isEmpty(sdk: Sdk): Boolean {
      return isEmpty(from(sdk))
    }

    @JvmStatic
    @Contract("null->true")
    fun isEmpty(additionalData: SdkAdditionalData?): Boolean {
      // Null, the placeholder, and data of any other type all count as empty.
      return additionalData === EMPTY || additionalData !is RubySdkAdditionalDataBase
    }

    @JvmStatic
    @Contract("null -> null", pure = true)
    fun from(sdk: Sdk?): RubySdkAdditionalDataBase? = (sdk?.sdkAdditionalData as? RubySdkAdditionalDataBase)

    @JvmStatic
    val emtpy: RubySdkAdditionalDataBase
      get() = EMPTY

    @JvmStatic
    fun <T : RubySdkAdditionalDataBase, E : Throwable?> modify(sdk: Sdk?, sdkDataMutator: ThrowableConsumer<T, E>) {
      if (sdk == null) {
        return
      }
      val sdkModificator = sdk.sdkModificator
      val additionalData = sdkModificator.sdkAdditionalData
      if (additionalData !is RubySdkAdditionalDataBase) {
        log.error("Expected RubySdkAdditionalData, got $additionalData")
        return
      }
      // T is erased at runtime, so this cast checks nothing beyond the RubySdkAdditionalDataBase
      // test above.
      @Suppress("UNCHECKED_CAST")
      sdkDataMutator.consume(additionalData as T)
      val application = ApplicationManager.getApplication()
      if (application.isDispatchThread) {
        WriteAction.run<RuntimeException> { sdkModificator.commitChanges() }
      }
      else if (application.holdsReadLock()) {
        // A write action cannot start while this thread holds a read lock, so the mutation is left
        // uncommitted.
        log.error("Unable to commit changes on pooled thread under read action. " +
                  "This method may be invoked on edt or without read lock.")
      }
      else {
        // Off the dispatch thread and with no read lock, this blocks until the commit has run on
        // the dispatch thread.
        application.invokeAndWait({ WriteAction.run<RuntimeException> { sdkModificator.commitChanges() } })
      }
    }
  }

  var languageLevel: LanguageLevel

}
