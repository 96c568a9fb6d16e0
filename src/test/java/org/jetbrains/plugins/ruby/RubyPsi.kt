package org.jetbrains.plugins.ruby

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.fqn.FQN
import org.jetbrains.plugins.ruby.ruby.lang.psi.RFile
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.reflect.KClass

/** Ruby PSI trees for tests, built as the parser would: each element answers its children, parent and the given members. */
class RubyPsi(private val answers: Map<String, Any?>, private val children: List<PsiElement>) : InvocationHandler {
  private var parent: PsiElement? = null

  override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? = when (method.name) {
    in answers -> answers[method.name]
    "getChildren" -> children.toTypedArray()
    "getParent" -> parent
    "getContainingFile" -> if (proxy is PsiFile) proxy else parent?.containingFile
    "getProject" -> parent?.project
    "hashCode" -> System.identityHashCode(proxy)
    "equals" -> proxy === args!![0]
    "toString" -> (proxy.javaClass.interfaces.first().simpleName) + answers["getFQNWithNesting"].let { if (it == null) "" else "($it)" }
    else -> if (method.isDefault) InvocationHandler.invokeDefault(proxy, method, *args.orEmpty()) else null
  }

  companion object {
    fun <T : PsiElement> psi(type: KClass<T>, vararg children: PsiElement, answers: Map<String, Any?> = mapOf()): T {
      val element = type.java.cast(Proxy.newProxyInstance(RubyPsi::class.java.classLoader, arrayOf(type.java), RubyPsi(answers, children.toList())))
      for (child in children) (Proxy.getInvocationHandler(child) as? RubyPsi)?.parent = element
      return element
    }

    fun <T : PsiElement> named(type: KClass<T>, fqn: String, vararg children: PsiElement, more: Map<String, Any?> = mapOf()): T =
      psi(type, *children, answers = more + ("getFQNWithNesting" to if (fqn == "<invalid>") FQN.INVALID else FQN.of(fqn)))

    fun rubyFile(project: Project, file: VirtualFile?, vararg children: PsiElement): RFile =
      psi(RFile::class, *children, answers = mapOf("getProject" to project, "getVirtualFile" to file, "getText" to ""))
  }
}
