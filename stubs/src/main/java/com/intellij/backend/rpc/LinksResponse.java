// Stand-in for the IDE platform's backend RPC LinksResponse: the links a backend reports.
package com.intellij.backend.rpc;

public interface LinksResponse {
}
