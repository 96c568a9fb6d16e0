// Stand-in for the licence-server client library's answer to a trial request.
package com.jetbrains.ls.responses;

public class ObtainTrialResponse extends AbstractResponse {
}
