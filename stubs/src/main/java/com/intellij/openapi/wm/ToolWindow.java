// Stand-in for the IDE platform's ToolWindow: a dockable window of the IDE frame.
package com.intellij.openapi.wm;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ActionCallback;
import com.intellij.ui.content.ContentManager;
import com.intellij.ui.content.ContentManagerListener;
import com.intellij.util.ui.StatusText;

import javax.swing.Icon;
import javax.swing.JComponent;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.util.List;
import java.util.function.Supplier;

public interface ToolWindow {
  String getId();

  boolean isActive();

  void activate(Runnable runnable, boolean autoFocusContents, boolean forced);

  boolean isVisible();

  void show(Runnable runnable);

  void hide(Runnable runnable);

  ToolWindowAnchor getAnchor();

  void setAnchor(ToolWindowAnchor anchor, Runnable runnable);

  boolean isSplitMode();

  void setSplitMode(boolean split, Runnable runnable);

  boolean isAutoHide();

  void setAutoHide(boolean value);

  ToolWindowType getType();

  void setType(ToolWindowType type, Runnable runnable);

  Icon getIcon();

  void setIcon(Icon icon);

  String getTitle();

  void setTitle(String title);

  String getStripeTitle();

  Supplier<String> getStripeTitleProvider();

  void setStripeTitle(String title);

  void setStripeTitleProvider(Supplier<String> title);

  boolean isAvailable();

  void setAvailable(boolean value);

  void setAvailable(boolean value, Runnable runnable);

  void setContentUiType(ToolWindowContentUiType type, Runnable runnable);

  void setDefaultContentUiType(ToolWindowContentUiType type);

  ToolWindowContentUiType getContentUiType();

  void installWatcher(ContentManager contentManager);

  JComponent getComponent();

  ContentManager getContentManager();

  ContentManager getContentManagerIfCreated();

  void addContentManagerListener(ContentManagerListener listener);

  void setDefaultState(ToolWindowAnchor anchor, ToolWindowType type, Rectangle floatingBounds);

  void setToHideOnEmptyContent(boolean hideOnEmpty);

  void setShowStripeButton(boolean value);

  boolean isShowStripeButton();

  boolean isDisposed();

  void showContentPopup(InputEvent inputEvent);

  Disposable getDisposable();

  void setTitleActions(List<AnAction> actions);

  void setTabActions(AnAction... actions);

  void setTabDoubleClickActions(List<AnAction> actions);

  void setAdditionalGearActions(ActionGroup additionalGearActions);

  boolean canCloseContents();

  ActionCallback getReady(Object requestor);

  void remove();

  Project getProject();

  StatusText getEmptyText();
}
