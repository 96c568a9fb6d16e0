// Stand-in for the rd UI-automation protocol model BeControl: the base of the controls a backend shows on a client.
package com.jetbrains.ide.model.uiautomation

abstract class BeControl
