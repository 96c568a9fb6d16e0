// Stand-in for the IDE platform's PopupChooserBuilder: builds a popup that lets the user choose items of a list, table or tree
// (the builder calls only pass through; the popup window itself is the platform's).
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.ui.GenericListComponentUpdater;
import com.intellij.openapi.util.Computable;
import com.intellij.ui.ActiveComponent;
import com.intellij.ui.JBSplitter;
import com.intellij.util.Consumer;
import com.intellij.util.Function;
import com.intellij.util.Processor;

import javax.swing.*;
import java.awt.*;
import java.awt.event.ActionListener;
import java.util.Set;

public class PopupChooserBuilder<T> implements IPopupChooserBuilder<T> {
  private final JComponent chooserComponent;
  private int visibleRowCount = 15;
  private boolean autoselectOnMouseMove;
  private boolean autoPackHeightOnFiltering = true;

  public PopupChooserBuilder(JTable table) {
    chooserComponent = table;
  }

  public PopupChooserBuilder(JList<T> list) {
    chooserComponent = list;
  }

  public PopupChooserBuilder(JTree tree) {
    chooserComponent = tree;
  }

  public PopupChooserBuilder<T> setTitle(String title) {
    return this;
  }

  public IPopupChooserBuilder<T> setItemChosenCallback(Consumer<? super T> callback) {
    return this;
  }

  public IPopupChooserBuilder<T> setItemsChosenCallback(Consumer<? super Set<T>> callback) {
    return this;
  }

  public PopupChooserBuilder<T> setItemChosenCallback(Runnable runnable) {
    return this;
  }

  public PopupChooserBuilder<T> setSouthComponent(JComponent cmp) {
    return this;
  }

  public PopupChooserBuilder<T> setCouldPin(Processor<? super JBPopup> callback) {
    return this;
  }

  public PopupChooserBuilder<T> setRequestFocus(boolean requestFocus) {
    return this;
  }

  public PopupChooserBuilder<T> setResizable(boolean forceResizable) {
    return this;
  }

  public PopupChooserBuilder<T> setMovable(boolean forceMovable) {
    return this;
  }

  public PopupChooserBuilder<T> setDimensionServiceKey(String key) {
    return this;
  }

  public PopupChooserBuilder<T> setUseDimensionServiceForXYLocation(boolean use) {
    return this;
  }

  public PopupChooserBuilder<T> setCommandButton(ActiveComponent commandButton) {
    return this;
  }

  public PopupChooserBuilder<T> setModalContext(boolean modalContext) {
    return this;
  }

  public PopupChooserBuilder<T> setMinSize(Dimension dimension) {
    return this;
  }

  public PopupChooserBuilder<T> registerKeyboardAction(KeyStroke keyStroke, ActionListener actionListener) {
    return this;
  }

  public PopupChooserBuilder<T> setCancelKeyEnabled(boolean enabled) {
    return this;
  }

  public PopupChooserBuilder<T> setCancelCallback(Computable<Boolean> callback) {
    return this;
  }

  public PopupChooserBuilder<T> setCancelOnClickOutside(boolean cancelOnClickOutside) {
    return this;
  }

  public PopupChooserBuilder<T> setSettingButton(Component button) {
    return this;
  }

  public PopupChooserBuilder<T> addListener(JBPopupListener listener) {
    return this;
  }

  public PopupChooserBuilder<T> setFilteringEnabled(Function<Object, String> namer) {
    return this;
  }

  public PopupChooserBuilder<T> setNamerForFiltering(Function<? super T, String> namer) {
    return this;
  }

  public PopupChooserBuilder<T> setFilterAlwaysVisible(boolean state) {
    return this;
  }

  public PopupChooserBuilder<T> setAutoSelectIfEmpty(boolean autoSelect) {
    return this;
  }

  public IPopupChooserBuilder<T> setSelectionMode(int selection) {
    return this;
  }

  public IPopupChooserBuilder<T> setSelectedValue(T preselection, boolean shouldScroll) {
    return this;
  }

  public IPopupChooserBuilder<T> setItemSelectedCallback(Consumer<? super T> c) {
    return this;
  }

  public IPopupChooserBuilder<T> setFont(Font f) {
    return this;
  }

  public IPopupChooserBuilder<T> setRenderer(ListCellRenderer<? super T> renderer) {
    return this;
  }

  public IPopupChooserBuilder<T> withHintUpdateSupply() {
    return this;
  }

  public PopupChooserBuilder<T> addAdditionalChooseKeystroke(KeyStroke keyStroke) {
    return this;
  }

  public PopupChooserBuilder<T> setContentSplitter(JBSplitter splitter) {
    return this;
  }

  public PopupChooserBuilder<T> setAdText(String ad) {
    return this;
  }

  public IPopupChooserBuilder<T> setAccessibleName(String title) {
    return this;
  }

  public IPopupChooserBuilder<T> setVisibleRowCount(int visibleRowCount) {
    this.visibleRowCount = visibleRowCount;
    return this;
  }

  public PopupChooserBuilder<T> setCloseOnEnter(boolean closeOnEnter) {
    return this;
  }

  public PopupChooserBuilder<T> setFocusOwners(Component[] focusOwners) {
    return this;
  }

  public PopupChooserBuilder<T> setAdText(String ad, int alignment) {
    return this;
  }

  public PopupChooserBuilder<T> setEastComponent(JComponent cmp) {
    return this;
  }

  public PopupChooserBuilder<T> setAlpha(float alpha) {
    return this;
  }

  public PopupChooserBuilder<T> setMayBeParent(boolean mayBeParent) {
    return this;
  }

  public PopupChooserBuilder<T> setAutoselectOnMouseMove(boolean doAutoSelect) {
    autoselectOnMouseMove = doAutoSelect;
    return this;
  }

  public PopupChooserBuilder<T> setCancelOnWindowDeactivation(boolean cancelOnWindowDeactivation) {
    return this;
  }

  public IPopupChooserBuilder<T> setCancelOnOtherWindowOpen(boolean cancelOnWindow) {
    return this;
  }

  public IPopupChooserBuilder<T> setAutoPackHeightOnFiltering(boolean autoPackHeightOnFiltering) {
    this.autoPackHeightOnFiltering = autoPackHeightOnFiltering;
    return this;
  }

  @Override
  public JBPopup createPopup() {
    return () -> { };
  }

  public GenericListComponentUpdater<T> getBackgroundUpdater() {
    return null;
  }

  public int getVisibleRowCount() {
    return visibleRowCount;
  }

  public Function<? super T, String> getItemsNamer() {
    return null;
  }

  public JComponent getChooserComponent() {
    return chooserComponent;
  }

  public JComponent getPreferableFocusComponent() {
    return chooserComponent;
  }

  public void addCenterComponentToContentPane(JPanel contentPane, JComponent component) {
    contentPane.add(component, BorderLayout.CENTER);
  }

  public boolean isAutoselectOnMouseMove() {
    return autoselectOnMouseMove;
  }

  public boolean isAutoPackHeightOnFiltering() {
    return autoPackHeightOnFiltering;
  }
}
