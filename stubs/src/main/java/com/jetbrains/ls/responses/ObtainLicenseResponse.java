// Stand-in for the licence-server client library's answer to a licence request.
package com.jetbrains.ls.responses;

public class ObtainLicenseResponse extends AbstractResponse {
}
