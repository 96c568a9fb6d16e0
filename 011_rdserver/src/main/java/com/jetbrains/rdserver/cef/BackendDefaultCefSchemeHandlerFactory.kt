package com.jetbrains.rdserver.cef

import org.cef.browser.CefBrowser
import org.cef.browser.CefFrame
import org.cef.callback.CefSchemeHandlerFactory
import org.cef.handler.CefResourceHandler
import org.cef.network.CefRequest

/**
 * Serves the backend's browser requests through [BackendDefaultCefResourceHandler], one handler per request.
 */
internal class BackendDefaultCefSchemeHandlerFactory : CefSchemeHandlerFactory {
  override fun create(browser: CefBrowser?, frame: CefFrame?, schemeName: String?, request: CefRequest?): CefResourceHandler =
    BackendDefaultCefResourceHandler()
}
