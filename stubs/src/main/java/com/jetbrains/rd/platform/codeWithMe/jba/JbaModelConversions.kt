// Stand-in for the rd platform's conversions between the account service's types and the account protocol model.
package com.jetbrains.rd.platform.codeWithMe.jba

import com.intellij.ui.JBAccountInfoService
import com.jetbrains.rd.ide.model.*
import java.time.Instant

fun JbaUser.fromModel(): JBAccountInfoService.JBAData = JBAccountInfoService.JBAData(id, loginName, email, presentableName)

fun RdJbaServiceConfiguration.fromModel(): JBAccountInfoService.JbaServiceConfiguration =
  JBAccountInfoService.JbaServiceConfiguration(accountUrl)

fun JBAccountInfoService.LoginMode.toModel(): RdLoginMode = RdLoginMode.valueOf(name)

fun RdLoginResult.fromModel(): JBAccountInfoService.LoginResult =
  jbaUser?.let { JBAccountInfoService.LoginResult.LoginSuccessful(it.fromModel()) }
  ?: JBAccountInfoService.LoginResult.LoginFailed(errorMessage.orEmpty())

fun RdJbaLicense.fromModel(): JBAccountInfoService.JbaLicense =
  JBAccountInfoService.JbaLicense(licenseId, jbaUserId, JBAccountInfoService.LicenseKind.valueOf(licenseKind),
                                  JBAccountInfoService.LicenseeType.valueOf(licenseeType),
                                  JBAccountInfoService.LicensePack.valueOf(licensePack), licensedTo,
                                  Instant.ofEpochMilli(expiresOnMillis))

fun RdLicenseListResult.fromModel(): JBAccountInfoService.LicenseListResult =
  licenses?.let { list -> JBAccountInfoService.LicenseListResult.LicenseList(list.map { it.fromModel() }) }
  ?: JBAccountInfoService.LicenseListResult.LoadFailed(errorMessage.orEmpty())

fun RdAgreementAcceptanceResult.fromModel(): JBAccountInfoService.AgreementAcceptanceResult =
  errorMessage?.let { JBAccountInfoService.AgreementAcceptanceResult.Failure(it) }
  ?: JBAccountInfoService.AgreementAcceptanceResult.Success
