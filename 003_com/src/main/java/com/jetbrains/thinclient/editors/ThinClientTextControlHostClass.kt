package com.jetbrains.thinclient.editors

/** The thin client's host of text controls; its piece in the first commit holds only its logger, which nothing calls. */
class ThinClientTextControlHost
