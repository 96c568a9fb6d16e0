// Stand-in for the IDE platform's account service types: the signed-in user, the account service's configuration,
// login results, the user's licences and the answer to an agreement's acceptance.
package com.intellij.ui

import java.time.Instant

interface JBAccountInfoService {
  /** The signed-in user's id token (the thin client hands it to the backend); nobody is signed in here. */
  suspend fun getIdToken(): String = throw IllegalStateException("Not signed in")
  data class JBAData(val id: String, val loginName: String?, val email: String?, val presentableUserName: String?)

  data class JbaServiceConfiguration(val accountUrl: String) {
    constructor(accountUrl: String, apiUrl: String?, clientId: String?, oauthProviders: List<JbaOAuthProvider>) : this(accountUrl)
  }

  data class JbaOAuthProvider(val id: String, val name: String, val iconUrl: String?, val authUrl: String)

  /** Told when the user signs in to or out of the account. */
  fun interface AuthStateListener {
    fun authStateChanged(newState: JBAData?)

    companion object {
      @JvmField
      val TOPIC: com.intellij.util.messages.Topic<AuthStateListener> =
        com.intellij.util.messages.Topic("JBA auth state", AuthStateListener::class.java)
    }
  }

  enum class LoginMode { LOGIN }

  sealed class LoginResult {
    data class LoginSuccessful(val jbaUser: JBAData) : LoginResult()
    data class LoginFailed(val errorMessage: String) : LoginResult()
  }

  enum class LicenseKind { TRIAL, FREE, STANDARD }

  enum class LicenseeType { COMPANY, INDIVIDUAL, STUDENT, CLASSROOM, UNKNOWN }

  enum class LicensePack { ALL_PRODUCTS_PACK, DOTULTIMATE, STUDENT, NONE }

  data class JbaLicense(val licenseId: String, val jbaUserId: String, val licenseKind: LicenseKind,
                        val licenseeType: LicenseeType, val licensePack: LicensePack, val licensedTo: String?,
                        val expiresOn: Instant)

  sealed class LicenseListResult {
    data class LicenseList(val licenses: List<JbaLicense>) : LicenseListResult()
    data class LoadFailed(val errorMessage: String) : LicenseListResult()
  }

  sealed class AgreementAcceptanceResult {
    data object Success : AgreementAcceptanceResult()
    data class Failure(val errorMessage: String) : AgreementAcceptanceResult()
  }
}
