// Stand-in for the IDE platform's IdeFrameImpl: the Swing frame of a main IDE window.
package com.intellij.openapi.wm.impl;

import com.intellij.openapi.wm.IdeFrame;

import javax.swing.JFrame;

public class IdeFrameImpl extends JFrame implements IdeFrame {
}
