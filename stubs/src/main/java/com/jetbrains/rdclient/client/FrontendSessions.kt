// Stand-in for the rd client's frontend sessions: the thin client's app and project sessions bound to a protocol.
package com.jetbrains.rdclient.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.Solution
import kotlinx.coroutines.CoroutineScope

/** The thin client's session in the application, over [protocol]. */
class FrontendAppSession(private val id: String, val application: Application, val protocol: IProtocol) : ClientAppSession {
  private val projectSessions = ArrayList<ClientProjectSession>()

  @Volatile
  private var disposed = false

  override fun getClientId(): ClientId = ClientId(id)
  override fun isController(): Boolean = true
  override fun isDisposed(): Boolean = disposed
  override fun getProjectSessions(): List<ClientProjectSession> = projectSessions
  override fun <T : Any?> getService(serviceClass: Class<T>): T? = application.getService(serviceClass)

  fun registerComponents() {}

  fun preloadServices(scope: CoroutineScope) {}

  internal fun addProjectSession(session: FrontendProjectSession) {
    projectSessions.add(session)
  }
}

/** The thin client's session in a project. */
class FrontendProjectSession(private val project: Project, private val appSession: FrontendAppSession) : ClientProjectSession {
  /** The project's model on the protocol (see [protocolModel]). */
  val solution: Solution = Solution()

  val protocol: IProtocol get() = appSession.protocol

  override fun getProject(): Project = project
  override fun getAppSession(): ClientAppSession = appSession
  override fun getClientId(): ClientId = appSession.clientId
  override fun isController(): Boolean = true
  override fun isDisposed(): Boolean = project.isDisposed
  override fun <T : Any?> getService(serviceClass: Class<T>): T? = project.getService(serviceClass)
}

private val FRONTEND_PROJECT_SESSION = Key.create<FrontendProjectSession>("frontendProjectSession")

@Volatile
private var appSession: FrontendAppSession? = null

fun createAppSession(id: String, application: Application, protocol: IProtocol): FrontendAppSession =
  FrontendAppSession(id, application, protocol).also { appSession = it }

/** The session of the default project of the app session's application. */
fun createDefaultProjectSession(session: FrontendAppSession): FrontendProjectSession =
  FrontendProjectSession(com.intellij.openapi.project.ProjectManager.getInstance().defaultProject, session).also { session.addProjectSession(it) }

/** The thin client's session in this project, made on first use for the current app session. */
val Project.frontendProjectSession: FrontendProjectSession
  get() = synchronized(this) {
    getUserData(FRONTEND_PROJECT_SESSION) ?: FrontendProjectSession(this, appSession ?: error("The thin client is not connected"))
      .also { putUserData(FRONTEND_PROJECT_SESSION, it) }
  }

/** The project's model on the protocol. */
val FrontendProjectSession.protocolModel: Solution
  get() = solution

/** The frontend's session of the application, if connected. */
fun getFrontendSessionOrNull(application: Application): FrontendAppSession? = appSession?.takeIf { it.application === application }

fun ClientAppSession.getProtocol(): IProtocol = (this as? FrontendAppSession)?.protocol ?: error("Not a frontend session")
