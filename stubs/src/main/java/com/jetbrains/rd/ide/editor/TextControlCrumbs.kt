// Stand-in for the rd platform's editor helpers: the crumbs session of a text control.
package com.jetbrains.rd.ide.editor

import com.jetbrains.rd.ide.model.CrumbSession
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.util.reactive.IProperty

fun TextControlModel.getCrumbsSession(): IProperty<CrumbSession?>? = crumbsSession
