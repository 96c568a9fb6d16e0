// Stand-in for the platform RPC client's interceptor of calls and results, and its causality timeout.
package fleet.rpc.client

import fleet.rpc.core.RpcMessage

interface RpcInterceptor {
  suspend fun interceptCallRequest(request: RpcMessage.CallRequest): RpcMessage.CallRequest = request

  suspend fun interceptCallResult(displayName: String, result: RpcMessage.CallResult) {}
}

class RpcCausalityTimeout(message: String, cause: Throwable) : Exception(message, cause)
