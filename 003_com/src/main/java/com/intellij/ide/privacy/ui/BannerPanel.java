package com.intellij.ide.privacy.ui;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.remote.ActionContext;
import com.intellij.ide.privacy.core.PanelSize;
import com.intellij.ide.remote.BannerAction;
import com.intellij.ide.privacy.core.model.BannerDescriptor;
import com.intellij.ide.privacy.core.model.BannerType;
import com.intellij.ide.remote.Bindings;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.ui.EditorNotificationPanel;
import com.intellij.ui.InlineBanner;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.accessibility.AccessibleAnnouncerUtil;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.jetbrains.codeWithMe.model.ReflectionBridge;

/**
 * An abstract superclass for panels that display a banner.
 */
abstract class BannerPanel<T extends Bindings> extends BasePanel<T> {
  @NlsContexts.DialogTitle
  private final @Nullable String title;
  private JLabel label;

  BannerPanel(@NotNull Bindings bindings, long key) {
    // the key is passed on split into its high 32 bits and two 16-bit halves
    this(bindings, (int) ((key ^ 0x22bcb0b8bfa1L) >>> 32), null, (short) ((key ^ 0x22bcb0b8bfa1L) << 32 >>> 48),
         (short) ((key ^ 0x22bcb0b8bfa1L) << 48 >>> 48));
  }

  BannerPanel(@NotNull Bindings bindings, int keyHigh, @NlsContexts.DialogTitle @Nullable String title, short keyMid,
              short keyLow) {
    super(((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x79af792e5bfbL, bindings);
    this.title = title;
    setLayout(new BorderLayout());
  }


  static @NotNull JBFont createBoldFont(long key) {
    return JBFont.regular().biggerOn(7.0F).asBold();
  }

  void setLabelVisible(int keyHigh, short keyMid, short keyLow, boolean visible) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      JLabel titleLabel = (JLabel) ReflectionBridge.field(-3492309644398337908L, key).get(this);
      titleLabel.setVisible(visible
                            && ((JLabel) ReflectionBridge.field(-3492309644398337908L, key).get(this)).getText() != null);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  final void buildContent(int keyHigh, short keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long labelKey = key ^ 0x69c097b7fb51L;
      long contentKey = key ^ 0x1ad93e591b41L;
      long statusKey = key ^ 0x28438a43f9fdL;
      int statusKeyHigh = (int) (statusKey >>> 32);
      int statusKeyMid = (int) (statusKey << 32 >>> 48);
      int statusKeyLow = (int) (statusKey << 48 >>> 48);
      Object[] labelArgs = ReflectionBridge.args(labelKey);
      Method labelMethod = ReflectionBridge.method(5567820650408902521L, key);
      Object createdLabel;
      try {
        createdLabel = labelMethod.invoke(this, labelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ReflectionBridge.field(5567735605536350784L, key).set(this, createdLabel);
      add((JLabel) ReflectionBridge.field(5567735605536350784L, key).get(this),
          decodeString(737661960 + 32695, 737661960 + (char) -22805, (int) key));
      Object[] contentArgs = ReflectionBridge.args(contentKey);
      Method contentMethod = ReflectionBridge.method(5567351755458558688L, key);
      JPanel contentPanel;
      try {
        contentPanel = (JPanel) contentMethod.invoke(this, contentArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      add(contentPanel, decodeString(737661960 + 32694, -737661960 - 13401, (int) key));
      Object[] statusArgs = ReflectionBridge.args(statusKeyHigh, (short) statusKeyMid, (short) statusKeyLow, contentPanel);
      Method statusMethod = ReflectionBridge.method(5567426555536155674L, key);
      JPanel statusPanel;
      try {
        statusPanel = (JPanel) statusMethod.invoke(this, statusArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (keyHigh > 0 && statusPanel != null) {
        add(statusPanel, decodeString(737661960 + 32693, -737661960 - 25154, (int) key));
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  JLabel createTitleLabel(long key) {
    try {
      long fontKey = key ^ 0xf600c21b114L;
      long marginKey = key ^ 0x4dfe55b93364L;
      int marginKeyHigh = (int) (marginKey >>> 32);
      int marginKeyMid = (int) (marginKey << 32 >>> 48);
      int marginKeyLow = (int) (marginKey << 48 >>> 48);
      JLabel label = new JLabel((String) ReflectionBridge.field(-5326307436697059447L, key).get(this));
      Object[] fontArgs = ReflectionBridge.args(fontKey);
      Method fontMethod = ReflectionBridge.method(-5671585087315204621L, key);
      JBFont font;
      try {
        font = (JBFont) fontMethod.invoke(null, fontArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      label.setFont(font);
      int flag = FeatureFlags.current();
      Object[] marginArgs = ReflectionBridge.args(marginKeyHigh, (short) marginKeyMid, (short) marginKeyLow);
      Method marginMethod = ReflectionBridge.method(-5720599344711791460L, key);
      int margin;
      try {
        margin = (Integer) marginMethod.invoke(this, marginArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      label.setBorder(JBUI.Borders.empty(24, margin, 20, 0));

      if (key >= 0L && flag == 0) {
        label.setVisible(false);
      }

      return label;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull JPanel createContentPanel(long key) { return createContent(key); }

  protected boolean isBannerEnabled() {
    return false;
  }

  @Nullable
  JPanel createStatusPanel(int keyHigh, short keyMid, short keyLow, @Nullable JPanel panel) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long panelKey = key ^ 0x50dd43e64186L;
      long listenerKey = key ^ 0x412a5b5909a4L;
      Object[] panelArgs = ReflectionBridge.args(panelKey);
      Method panelMethod = ReflectionBridge.method(-5606622384135352521L, key);
      JBPanel createdPanel;
      try {
        createdPanel = (JBPanel) panelMethod.invoke(null, panelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JBPanel statusPanel = createdPanel;
      Object source = ReflectionBridge.field(-5605951527902457290L, key).get(this);
      Object[] listenerArgs = ReflectionBridge.args(ReflectionBridge.field(-5608429148125965967L, key).get(null),
                                                    ReflectionBridge.field(-5558700426439077746L, key).get(null),
                                                    listenerKey, (Consumer<Pair>) pair -> {
        try {
          long lambdaKey = 111607323349518L;
          long bannerKey = lambdaKey ^ 0x3128ba640a2cL;
          BannerDescriptor error = (BannerDescriptor) pair.first;
          int flag = FeatureFlags.current();
          BannerDescriptor info = (BannerDescriptor) pair.second;
          BannerDescriptor shown = error;
          if (flag == 0) {
            if (error != null) {
              Object[] errorArgs = ReflectionBridge.args(error, statusPanel, panel,
                                                         ReflectionBridge.field(-3418610483569740843L, lambdaKey).get(null),
                                                         EditorNotificationPanel.Status.Error, bannerKey);
              Method populateMethod = ReflectionBridge.method(-3017622051471787754L, lambdaKey);
              try {
                populateMethod.invoke(this, errorArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              return;
            }
            shown = info;
          }
          if (shown != null) {
            Object[] infoArgs = ReflectionBridge.args(info, statusPanel, panel,
                                                      ReflectionBridge.field(-3422740188161494486L, lambdaKey).get(null),
                                                      EditorNotificationPanel.Status.Info, bannerKey);
            Method populateMethod = ReflectionBridge.method(-3017622051471787754L, lambdaKey);
            try {
              populateMethod.invoke(this, infoArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (flag == 0) {
              return;
            }
          }
          Object[] emptyArgs = ReflectionBridge.args(null, statusPanel, panel, null, null, bannerKey);
          Method populateMethod = ReflectionBridge.method(-3017622051471787754L, lambdaKey);
          try {
            populateMethod.invoke(this, emptyArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method listenerMethod = ReflectionBridge.method(-5606666200222399353L, key);
      try {
        listenerMethod.invoke(source, listenerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      statusPanel.setBorder(JBUI.Borders.empty(1));
      return statusPanel;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void populateBanner(@NlsSafe @Nullable BannerDescriptor descriptor,
                              @NotNull JPanel panel,
                              @Nullable JComponent component,
                              @Nullable BannerType type,
                              @Nullable EditorNotificationPanel.Status status,
                              long key) {
    try {
      long marginKey = key ^ 0x41d2c94e5940L;
      int marginKeyHigh = (int) (marginKey >>> 32);
      int marginKeyMid = (int) (marginKey << 32 >>> 48);
      int marginKeyLow = (int) (marginKey << 48 >>> 48);
      long bannerHookKey = key ^ 0x6bc275102b80L;
      int flag = FeatureFlags.active();
      panel.removeAll();

      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);

      boolean withoutMargin = false;
      int marginHigh = flag;
      if (key > 0L) {
        if (flag != 0) {
          Object[] enabledArgs = ReflectionBridge.noArgs();
          Method enabledMethod = ReflectionBridge.method(-2579496954385037727L, key);
          try {
            withoutMargin = (Boolean) enabledMethod.invoke(this, enabledArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        marginHigh = marginKeyHigh;
      }
      int marginValue;
      if (withoutMargin) {
        marginValue = 0;
      }
      else {
        Object[] marginArgs = ReflectionBridge.args(marginHigh, (short) marginKeyMid, (short) marginKeyLow);
        Method marginMethod = ReflectionBridge.method(-2686303612385597768L, key);
        try {
          marginValue = (Integer) marginMethod.invoke(this, marginArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      int sideMargin = marginValue;

      if (key < 0L || flag == 0 || component != null) {
        component.setBorder(JBUI.Borders.empty(key >= 0L ? 0 : flag, sideMargin));
      }

      if (key <= 0L) {
        return;
      }
      if (descriptor != null && type != null && status != null) {
        int textWidth;
        switch (((int[]) ReflectionBridge.field(-2579517612461917997L, key).get(null))
          [((PanelSize) ReflectionBridge.field(-2685928570684538162L, key).get(this)).ordinal()]) {
          case 1:
            textWidth = 450;
            break;
          case 2:
            textWidth = 320;
            break;
          default:
            throw new IncompatibleClassChangeError();
        }
        int bannerWidth;
        switch (((int[]) ReflectionBridge.field(-2579517612461917997L, key).get(null))
          [((PanelSize) ReflectionBridge.field(-2685928570684538162L, key).get(this)).ordinal()]) {
          case 1:
            bannerWidth = 660;
            break;
          case 2:
            bannerWidth = 480;
            break;
          default:
            throw new IncompatibleClassChangeError();
        }
        int scaledWidth = JBUI.scale(bannerWidth);
        Object[] textArgs = ReflectionBridge.noArgs();
        Method textMethod = ReflectionBridge.method(-2580458663728510787L, key);
        String text;
        try {
          text = (String) textMethod.invoke(descriptor, textArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        String html = HtmlChunk.raw(text)
          .wrapWith(HtmlChunk.div(decodeString(548921160 + (char) -7295, -549052230 - -(char) -4219, (int) key)
                                  + textWidth
                                  + decodeString(548921160 + (char) -7290, -548921160 + -(char) -17292, (int) key)))
          .wrapWith(HtmlChunk.html()).toString();
        InlineBanner banner = new StatusBanner(this, html, status);

        Object[] actionsArgs = ReflectionBridge.noArgs();
        Method actionsMethod = ReflectionBridge.method(-2580514998430248145L, key);
        BannerAction[] actions;
        try {
          actions = (BannerAction[]) actionsMethod.invoke(descriptor, actionsArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        boolean callBannerHook = true;
        int actionIndex = 0;
        while (actionIndex < actions.length) {
          BannerAction action = actions[actionIndex];
          Object[] actionTextArgs = ReflectionBridge.noArgs();
          Method actionTextMethod = ReflectionBridge.method(-2580288104366242137L, key);
          String actionText;
          try {
            actionText = (String) actionTextMethod.invoke(action, actionTextArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          banner.addAction(actionText, () -> {
            try {
              long lambdaKey = 5586073433678L;
              long contextKey = lambdaKey ^ 0x1206ccd877a8L;
              Object[] handlerArgs = ReflectionBridge.noArgs();
              Method handlerMethod = ReflectionBridge.method(3629588779247043373L, lambdaKey);
              Object handler;
              try {
                handler = handlerMethod.invoke(action, handlerArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object owner = ReflectionBridge.field(3807710863948207314L, lambdaKey).get(this);
              Object[] contextArgs =
                ReflectionBridge.args(ReflectionBridge.field(3758605118392075549L, lambdaKey).get(null), contextKey);
              Method contextMethod = ReflectionBridge.method(3759350586424643676L, lambdaKey);
              Object context;
              try {
                context = contextMethod.invoke(owner, contextArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] runArgs = ReflectionBridge.args((ActionContext) context);
              Method runMethod = ReflectionBridge.method(4019360057657457388L, lambdaKey);
              try {
                runMethod.invoke(handler, runArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          });
          actionIndex++;
          if (flag == 0) {
            callBannerHook = false;
            break;
          }
        }
        if (callBannerHook) {
          Object[] hookArgs = ReflectionBridge.args(banner, bannerHookKey);
          Method hookMethod = ReflectionBridge.method(-2684292527420986574L, key);
          try {
            hookMethod.invoke(null, hookArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] dismissibleArgs = ReflectionBridge.noArgs();
        Method dismissibleMethod = ReflectionBridge.method(-2580397786027988655L, key);
        boolean dismissible;
        try {
          dismissible = (Boolean) dismissibleMethod.invoke(descriptor, dismissibleArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        if (flag != 0) {
          if (dismissible) {
            banner.setCloseAction(() -> {
              try {
                long lambdaKey = 40044076740712L;
                long closeKey = lambdaKey ^ 0x2a4ec7e5470bL;
                Object owner = ReflectionBridge.field(3670879705744233204L, lambdaKey).get(this);
                Object[] closeArgs = ReflectionBridge.args(type, closeKey, null);
                Method closeMethod = ReflectionBridge.method(3603374387419020100L, lambdaKey);
                try {
                  closeMethod.invoke(owner, closeArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              catch (Throwable thrown) {
                throw sneakyThrow(thrown);
              }
            });
          }
          banner.showCloseButton(dismissible);
          horizontalGroup.addComponent(banner, scaledWidth, scaledWidth, scaledWidth);
          verticalGroup.addComponent(banner);
        }

        boolean announce;
        if (component == null) {
          announce = AccessibleAnnouncerUtil.isAnnouncingAvailable();
        }
        else {
          Object[] insetArgs = ReflectionBridge.noArgs();
          Method insetMethod = ReflectionBridge.method(-2580184443274919412L, key);
          boolean topInset;
          try {
            topInset = (Boolean) insetMethod.invoke(this, insetArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (flag == 0) {
            announce = topInset;
          }
          else {
            if (topInset) {
              // keep the component below the banner by insetting it by the banner panel's current height
              component.setBorder(JBUI.Borders.empty(JBInsets.create(() -> new Insets(panel.getHeight(), sideMargin, 0, sideMargin),
                                                                     new Insets(0, 0, 0, 0))));
            }
            announce = AccessibleAnnouncerUtil.isAnnouncingAvailable();
          }
        }
        if (announce) {
          AccessibleAnnouncerUtil.announce(banner,
                                           IdeBundle.message(decodeString(548921160 + (char) -7289, -548921160 + -(char) -15651,
                                                                          (int) key), new Object[0])
                                           + decodeString(548921160 + (char) -7292, 548921160 + (char) -21831, (int) key)
                                           + text, false);
        }
      }

      revalidate();
      repaint();
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Decodes the string at the slot chosen by the arguments and caches the result.
   */
  private static String decodeString(int index, int seedA, int seedB) {
    int slot = (index ^ seedB ^ 0x1ae8) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] word = encodedStrings[slot].toCharArray();
      int shift;
      switch (word[0] & 0xff) {
        case 0:
          shift = 166;
          break;
        case 1:
          shift = 147;
          break;
        case 2:
          shift = 135;
          break;
        case 3:
          shift = 31;
          break;
        case 4:
          shift = 219;
          break;
        case 5:
          shift = 222;
          break;
        case 6:
          shift = 57;
          break;
        case 7:
          shift = 148;
          break;
        case 8:
          shift = 187;
          break;
        case 9:
          shift = 220;
          break;
        case 10:
          shift = 54;
          break;
        case 11:
          shift = 32;
          break;
        case 12:
          shift = 151;
          break;
        case 13:
          shift = 132;
          break;
        case 14:
          shift = 65;
          break;
        case 15:
          shift = 107;
          break;
        case 16:
          shift = 24;
          break;
        case 17:
          shift = 105;
          break;
        case 18:
          shift = 141;
          break;
        case 19:
          shift = 130;
          break;
        case 20:
          shift = 227;
          break;
        case 21:
          shift = 76;
          break;
        case 22:
          shift = 205;
          break;
        case 23:
          shift = 138;
          break;
        case 24:
          shift = 48;
          break;
        case 25:
          shift = 163;
          break;
        case 26:
          shift = 210;
          break;
        case 27:
          shift = 69;
          break;
        case 28:
          shift = 71;
          break;
        case 29:
          shift = 177;
          break;
        case 30:
          shift = 246;
          break;
        case 31:
          shift = 146;
          break;
        case 32:
          shift = 15;
          break;
        case 33:
          shift = 171;
          break;
        case 34:
          shift = 170;
          break;
        case 35:
          shift = 200;
          break;
        case 36:
          shift = 68;
          break;
        case 37:
          shift = 169;
          break;
        case 38:
          shift = 123;
          break;
        case 39:
          shift = 140;
          break;
        case 40:
          shift = 245;
          break;
        case 41:
          shift = 175;
          break;
        case 42:
          shift = 13;
          break;
        case 43:
          shift = 126;
          break;
        case 44:
          shift = 174;
          break;
        case 45:
          shift = 232;
          break;
        case 46:
          shift = 209;
          break;
        case 47:
          shift = 104;
          break;
        case 48:
          shift = 145;
          break;
        case 49:
          shift = 117;
          break;
        case 50:
          shift = 235;
          break;
        case 51:
          shift = 176;
          break;
        case 52:
          shift = 99;
          break;
        case 53:
          shift = 18;
          break;
        case 54:
          shift = 95;
          break;
        case 55:
          shift = 223;
          break;
        case 56:
          shift = 83;
          break;
        case 57:
          shift = 37;
          break;
        case 58:
          shift = 162;
          break;
        case 59:
          shift = 73;
          break;
        case 60:
          shift = 196;
          break;
        case 61:
          shift = 225;
          break;
        case 62:
          shift = 188;
          break;
        case 63:
          shift = 93;
          break;
        case 64:
          shift = 81;
          break;
        case 65:
          shift = 47;
          break;
        case 66:
          shift = 144;
          break;
        case 67:
          shift = 100;
          break;
        case 68:
          shift = 218;
          break;
        case 69:
          shift = 172;
          break;
        case 70:
          shift = 233;
          break;
        case 71:
          shift = 128;
          break;
        case 72:
          shift = 11;
          break;
        case 73:
          shift = 12;
          break;
        case 74:
          shift = 155;
          break;
        case 75:
          shift = 190;
          break;
        case 76:
          shift = 79;
          break;
        case 77:
          shift = 55;
          break;
        case 78:
          shift = 88;
          break;
        case 79:
          shift = 113;
          break;
        case 80:
          shift = 42;
          break;
        case 81:
          shift = 191;
          break;
        case 82:
          shift = 2;
          break;
        case 83:
          shift = 201;
          break;
        case 84:
          shift = 58;
          break;
        case 85:
          shift = 183;
          break;
        case 86:
          shift = 207;
          break;
        case 87:
          shift = 28;
          break;
        case 88:
          shift = 63;
          break;
        case 89:
          shift = 199;
          break;
        case 90:
          shift = 25;
          break;
        case 91:
          shift = 159;
          break;
        case 92:
          shift = 82;
          break;
        case 93:
          shift = 193;
          break;
        case 94:
          shift = 180;
          break;
        case 95:
          shift = 161;
          break;
        case 96:
          shift = 122;
          break;
        case 97:
          shift = 0;
          break;
        case 98:
          shift = 38;
          break;
        case 99:
          shift = 240;
          break;
        case 100:
          shift = 67;
          break;
        case 101:
          shift = 90;
          break;
        case 102:
          shift = 115;
          break;
        case 103:
          shift = 238;
          break;
        case 104:
          shift = 46;
          break;
        case 105:
          shift = 133;
          break;
        case 106:
          shift = 10;
          break;
        case 107:
          shift = 213;
          break;
        case 108:
          shift = 249;
          break;
        case 109:
          shift = 64;
          break;
        case 110:
          shift = 236;
          break;
        case 111:
          shift = 124;
          break;
        case 112:
          shift = 111;
          break;
        case 113:
          shift = 248;
          break;
        case 114:
          shift = 195;
          break;
        case 115:
          shift = 127;
          break;
        case 116:
          shift = 53;
          break;
        case 117:
          shift = 241;
          break;
        case 118:
          shift = 215;
          break;
        case 119:
          shift = 119;
          break;
        case 120:
          shift = 98;
          break;
        case 121:
          shift = 34;
          break;
        case 122:
          shift = 198;
          break;
        case 123:
          shift = 216;
          break;
        case 124:
          shift = 110;
          break;
        case 125:
          shift = 106;
          break;
        case 126:
          shift = 56;
          break;
        case 127:
          shift = 87;
          break;
        case 128:
          shift = 17;
          break;
        case 129:
          shift = 203;
          break;
        case 130:
          shift = 78;
          break;
        case 131:
          shift = 154;
          break;
        case 132:
          shift = 228;
          break;
        case 133:
          shift = 70;
          break;
        case 134:
          shift = 149;
          break;
        case 135:
          shift = 197;
          break;
        case 136:
          shift = 23;
          break;
        case 137:
          shift = 234;
          break;
        case 138:
          shift = 192;
          break;
        case 139:
          shift = 5;
          break;
        case 140:
          shift = 33;
          break;
        case 141:
          shift = 22;
          break;
        case 142:
          shift = 89;
          break;
        case 143:
          shift = 206;
          break;
        case 144:
          shift = 101;
          break;
        case 145:
          shift = 224;
          break;
        case 146:
          shift = 214;
          break;
        case 147:
          shift = 85;
          break;
        case 148:
          shift = 167;
          break;
        case 149:
          shift = 6;
          break;
        case 150:
          shift = 75;
          break;
        case 151:
          shift = 217;
          break;
        case 152:
          shift = 80;
          break;
        case 153:
          shift = 250;
          break;
        case 154:
          shift = 179;
          break;
        case 155:
          shift = 139;
          break;
        case 156:
          shift = 230;
          break;
        case 157:
          shift = 125;
          break;
        case 158:
          shift = 189;
          break;
        case 159:
          shift = 3;
          break;
        case 160:
          shift = 74;
          break;
        case 161:
          shift = 66;
          break;
        case 162:
          shift = 142;
          break;
        case 163:
          shift = 251;
          break;
        case 164:
          shift = 51;
          break;
        case 165:
          shift = 102;
          break;
        case 166:
          shift = 26;
          break;
        case 167:
          shift = 60;
          break;
        case 168:
          shift = 103;
          break;
        case 169:
          shift = 49;
          break;
        case 170:
          shift = 114;
          break;
        case 171:
          shift = 7;
          break;
        case 172:
          shift = 194;
          break;
        case 173:
          shift = 226;
          break;
        case 174:
          shift = 184;
          break;
        case 175:
          shift = 91;
          break;
        case 176:
          shift = 173;
          break;
        case 177:
          shift = 253;
          break;
        case 178:
          shift = 94;
          break;
        case 179:
          shift = 252;
          break;
        case 180:
          shift = 84;
          break;
        case 181:
          shift = 43;
          break;
        case 182:
          shift = 131;
          break;
        case 183:
          shift = 231;
          break;
        case 184:
          shift = 121;
          break;
        case 185:
          shift = 164;
          break;
        case 186:
          shift = 178;
          break;
        case 187:
          shift = 204;
          break;
        case 188:
          shift = 152;
          break;
        case 189:
          shift = 4;
          break;
        case 190:
          shift = 202;
          break;
        case 191:
          shift = 243;
          break;
        case 192:
          shift = 9;
          break;
        case 193:
          shift = 29;
          break;
        case 194:
          shift = 20;
          break;
        case 195:
          shift = 153;
          break;
        case 196:
          shift = 244;
          break;
        case 197:
          shift = 160;
          break;
        case 198:
          shift = 30;
          break;
        case 199:
          shift = 158;
          break;
        case 200:
          shift = 242;
          break;
        case 201:
          shift = 254;
          break;
        case 202:
          shift = 157;
          break;
        case 203:
          shift = 211;
          break;
        case 204:
          shift = 143;
          break;
        case 205:
          shift = 39;
          break;
        case 206:
          shift = 77;
          break;
        case 207:
          shift = 118;
          break;
        case 208:
          shift = 35;
          break;
        case 209:
          shift = 86;
          break;
        case 210:
          shift = 239;
          break;
        case 211:
          shift = 120;
          break;
        case 212:
          shift = 61;
          break;
        case 213:
          shift = 52;
          break;
        case 214:
          shift = 108;
          break;
        case 215:
          shift = 136;
          break;
        case 216:
          shift = 19;
          break;
        case 217:
          shift = 97;
          break;
        case 218:
          shift = 112;
          break;
        case 219:
          shift = 156;
          break;
        case 220:
          shift = 8;
          break;
        case 221:
          shift = 185;
          break;
        case 222:
          shift = 16;
          break;
        case 223:
          shift = 27;
          break;
        case 224:
          shift = 96;
          break;
        case 225:
          shift = 50;
          break;
        case 226:
          shift = 129;
          break;
        case 227:
          shift = 150;
          break;
        case 228:
          shift = 1;
          break;
        case 229:
          shift = 41;
          break;
        case 230:
          shift = 181;
          break;
        case 231:
          shift = 165;
          break;
        case 232:
          shift = 221;
          break;
        case 233:
          shift = 168;
          break;
        case 234:
          shift = 40;
          break;
        case 235:
          shift = 59;
          break;
        case 236:
          shift = 21;
          break;
        case 237:
          shift = 247;
          break;
        case 238:
          shift = 45;
          break;
        case 239:
          shift = 72;
          break;
        case 240:
          shift = 137;
          break;
        case 241:
          shift = 229;
          break;
        case 242:
          shift = 116;
          break;
        case 243:
          shift = 237;
          break;
        case 244:
          shift = 109;
          break;
        case 245:
          shift = 44;
          break;
        case 246:
          shift = 36;
          break;
        case 247:
          shift = 255;
          break;
        case 248:
          shift = 182;
          break;
        case 249:
          shift = 14;
          break;
        case 250:
          shift = 186;
          break;
        case 251:
          shift = 208;
          break;
        case 252:
          shift = 92;
          break;
        case 253:
          shift = 212;
          break;
        case 254:
          shift = 62;
          break;
        default:
          shift = 134;
          break;
      }
      int base = shift;
      int keyA = seedA ^ seedB;
      int keyB = (keyA & 0xff) - base;
      if (keyB < 0) keyB += 256;
      int keyC = ((keyA & 0xffff) >>> 8) - base;
      if (keyC < 0) keyC += 256;
      for (int pos = 0; pos < word.length; pos++) {
        int parity = pos % 2;
        int idx = pos;
        char c = word[idx];
        if (parity == 0) {
          word[idx] = (char) (c ^ keyB);
          keyB = ((keyB >>> 3 | keyB << 5) ^ word[pos]) & 0xff;
        } else {
          word[idx] = (char) (c ^ keyC);
          keyC = ((keyC >>> 3 | keyC << 5) ^ word[pos]) & 0xff;
        }
      }
      decodedStrings[slot] = new String(word).intern();
    }
    return decodedStrings[slot];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  static {
    String[] parts = new String[17];
    int count = 0;
    String source = "";
    int sourceLength = "".length();
    char chunkLength = '\u0005';
    int pos = -1;
    int key = 86;
    boolean secondSource = false;
    // each chunk is prefixed by its length; the chunks of both sources are unmasked into parts
    while (true) {
      pos++;
      char[] chars = source.substring(pos, pos + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 31;
            break;
          case 1:
            mask = 89;
            break;
          case 2:
            mask = 58;
            break;
          case 3:
            mask = 39;
            break;
          case 4:
            mask = 115;
            break;
          case 5:
            mask = 39;
            break;
          default:
            mask = 71;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      parts[count++] = new String(chars).intern();
      if ((pos += chunkLength) < sourceLength) {
        chunkLength = source.charAt(pos);
        continue;
      }
      if (secondSource) {
        break;
      }
      source = "";
      sourceLength = "".length();
      chunkLength = '\u0006';
      pos = -1;
      key = 64;
      secondSource = true;
    }
    encodedStrings = parts;
    decodedStrings = new String[17];
  }
}
