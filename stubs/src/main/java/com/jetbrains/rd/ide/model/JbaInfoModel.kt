// Stand-in for the rd protocol model of a client's account: its sign-in data, and the account calls the backend
// forwards to the client, which answers them.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

class JbaUser(val id: String, val loginName: String?, val email: String?, val presentableName: String?)

class JbaAuthData(val idToken: String?, val jbaUser: JbaUser?)

enum class RdLoginMode { LOGIN }

class LoginParams(val mode: RdLoginMode, val authProviderId: String?)

class GetLicensesParams(val productCode: String)

class IssueTrialLicenseParams(val consentOptions: List<String>, val productCode: String)

class RecordAgreementAcceptanceParams(val productCode: String, val documentName: String, val acceptedVersion: String)

class RdJbaServiceConfiguration(val accountUrl: String)

/** A signed-in user, or the error that stopped the login. */
class RdLoginResult(val jbaUser: JbaUser?, val errorMessage: String?)

/** A licence; its kind, licensee type and pack are named as the constants of the account service's enums. */
class RdJbaLicense(val licenseId: String, val jbaUserId: String, val licenseKind: String, val licenseeType: String,
                   val licensePack: String, val licensedTo: String?, val expiresOnMillis: Long)

/** The licences, or the error that stopped their loading. */
class RdLicenseListResult(val licenses: List<RdJbaLicense>?, val errorMessage: String?)

/** No error: the acceptance is recorded. */
class RdAgreementAcceptanceResult(val errorMessage: String?)

class JbaInfoModel {
  val jbaAuthData: IProperty<JbaAuthData?> = Property(null)
  val getServiceConfiguration: RdCall<Unit, RdJbaServiceConfiguration> = RdCall()
  val performLogin: RdCall<LoginParams, RdLoginResult> = RdCall()
  val getAvailableLicenses: RdCall<GetLicensesParams, RdLicenseListResult> = RdCall()
  val issueTrialLicense: RdCall<IssueTrialLicenseParams, RdLicenseListResult> = RdCall()
  val issueTrialLicenseDryRun: RdCall<GetLicensesParams, RdLicenseListResult> = RdCall()
  val recordAgreementAcceptance: RdCall<RecordAgreementAcceptanceParams, RdAgreementAcceptanceResult> = RdCall()

  /** Asks the thin client for its signed-in user's id token. */
  val getIdToken: RdCall<Unit, String> = RdCall()
}

val IProtocol.jbaInfoModel: JbaInfoModel
  get() = getOrCreateExtension(JbaInfoModel::class) { JbaInfoModel() }
