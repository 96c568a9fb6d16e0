// Stand-in for the rd protocol model of an icon sent to a client.
package com.jetbrains.rd.ide.model

open class IconModel
