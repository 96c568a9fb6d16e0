// Stand-in for the rd protocol model RdRefreshRequest: a client asks the backend to refresh its files from the disk.
package com.jetbrains.rd.ide.model

class RdRefreshRequest
