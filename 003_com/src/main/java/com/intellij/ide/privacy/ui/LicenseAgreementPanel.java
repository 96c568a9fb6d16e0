package com.intellij.ide.privacy.ui;

import com.intellij.ide.remote.ActionContext;
import com.intellij.ide.remote2.AssetResponse;
import com.intellij.ide.dialogs.AccountStore;
import com.intellij.ide.dialogs.LicenseActionHandler;
import com.intellij.ide.dialogs.SessionContext;
import com.intellij.ide.remote.CardCallback;
import com.intellij.ide.remote.LicenseDialogModel;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBEmptyBorder;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.border.Border;

import com.jetbrains.codeWithMe.model.ReflectionBridge;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Most calls are resolved at runtime through ReflectionBridge from a numeric id and a key.
class LicenseAgreementPanel extends BasePanel<LicenseDialogModel> {
  @NotNull
  private final LicenseActionHandler presenter;
  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  // Unpacks the encrypted string table.
  static {
    String[] strings = new String[38];
    int count = 0;
    String data = "";
    int dataLength = ""
        .length();
    char chunkLength = '\u0006';
    int position = -1;
    int mask = 59;
    boolean lastBlock = false;
    while (true) {
      position++;
      String chunk = data.substring(position, position + chunkLength);
      char[] chars = chunk.toCharArray();
      int index = 0;
      do {
        int salt;
        switch (index % 7) {
          case 0:
            salt = 116;
            break;
          case 1:
            salt = 28;
            break;
          case 2:
            salt = 49;
            break;
          case 3:
            salt = 76;
            break;
          case 4:
            salt = 43;
            break;
          case 5:
            salt = 55;
            break;
          default:
            salt = 61;
            break;
        }
        chars[index] = (char) (chars[index] ^ (mask ^ salt));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (lastBlock) {
        break;
      }
      data = "";
      dataLength = ""
          .length();
      chunkLength = '\n';
      position = -1;
      mask = 32;
      lastBlock = true;
    }
    encryptedStrings = strings;
    decryptedStrings = new String[38];
  }

  private static int getSpacing() {
    return 8;
  }

  LicenseAgreementPanel(int keyHigh, @NotNull SessionContext sessionContext, @NotNull LicenseDialogModel model,
      @NotNull LicenseActionHandler handler, short keyMid, short keyLow) {
    super(((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x51951efdb495L, model);
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    long borderKey = key ^ 0x2b46292057a0L;
    long listenerKey = key ^ 0x72819c1f264eL;
    try {
      this.setLayout(new BorderLayout());
      this.presenter = handler;
      Object[] borderArgs = ReflectionBridge.args(borderKey);
      Method borderMethod = ReflectionBridge.method(-7079997754133405175L, key);
      Border border;
      try {
        border = (Border) borderMethod.invoke(this, borderArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.setBorder(border);
      Object[] listenerArgs = ReflectionBridge.args(ReflectionBridge.field(-7118328927259682822L, key).get(null),
          ReflectionBridge.field(-7117040788237102162L, key).get(null), listenerKey, (Consumer<Pair>) pair -> {
        try {
          long renderKey = 39587179510389L;
          long insetBorderKey = renderKey ^ 0x25ea54187295L;
          long shownKey = renderKey ^ 0x2f58474212fL;
          long loadingKey = renderKey ^ 0x3b293ec5fb2eL;
          long contentKey = renderKey ^ 0xec78ac32e7aL;
          int contentKeyHigh = (int) (contentKey >>> 32);
          int contentKeyMid = (int) (contentKey << 32 >>> 48);
          int contentKeyLow = (int) (contentKey << 48 >>> 48);
          long attachmentsKey = renderKey ^ 0x5bdb84daaa7fL;
          long actionPanelKey = renderKey ^ 0x27417421b060L;
          long optionKey = renderKey ^ 0x468dc5b08ecbL;
          int optionKeyHigh = (int) (optionKey >>> 32);
          int optionKeyMid = (int) (optionKey << 32 >>> 48);
          int optionKeyLow = (int) (optionKey << 48 >>> 48);
          long choiceKey = renderKey ^ 0x1bc690fc5481L;
          int choiceKeyHigh = (int) (choiceKey >>> 32);
          int choiceKeyMid = (int) (choiceKey << 32 >>> 48);
          int choiceKeyLow = (int) (choiceKey << 48 >>> 48);
          int flag = ControlFlag.value();
          Object[] insetBorderArgs = ReflectionBridge.args(insetBorderKey);
          Method insetBorderMethod = ReflectionBridge.method(-5148805000567683268L, renderKey);
          Border insetBorder;
          try {
            insetBorder = (Border) insetBorderMethod.invoke(this, insetBorderArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          this.setBorder(insetBorder);
          CardCallback card = (CardCallback) pair.getFirst();
          ActionContext context = (ActionContext) pair.getSecond();
          if (flag == 0) {
            boolean showLoading = card == null;
            if (!showLoading) {
              Object[] shownArgs = ReflectionBridge.args(shownKey);
              Method shownMethod = ReflectionBridge.method(-5185932600932940425L, renderKey);
              try {
                showLoading = (Boolean) shownMethod.invoke(card, shownArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            if (showLoading) {
              Object[] loadingArgs = ReflectionBridge.args(loadingKey, card);
              Method loadingMethod = ReflectionBridge.method(-5149262579719859437L, renderKey);
              Object loadingPanel;
              try {
                loadingPanel = loadingMethod.invoke(null, loadingArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] loadingContentArgs = ReflectionBridge.args(contentKeyHigh, (short) contentKeyMid, loadingPanel,
                  (short) contentKeyLow);
              Method loadingContentMethod = ReflectionBridge.method(-5149171166813321472L, renderKey);
              try {
                loadingContentMethod.invoke(this, loadingContentArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              return;
            }
          }
          Object[] attachmentsArgs = ReflectionBridge.args(attachmentsKey);
          Method attachmentsMethod = ReflectionBridge.method(-5186972554920439891L, renderKey);
          List list;
          try {
            list = (List) attachmentsMethod.invoke(card, attachmentsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (flag == 0 && list == null) {
            return;
          }
          Object[] emptyArgs = ReflectionBridge.noArgs();
          Method emptyMethod = ReflectionBridge.method(-4960583518345694292L, renderKey);
          int count;
          try {
            count = ((Boolean) emptyMethod.invoke(list, emptyArgs)).booleanValue() ? 1 : 0;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (flag == 0) {
            if (count != 0) {
              Object[] actionPanelArgs = ReflectionBridge.args(actionPanelKey);
              Method actionPanelMethod = ReflectionBridge.method(-5149122936848703188L, renderKey);
              Object actionPanel;
              try {
                actionPanel = actionPanelMethod.invoke(this, actionPanelArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] actionContentArgs = ReflectionBridge.args(contentKeyHigh, (short) contentKeyMid, actionPanel,
                  (short) contentKeyLow);
              Method actionContentMethod = ReflectionBridge.method(-5149171166813321472L, renderKey);
              try {
                actionContentMethod.invoke(this, actionContentArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              return;
            }
            Object[] sizeArgs = ReflectionBridge.noArgs();
            Method sizeMethod = ReflectionBridge.method(-4965608525943028541L, renderKey);
            try {
              count = (Integer) sizeMethod.invoke(list, sizeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          if (count == 1) {
            Object[] firstArgs = ReflectionBridge.args(0);
            Method firstMethod = ReflectionBridge.method(-4967354162701167582L, renderKey);
            Object first;
            try {
              first = firstMethod.invoke(list, firstArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] optionArgs = ReflectionBridge.args(optionKeyHigh, (short) optionKeyMid, (AssetResponse) first,
                context, (short) optionKeyLow);
            Method optionMethod = ReflectionBridge.method(-5149080627142410088L, renderKey);
            Object optionPanel;
            try {
              optionPanel = optionMethod.invoke(this, optionArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] optionContentArgs = ReflectionBridge.args(contentKeyHigh, (short) contentKeyMid, optionPanel,
                (short) contentKeyLow);
            Method optionContentMethod = ReflectionBridge.method(-5149171166813321472L, renderKey);
            try {
              optionContentMethod.invoke(this, optionContentArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (flag == 0) {
              return;
            }
          }
          Object[] choiceArgs = ReflectionBridge.args(choiceKeyHigh, list, (short) choiceKeyMid, context,
              (short) choiceKeyLow);
          Method choiceMethod = ReflectionBridge.method(-5083154175050591352L, renderKey);
          Object choicePanel;
          try {
            choicePanel = choiceMethod.invoke(this, choiceArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] choiceContentArgs = ReflectionBridge.args(contentKeyHigh, (short) contentKeyMid, choicePanel,
              (short) contentKeyLow);
          Method choiceContentMethod = ReflectionBridge.method(-5149171166813321472L, renderKey);
          try {
            choiceContentMethod.invoke(this, choiceContentArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method listenerMethod = ReflectionBridge.method(-7072008898998686867L, key);
      try {
        listenerMethod.invoke(model, listenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  private Border createInsetBorder(long key) {
    try {
      long insetsKey = key ^ 0x3ea119cb0dc3L;
      int insetsKeyHigh = (int) (insetsKey >>> 32);
      int insetsKeyMid = (int) (insetsKey << 32 >>> 48);
      int insetsKeyLow = (int) (insetsKey << 48 >>> 48);
      Object[] insetsArgs = ReflectionBridge.args(insetsKeyHigh, (short) insetsKeyMid, (short) insetsKeyLow);
      Method insetsMethod = ReflectionBridge.method(-3754895828790269799L, key);
      JBInsets insets;
      try {
        insets = (JBInsets) insetsMethod.invoke(this, insetsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return JBUI.Borders.empty(insets);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  private JBInsets createInsets(int keyHigh, short keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long sideKey = key ^ 0x2a31bfe04441L;
      int sideKeyHigh = (int) (sideKey >>> 32);
      int sideKeyMid = (int) (sideKey << 32 >>> 48);
      int sideKeyLow = (int) (sideKey << 48 >>> 48);
      Object[] topArgs = ReflectionBridge.noArgs();
      Method topMethod = ReflectionBridge.method(-4054236305007632171L, key);
      int top;
      try {
        top = (Integer) topMethod.invoke(null, topArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int scaledTop = JBUI.scale(top);
      Object[] leftArgs = ReflectionBridge.args(sideKeyHigh, (short) sideKeyMid, (short) sideKeyLow);
      Method leftMethod = ReflectionBridge.method(-4055140739191505991L, key);
      int left;
      try {
        left = (Integer) leftMethod.invoke(this, leftArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] rightArgs = ReflectionBridge.args(sideKeyHigh, (short) sideKeyMid, (short) sideKeyLow);
      Method rightMethod = ReflectionBridge.method(-4055140739191505991L, key);
      int right;
      try {
        right = (Integer) rightMethod.invoke(this, rightArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return new JBInsets(scaledTop, left, 0, right);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  private Border createPanelBorder(long key) {
    try {
      long gapKey = key ^ 0x61069df9a764L;
      Object[] gapArgs = ReflectionBridge.args((int) (gapKey >>> 32), (short) (int) (gapKey << 32 >>> 48),
          (short) (int) (gapKey << 48 >>> 48));
      Method gapMethod = ReflectionBridge.method(2638113003792210076L, key);
      int gap;
      try {
        gap = (Integer) gapMethod.invoke(this, gapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] spacingArgs = ReflectionBridge.noArgs();
      Method spacingMethod = ReflectionBridge.method(2668263621398812148L, key);
      int inset;
      try {
        inset = gap - ((Integer) spacingMethod.invoke(null, spacingArgs)).intValue();
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return JBUI.Borders.empty(4, inset, 8, inset);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static int getLargeGap() {
    return 16;
  }

  @Override
  void updateLayout(int keyHigh, short keyMid, short keyLow) {
  }

  private void setContent(int keyHigh, short keyMid, @NotNull JComponent component, short keyLow) {
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    this.removeAll();
    this.add(component, decodeString(-1861849350 - -(char) -30961, -1861849350 - -28140, (int) key));
    this.revalidate();
    this.repaint();
  }

  @NotNull
  private static JComponent createLoadingPanel(long key, CardCallback card) {
    try {
      long panelKey = key ^ 0x56f3c75db077L;
      long borderKey = key ^ 0x5443822b08f7L;
      int borderKeyHigh = (int) (borderKey >>> 32);
      int borderKeyMid = (int) (borderKey << 32 >>> 48);
      int borderKeyLow = (int) (borderKey << 48 >>> 48);
      long messageKey = key ^ 0x5d0cd753eb39L;
      long linkKey = key ^ 0x598d815f72c7L;
      Object[] panelArgs = ReflectionBridge.args(panelKey);
      Method panelMethod = ReflectionBridge.method(4881972962206432966L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) panelMethod.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] borderArgs = ReflectionBridge.args(borderKeyHigh, (short) borderKeyMid, (short) borderKeyLow);
      Method borderMethod = ReflectionBridge.method(4781584386393272858L, key);
      JBEmptyBorder border;
      try {
        border = (JBEmptyBorder) borderMethod.invoke(null, borderArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      panel.setBorder(border);
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
      GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontal);
      layout.setVerticalGroup(vertical);
      Object[] labelArgs = ReflectionBridge.args(messageKey,
          decodeString(620747520 + 18524, -620747520 + -(char) -27354, (int) key), new Object[0]);
      Method labelMethod = ReflectionBridge.method(4627714224689970563L, key);
      String labelText;
      try {
        labelText = (String) labelMethod.invoke(null, labelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JLabel label = new JLabel(labelText);
      label.setIcon(AnimatedIcon.Default.INSTANCE);
      Object[] linkTextArgs = ReflectionBridge.args(messageKey,
          decodeString(620747520 + 18527, -620747520 + -(char) -23336, (int) key), new Object[0]);
      Method linkTextMethod = ReflectionBridge.method(4627714224689970563L, key);
      Object linkText;
      try {
        linkText = linkTextMethod.invoke(null, linkTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] linkArgs = ReflectionBridge.args(linkText, (ActionListener) event -> {
        try {
          long cardActionKey = 46763827115687L;
          Object[] cardActionArgs = ReflectionBridge.args(cardActionKey ^ 0x13ecf030da63L);
          Method cardActionMethod = ReflectionBridge.method(-5358427260557529285L, cardActionKey);
          try {
            cardActionMethod.invoke(card, cardActionArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, linkKey);
      Method linkMethod = ReflectionBridge.method(4898499000903160802L, key);
      ActionLink link;
      try {
        link = (ActionLink) linkMethod.invoke(null, linkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      horizontal.addComponent(label).addGap(JBUI.scale(16)).addComponent(link).addGap(0, 0, 32767);
      vertical.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(label)
          .addComponent(link)).addGap(0, 0, 32767);
      return panel;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  private static JBEmptyBorder createTopBottomBorder(int keyHigh, short keyMid, short keyLow) {
    return JBUI.Borders.empty(15, 0, 18, 0);
  }

  @NotNull
  private JComponent createActionPanel(long key) {
    try {
      long cardKey = key ^ 0x145238d04bf3L;
      long accountKey = key ^ 0x7c9af0fb1a1fL;
      long promptKey = key ^ 0x327efb0fbcffL;
      long messageKey = key ^ 0x41649db7a077L;
      long buttonKey = key ^ 0x6117d20f4238L;
      long registerKey = key ^ 0x13543c3350c5L;
      long setupKey = key ^ 0x36ffe302e41L;
      int setupKeyHigh = (int) (setupKey >>> 32);
      int setupKeyMid = (int) (setupKey << 32 >>> 48);
      int setupKeyLow = (int) (setupKey << 48 >>> 48);
      long secondButtonKey = key ^ 0x7394887b551dL;
      long helpKey = key ^ 0x162e1bf7d403L;
      long buttonsKey = key ^ 0x3d2818d2dddeL;
      long groupKey = key ^ 0x6f2a92ebfe2dL;
      int flag = ControlFlag.value();
      LicenseDialogModel model = (LicenseDialogModel) ReflectionBridge.field(616063579397777545L, key).get(this);
      Object[] cardArgs = ReflectionBridge.args(ReflectionBridge.field(604743189946864221L, key).get(null), cardKey);
      Method cardMethod = ReflectionBridge.method(608235694358752263L, key);
      Object cardObject;
      try {
        cardObject = cardMethod.invoke(model, cardArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      CardCallback card = (CardCallback) cardObject;
      AccountStore account;
      if (flag != 0) {
        account = (AccountStore) (Object) card;
      } else if (card == null) {
        account = null;
      } else {
        Object[] accountArgs = ReflectionBridge.args(accountKey);
        Method accountMethod = ReflectionBridge.method(604622200437604301L, key);
        try {
          account = (AccountStore) accountMethod.invoke(card, accountArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String prompt;
      if (key < 0L) {
        prompt = (String) (Object) account;
      } else if (flag == 0 && account == null) {
        prompt = null;
      } else {
        Object[] promptArgs = ReflectionBridge.args(promptKey);
        Method promptMethod = ReflectionBridge.method(603315501991745044L, key);
        try {
          prompt = (String) promptMethod.invoke(account, promptArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] labelArgs = ReflectionBridge.args(messageKey,
          decodeString(1877184540 + (char) -10252, 1877184540 + (char) -20995, (int) key),
          new Object[]{});
      Method labelMethod = ReflectionBridge.method(826109239101404877L, key);
      String labelText;
      try {
        labelText = (String) labelMethod.invoke(null, labelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JLabel label = new JLabel(labelText);
      Object[] buttonTextArgs = ReflectionBridge.args(messageKey,
          decodeString(1877184540 + (char) -10245, 1877184540 + 29527, (int) key), new Object[0]);
      Method buttonTextMethod = ReflectionBridge.method(826109239101404877L, key);
      Object buttonText;
      try {
        buttonText = buttonTextMethod.invoke(null, buttonTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buttonArgs = ReflectionBridge.args(buttonText,
          ReflectionBridge.field(616709317564453113L, key).get(this), buttonKey);
      Method buttonMethod = ReflectionBridge.method(628038721875766501L, key);
      JButton button;
      try {
        button = (JButton) buttonMethod.invoke(null, buttonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      button.addActionListener(event -> {
        try {
          long actionKey = 15200714646212L;
          long actionArgKey = actionKey ^ 0x63293d88de55L;
          LicenseDialogModel currentModel = (LicenseDialogModel) ReflectionBridge.field(6943913032810037336L,
              actionKey).get(this);
          Object[] actionArgs = ReflectionBridge.args(actionArgKey);
          Method actionMethod = ReflectionBridge.method(7045167972010892393L, actionKey);
          try {
            actionMethod.invoke(currentModel, actionArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Object[] registerArgs = ReflectionBridge.args(registerKey, button);
      Method registerMethod = ReflectionBridge.method(629826152763932702L, key);
      try {
        registerMethod.invoke(this, registerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] setupArgs = ReflectionBridge.args(setupKeyHigh, button, (short) setupKeyMid, (short) setupKeyLow);
      Method setupMethod = ReflectionBridge.method(654663466529038989L, key);
      try {
        setupMethod.invoke(this, setupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JComponent[] components = new JComponent[3];
      components[0] = button;
      Object[] secondButtonArgs = ReflectionBridge.args(secondButtonKey);
      Method secondButtonMethod = ReflectionBridge.method(642169911775426750L, key);
      JButton secondButton;
      try {
        secondButton = (JButton) secondButtonMethod.invoke(this, secondButtonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      components[1] = secondButton;
      Object[] helpArgs = ReflectionBridge.args(helpKey);
      Method helpMethod = ReflectionBridge.method(641825943810167724L, key);
      JComponent help;
      try {
        help = (JComponent) helpMethod.invoke(this, helpArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      components[2] = help;
      Object[] buttonsArgs = ReflectionBridge.args(buttonsKey, components);
      Method buttonsMethod = ReflectionBridge.method(629926009911756377L, key);
      Object buttons;
      try {
        buttons = buttonsMethod.invoke(null, buttonsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] groupArgs = ReflectionBridge.args(groupKey, label, buttons);
      Method groupMethod = ReflectionBridge.method(641879227839675760L, key);
      try {
        return (JComponent) groupMethod.invoke(null, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  private JComponent createOptionPanel(int keyHigh, short keyMid, @NotNull AssetResponse asset,
      @Nullable ActionContext context, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long starterKey = key ^ 0x2b2c7b7bd92dL;
      long contentKey = key ^ 0xfb00f91df78L;
      long acceptKey = key ^ 0x57bb910332ccL;
      int acceptKeyHigh = (int) (acceptKey >>> 32);
      int acceptKeyMid = (int) (acceptKey << 32 >>> 48);
      int acceptKeyLow = (int) (acceptKey << 48 >>> 48);
      long secondButtonKey = key ^ 0x125839ea6bb6L;
      long helpKey = key ^ 0x77e2aa66eaa8L;
      long buttonsKey = key ^ 0x5ce4a943e375L;
      long groupKey = key ^ 0xee6237ac086L;
      Object[] starterArgs = ReflectionBridge.args(context, starterKey);
      Method starterMethod = ReflectionBridge.method(3910244075558255951L, key);
      ConnectionStarter starter;
      try {
        starter = (ConnectionStarter) starterMethod.invoke(this, starterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JBBox box = JBBox.createHorizontalBox();
      Object[] contentArgs = ReflectionBridge.args(contentKey, asset, false);
      Method contentMethod = ReflectionBridge.method(4016305292177228724L, key);
      JComponent content;
      try {
        content = (JComponent) contentMethod.invoke(starter, contentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      box.add(content);
      box.add(Box.createHorizontalGlue());
      JComponent[] components = new JComponent[3];
      Object[] acceptArgs = ReflectionBridge.args(acceptKeyHigh, (short) acceptKeyMid, (short) acceptKeyLow,
          (Supplier<AssetResponse>) () -> asset);
      Method acceptMethod = ReflectionBridge.method(3910128035884843764L, key);
      JButton acceptButton;
      try {
        acceptButton = (JButton) acceptMethod.invoke(this, acceptArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      components[0] = acceptButton;
      Object[] secondButtonArgs = ReflectionBridge.args(secondButtonKey);
      Method secondButtonMethod = ReflectionBridge.method(3909709336569464341L, key);
      JButton secondButton;
      try {
        secondButton = (JButton) secondButtonMethod.invoke(this, secondButtonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      components[1] = secondButton;
      Object[] helpArgs = ReflectionBridge.args(helpKey);
      Method helpMethod = ReflectionBridge.method(3910066239103200519L, key);
      JComponent help;
      try {
        help = (JComponent) helpMethod.invoke(this, helpArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      components[2] = help;
      Object[] buttonsArgs = ReflectionBridge.args(buttonsKey, components);
      Method buttonsMethod = ReflectionBridge.method(3897464786669074674L, key);
      Object buttons;
      try {
        buttons = buttonsMethod.invoke(null, buttonsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] groupArgs = ReflectionBridge.args(groupKey, box, buttons);
      Method groupMethod = ReflectionBridge.method(3909977755386954715L, key);
      try {
        return (JComponent) groupMethod.invoke(null, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private ConnectionStarter createPresenter(@Nullable ActionContext context, long key) {
    try {
      long starterKey = key ^ 0x6d4ba73ca7d5L;
      long contextKey = key ^ 0x3c38ef67cf05L;
      int contextKeyHigh = (int) (contextKey >>> 32);
      int contextKeyMid = (int) (contextKey << 32 >>> 48);
      int contextKeyLow = (int) (contextKey << 48 >>> 48);
      long firstActionKey = key ^ 0x49d7244f09bfL;
      long secondActionKey = key ^ 0x45d6a177bc02L;
      ConnectionStarter starter = new ConnectionStarter(starterKey,
          (LicenseActionHandler) ReflectionBridge.field(-1256420518908178533L, key).get(this));
      Object[] contextArgs = ReflectionBridge.args(context, contextKeyHigh, (short) contextKeyMid,
          (short) contextKeyLow);
      Method contextMethod = ReflectionBridge.method(-1256034264211946911L, key);
      Object withContext;
      try {
        withContext = contextMethod.invoke(starter, contextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstActionArgs = ReflectionBridge.args(firstActionKey);
      Method firstActionMethod = ReflectionBridge.method(-1256502510680137447L, key);
      Object withFirstAction;
      try {
        withFirstAction = firstActionMethod.invoke(withContext, firstActionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondActionArgs = ReflectionBridge.args(secondActionKey);
      Method secondActionMethod = ReflectionBridge.method(-1256267200080041539L, key);
      try {
        return (ConnectionStarter) secondActionMethod.invoke(withFirstAction, secondActionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  private JComponent createChoicePanel(int keyHigh, @NotNull List list, short keyMid, @Nullable ActionContext context,
      short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long starterKey = key ^ 0x76672e370367L;
      long starterSetupKey = key ^ 0x999272071ecL;
      long panelKey = key ^ 0x761c69641fd8L;
      long rowKey = key ^ 0x66300d857bf5L;
      long acceptKey = key ^ 0xaf0c44fe886L;
      int acceptKeyHigh = (int) (acceptKey >>> 32);
      int acceptKeyMid = (int) (acceptKey << 32 >>> 48);
      int acceptKeyLow = (int) (acceptKey << 48 >>> 48);
      long secondButtonKey = key ^ 0x4f136ca6b1fcL;
      long helpKey = key ^ 0x2aa9ff2a30e2L;
      long buttonsKey = key ^ 0x1affc0f393fL;
      long scrollKey = key ^ 0x3b1be920a797L;
      long scrollPanelKey = key ^ 0x53eba0e108a9L;
      long groupKey = key ^ 0x53ad76361accL;
      int flag = ControlFlag.value();
      Object[] starterArgs = ReflectionBridge.args(context, starterKey);
      Method starterMethod = ReflectionBridge.method(-1438434920384600315L, key);
      Object starterObject;
      try {
        starterObject = starterMethod.invoke(this, starterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] starterSetupArgs = ReflectionBridge.args(starterSetupKey);
      Method starterSetupMethod = ReflectionBridge.method(-1438303073905697662L, key);
      ConnectionStarter starter;
      try {
        starter = (ConnectionStarter) starterSetupMethod.invoke(starterObject, starterSetupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] panelArgs = ReflectionBridge.args(panelKey);
      Method panelMethod = ReflectionBridge.method(-1409802172621024919L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) panelMethod.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontal);
      layout.setVerticalGroup(vertical);
      ButtonGroup buttonGroup = new ButtonGroup();
      AtomicReference<AssetResponse> selected = new AtomicReference<>();
      int index = 0;
      nextOption:
      while (true) {
        Object[] sizeArgs = ReflectionBridge.noArgs();
        Method sizeMethod = ReflectionBridge.method(-1182328371154022334L, key);
        int size;
        try {
          size = (Integer) sizeMethod.invoke(list, sizeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        boolean finished = index >= size;
        while (true) {
          if (!finished) {
            Object[] optionArgs = ReflectionBridge.args(index);
            Method optionMethod = ReflectionBridge.method(-1184039386184957789L, key);
            Object optionObject;
            try {
              optionObject = optionMethod.invoke(list, optionArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            AssetResponse option = (AssetResponse) optionObject;
            Object[] gapBeforeArgs = ReflectionBridge.noArgs();
            Method gapBeforeMethod = ReflectionBridge.method(-1438234723775834809L, key);
            int gapBefore;
            try {
              gapBefore = (Integer) gapBeforeMethod.invoke(null, gapBeforeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            vertical.addGap(JBUI.scale(gapBefore));
            Object[] rowArgs = ReflectionBridge.args(option, layout, horizontal, vertical, rowKey, false);
            Method rowMethod = ReflectionBridge.method(-1438740334529797581L, key);
            Object row;
            try {
              row = rowMethod.invoke(starter, rowArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] radioArgs = ReflectionBridge.args(row);
            Method radioMethod = ReflectionBridge.method(-1407990653195486017L, key);
            Object radioObject;
            try {
              radioObject = radioMethod.invoke(null, radioArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            JRadioButton radioButton = (JRadioButton) radioObject;
            buttonGroup.add(radioButton);
            if (keyMid <= 0 && flag == 0) {
              if (index == 0) {
                radioButton.setSelected(true);
                Object[] selectArgs = ReflectionBridge.args(option);
                Method selectMethod = ReflectionBridge.method(-1371045618509512256L, key);
                try {
                  selectMethod.invoke(selected, selectArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              radioButton.addActionListener(event -> {
                try {
                  long choiceKey = 89678001487423L;
                  Object[] choiceArgs = ReflectionBridge.args(option);
                  Method choiceMethod = ReflectionBridge.method(4337669091024654603L, choiceKey);
                  try {
                    choiceMethod.invoke(selected, choiceArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (Throwable thrown) {
                  throw sneakyThrow(thrown);
                }
              });
              Object[] gapAfterArgs = ReflectionBridge.noArgs();
              Method gapAfterMethod = ReflectionBridge.method(-1438234723775834809L, key);
              int gapAfter;
              try {
                gapAfter = (Integer) gapAfterMethod.invoke(null, gapAfterArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              vertical.addGap(JBUI.scale(gapAfter));
              index++;
            }
            if (flag != 0) {
              finished = true;
              continue;
            }
            continue nextOption;
          }
          if (keyLow > 0) {
            finished = false;
            continue;
          }
          break nextOption;
        }
      }
      JComponent[] components = new JComponent[3];
      Object[] requireArgs = ReflectionBridge.args(selected);
      Method requireMethod = ReflectionBridge.method(-1407990653195486017L, key);
      try {
        requireMethod.invoke(null, requireArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] acceptArgs = ReflectionBridge.args(acceptKeyHigh, (short) acceptKeyMid, (short) acceptKeyLow,
          (Supplier<AssetResponse>) () -> selected.get());
      Method acceptMethod = ReflectionBridge.method(-1438392175150065474L, key);
      JButton acceptButton;
      try {
        acceptButton = (JButton) acceptMethod.invoke(this, acceptArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      components[0] = acceptButton;
      Object[] secondButtonArgs = ReflectionBridge.args(secondButtonKey);
      Method secondButtonMethod = ReflectionBridge.method(-1438813606072509345L, key);
      JButton secondButton;
      try {
        secondButton = (JButton) secondButtonMethod.invoke(this, secondButtonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      components[1] = secondButton;
      Object[] helpArgs = ReflectionBridge.args(helpKey);
      Method helpMethod = ReflectionBridge.method(-1438612230211717299L, key);
      JComponent help;
      try {
        help = (JComponent) helpMethod.invoke(this, helpArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      components[2] = help;
      Object[] buttonsArgs = ReflectionBridge.args(buttonsKey, components);
      Method buttonsMethod = ReflectionBridge.method(-1415028748489841992L, key);
      JComponent buttons;
      try {
        buttons = (JComponent) buttonsMethod.invoke(null, buttonsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] scrollArgs = ReflectionBridge.args(panel, scrollKey);
      Method scrollMethod = ReflectionBridge.method(-1438889508325843555L, key);
      Object scrollPane;
      try {
        scrollPane = scrollMethod.invoke(null, scrollArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] scrollPanelArgs = ReflectionBridge.args(scrollPane, scrollPanelKey, buttons);
      Method scrollPanelMethod = ReflectionBridge.method(-1438177045665173338L, key);
      Object scrollPanel;
      try {
        scrollPanel = scrollPanelMethod.invoke(this, scrollPanelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] groupArgs = ReflectionBridge.args(groupKey, scrollPanel, buttons);
      Method groupMethod = ReflectionBridge.method(-1438524846282106479L, key);
      try {
        return (JComponent) groupMethod.invoke(null, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  private JComponent createScrollPanel(@NotNull JScrollPane pane, long key, @NotNull JComponent component) {
    try {
      long panelKey = key ^ 0x25f7c9851771L;
      long separatorKey = key ^ 0x619ddc482b43L;
      int separatorKeyHigh = (int) (separatorKey >>> 32);
      int separatorKeyMid = (int) (separatorKey << 32 >>> 48);
      int separatorKeyLow = (int) (separatorKey << 48 >>> 48);
      long visibleBorderKey = key ^ 0x18515fd7c05bL;
      long hiddenBorderKey = key ^ 0x6dc764052ebdL;
      long viewBorderKey = key ^ 0x3bf05bf5253eL;
      int viewBorderKeyHigh = (int) (viewBorderKey >>> 32);
      int viewBorderKeyMid = (int) (viewBorderKey << 32 >>> 48);
      int viewBorderKeyLow = (int) (viewBorderKey << 48 >>> 48);
      int flag = ControlFlag.value();
      Object panelSource = flag != 0 ? pane : component;
      if (key > 0L) {
        Object[] panelArgs = ReflectionBridge.args(panelKey);
        Method panelMethod = ReflectionBridge.method(-1961823897968404032L, key);
        try {
          panelSource = panelMethod.invoke(null, panelArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      JBPanel panel = (JBPanel) panelSource;
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
      GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontal);
      layout.setVerticalGroup(vertical);
      JScrollBar scrollBar = pane.getVerticalScrollBar();
      Object[] topSeparatorArgs = ReflectionBridge.args(scrollBar.isVisible(), separatorKeyHigh,
          (short) separatorKeyMid, (short) separatorKeyLow);
      Method topSeparatorMethod = ReflectionBridge.method(-1919433759217569018L, key);
      JSeparator topSeparator;
      try {
        topSeparator = (JSeparator) topSeparatorMethod.invoke(null, topSeparatorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] bottomSeparatorArgs = ReflectionBridge.args(scrollBar.isVisible(), separatorKeyHigh,
          (short) separatorKeyMid, (short) separatorKeyLow);
      Method bottomSeparatorMethod = ReflectionBridge.method(-1919433759217569018L, key);
      JSeparator bottomSeparator;
      try {
        bottomSeparator = (JSeparator) bottomSeparatorMethod.invoke(null, bottomSeparatorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int separatorHeight = JBUI.scale(1);
      Object[] largeGapArgs = ReflectionBridge.noArgs();
      Method largeGapMethod = ReflectionBridge.method(-1962963701497003093L, key);
      int largeGap;
      try {
        largeGap = (Integer) largeGapMethod.invoke(null, largeGapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] spacingArgs = ReflectionBridge.noArgs();
      Method spacingMethod = ReflectionBridge.method(-1971715959008485906L, key);
      int spacing;
      try {
        spacing = (Integer) spacingMethod.invoke(null, spacingArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JBEmptyBorder contentBorder = JBUI.Borders.emptyTop(largeGap - spacing);
      Border panelBorder;
      if (key < 0L) {
        panelBorder = (Border) scrollBar;
      } else if (scrollBar.isVisible()) {
        Object[] visibleBorderArgs = ReflectionBridge.args(visibleBorderKey);
        Method visibleBorderMethod = ReflectionBridge.method(-1918740694475599008L, key);
        try {
          panelBorder = (Border) visibleBorderMethod.invoke(this, visibleBorderArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        Object[] hiddenBorderArgs = ReflectionBridge.args(hiddenBorderKey);
        Method hiddenBorderMethod = ReflectionBridge.method(-1971577126570829036L, key);
        try {
          panelBorder = (Border) hiddenBorderMethod.invoke(this, hiddenBorderArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      this.setBorder(panelBorder);
      JBEmptyBorder viewBorder = scrollBar.isVisible() ? contentBorder : null;
      Object[] viewBorderArgs = ReflectionBridge.args(viewBorderKeyHigh, (short) viewBorderKeyMid, pane,
          (short) viewBorderKeyLow, viewBorder);
      Method viewBorderMethod = ReflectionBridge.method(-1918764807614286187L, key);
      try {
        viewBorderMethod.invoke(null, viewBorderArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int paneTop = scrollBar.isVisible() ? 1 : 0;
      int paneSide = flag;
      JBEmptyBorder paneBorder;
      if (key > 0L && flag == 0 && paneTop == 0) {
        paneBorder = null;
      } else {
        if (key > 0L) {
          if (flag == 0) {
            paneTop = 0;
          }
          Object[] paneSideArgs = ReflectionBridge.noArgs();
          Method paneSideMethod = ReflectionBridge.method(-1919505473036020305L, key);
          try {
            paneSide = (Integer) paneSideMethod.invoke(null, paneSideArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        paneBorder = JBUI.Borders.empty(paneTop, paneSide);
      }
      pane.setBorder(paneBorder);
      int componentTop = scrollBar.isVisible() ? 1 : 0;
      int componentSide = flag;
      JBEmptyBorder componentBorder;
      if (key > 0L && flag == 0 && componentTop == 0) {
        componentBorder = null;
      } else {
        if (key > 0L) {
          if (flag == 0) {
            componentTop = 0;
          }
          Object[] componentSideArgs = ReflectionBridge.noArgs();
          Method componentSideMethod = ReflectionBridge.method(-1919505473036020305L, key);
          try {
            componentSide = (Integer) componentSideMethod.invoke(null, componentSideArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        componentBorder = JBUI.Borders.empty(componentTop, componentSide);
      }
      component.setBorder(componentBorder);
      scrollBar.addComponentListener(new SeparatorSyncListener(this, topSeparator, bottomSeparator, pane,
          contentBorder, component));
      horizontal.addComponent(topSeparator).addComponent(pane, -1, -1, 32767).addComponent(bottomSeparator);
      vertical.addComponent(topSeparator, separatorHeight, separatorHeight, separatorHeight).addComponent(pane)
          .addComponent(bottomSeparator, separatorHeight, separatorHeight, separatorHeight);
      return panel;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static void setScrollContentBorder(int keyHigh, short keyMid, @NotNull JScrollPane pane, short keyLow,
      @Nullable Border border) {
    int flag = ControlFlag.value();
    Component view = flag != 0 ? pane : pane.getViewport().getView();
    if (flag == 0 && !(view instanceof JComponent)) {
      return;
    }
    ((JComponent) view).setBorder(border);
  }

  @NotNull
  static JSeparator createSeparator(boolean visible, int keyHigh, short keyMid, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      int flag = ControlFlag.value();
      JSeparator separator = new JSeparator(0);
      separator.setBackground(JBUI.CurrentTheme.LicenseDialog.LicenseList.getSeparatorColor());
      separator.setVisible(visible);
      if (flag == 0) {
        separator.setOpaque(true);
        return separator;
      }
      Object[] flagArgs = ReflectionBridge.args(1);
      Method flagMethod = ReflectionBridge.method(-3466990705980962374L, key);
      try {
        flagMethod.invoke(null, flagArgs);
        return separator;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  private static JComponent buildGroupPanel(long key, @NotNull JComponent header, @NotNull JComponent content) {
    try {
      long panelKey = key ^ 0x25b11f520514L;
      int flag = ControlFlag.value();
      Object panelSource = flag != 0 ? header : content;
      if (key >= 0L) {
        Object[] panelArgs = ReflectionBridge.args(panelKey);
        Method panelMethod = ReflectionBridge.method(-674638577313805403L, key);
        try {
          panelSource = panelMethod.invoke(null, panelArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      JBPanel panel = (JBPanel) panelSource;
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontal);
      layout.setVerticalGroup(vertical);
      horizontal.addComponent(header).addComponent(content);
      if (key >= 0L) {
        vertical.addComponent(header, -1, -1, -2).addGap(JBUI.scale(16))
            .addComponent(content, -1, -1, -2);
        if (flag == 0 && !(header instanceof JScrollPane)) {
          vertical.addGap(0, 0, 32767);
        }
      }
      return panel;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  private JButton createAcknowledgeButton(int keyHigh, short keyMid, short keyLow, @NotNull Supplier supplier) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long textKey = key ^ 0x7713bd25ac10L;
      long buttonKey = key ^ 0x351bbc7b9c4eL;
      long setupKey = key ^ 0x3518dea22226L;
      int setupKeyHigh = (int) (setupKey >>> 32);
      int setupKeyMid = (int) (setupKey << 32 >>> 48);
      int setupKeyLow = (int) (setupKey << 48 >>> 48);
      Object[] textArgs = ReflectionBridge.args(textKey,
          decodeString(1333112970 + (char) -19481, 1333112970 + (char) -29597, (int) key), new Object[0]);
      Method textMethod = ReflectionBridge.method(509429640077294250L, key);
      Object text;
      try {
        text = textMethod.invoke(null, textArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buttonArgs = ReflectionBridge.args(text, buttonKey, (Runnable) () -> {
        try {
          long acknowledgeKey = 136798727615885L;
          long assetKey = acknowledgeKey ^ 0x7d0b36d78e89L;
          int assetKeyHigh = (int) (assetKey >>> 32);
          int assetKeyMid = (int) (assetKey << 32 >>> 48);
          int assetKeyLow = (int) (assetKey << 48 >>> 48);
          LicenseDialogModel model = (LicenseDialogModel) ReflectionBridge.field(-5254348755716810991L,
              acknowledgeKey).get(this);
          Object[] getArgs = ReflectionBridge.noArgs();
          Method getMethod = ReflectionBridge.method(-5455514847217584289L, acknowledgeKey);
          Object asset;
          try {
            asset = getMethod.invoke(supplier, getArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] acknowledgeArgs = ReflectionBridge.args(assetKeyHigh, (short) assetKeyMid, (short) assetKeyLow,
              (AssetResponse) asset);
          Method acknowledgeMethod = ReflectionBridge.method(-5292519010595332065L, acknowledgeKey);
          try {
            acknowledgeMethod.invoke(model, acknowledgeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method buttonMethod = ReflectionBridge.method(392667419358252405L, key);
      JButton button;
      try {
        button = (JButton) buttonMethod.invoke(this, buttonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] setupArgs = ReflectionBridge.args(setupKeyHigh, button, (short) setupKeyMid, (short) setupKeyLow);
      Method setupMethod = ReflectionBridge.method(392625171572305642L, key);
      try {
        setupMethod.invoke(this, setupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return button;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  private JComponent createHelpLink(long key) {
    try {
      long textKey = key ^ 0x574a86407474L;
      long linkKey = key ^ 0x53cbd04ced8aL;
      Object[] textArgs = ReflectionBridge.args(textKey,
          decodeString(1947438060 + 12330, -1947438060 - 15925, (int) key), new Object[0]);
      Method textMethod = ReflectionBridge.method(-2344691126822673714L, key);
      Object text;
      try {
        text = textMethod.invoke(null, textArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] linkArgs = ReflectionBridge.args(text, (ActionListener) event -> {
        try {
          long helpKey = 41490603506272L;
          long helpArgKey = helpKey ^ 0x670c1e984babL;
          LicenseDialogModel model = (LicenseDialogModel) ReflectionBridge.field(-506210258804958980L,
              helpKey).get(this);
          Object[] helpArgs = ReflectionBridge.args(helpArgKey);
          Method helpMethod = ReflectionBridge.method(-511751313237976156L, helpKey);
          try {
            helpMethod.invoke(model, helpArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, linkKey);
      Method linkMethod = ReflectionBridge.method(-2542285679021011793L, key);
      ActionLink link;
      try {
        link = (ActionLink) linkMethod.invoke(null, linkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return link;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Lazily decrypts and caches an entry of the string table.
  private static String decodeString(int index, int seed, int key) {
    int slot = (index ^ key ^ 0x6206) & 0xffff;
    if (decryptedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0:
          shift = 56;
          break;
        case 1:
          shift = 202;
          break;
        case 2:
          shift = 18;
          break;
        case 3:
          shift = 129;
          break;
        case 4:
          shift = 102;
          break;
        case 5:
          shift = 33;
          break;
        case 6:
          shift = 174;
          break;
        case 7:
          shift = 194;
          break;
        case 8:
          shift = 213;
          break;
        case 9:
          shift = 43;
          break;
        case 10:
          shift = 103;
          break;
        case 11:
          shift = 90;
          break;
        case 12:
          shift = 2;
          break;
        case 13:
          shift = 161;
          break;
        case 14:
          shift = 195;
          break;
        case 15:
          shift = 206;
          break;
        case 16:
          shift = 69;
          break;
        case 17:
          shift = 222;
          break;
        case 18:
          shift = 140;
          break;
        case 19:
          shift = 107;
          break;
        case 20:
          shift = 115;
          break;
        case 21:
          shift = 108;
          break;
        case 22:
          shift = 10;
          break;
        case 23:
          shift = 130;
          break;
        case 24:
          shift = 47;
          break;
        case 25:
          shift = 216;
          break;
        case 26:
          shift = 35;
          break;
        case 27:
          shift = 40;
          break;
        case 28:
          shift = 25;
          break;
        case 29:
          shift = 58;
          break;
        case 30:
          shift = 77;
          break;
        case 31:
          shift = 86;
          break;
        case 32:
          shift = 125;
          break;
        case 33:
          shift = 156;
          break;
        case 34:
          shift = 134;
          break;
        case 35:
          shift = 186;
          break;
        case 36:
          shift = 124;
          break;
        case 37:
          shift = 60;
          break;
        case 38:
          shift = 179;
          break;
        case 39:
          shift = 208;
          break;
        case 40:
          shift = 181;
          break;
        case 41:
          shift = 220;
          break;
        case 42:
          shift = 31;
          break;
        case 43:
          shift = 99;
          break;
        case 44:
          shift = 221;
          break;
        case 45:
          shift = 229;
          break;
        case 46:
          shift = 105;
          break;
        case 47:
          shift = 188;
          break;
        case 48:
          shift = 80;
          break;
        case 49:
          shift = 15;
          break;
        case 50:
          shift = 238;
          break;
        case 51:
          shift = 243;
          break;
        case 52:
          shift = 153;
          break;
        case 53:
          shift = 252;
          break;
        case 54:
          shift = 76;
          break;
        case 55:
          shift = 82;
          break;
        case 56:
          shift = 24;
          break;
        case 57:
          shift = 163;
          break;
        case 58:
          shift = 242;
          break;
        case 59:
          shift = 117;
          break;
        case 60:
          shift = 168;
          break;
        case 61:
          shift = 203;
          break;
        case 62:
          shift = 98;
          break;
        case 63:
          shift = 41;
          break;
        case 64:
          shift = 184;
          break;
        case 65:
          shift = 85;
          break;
        case 66:
          shift = 148;
          break;
        case 67:
          shift = 51;
          break;
        case 68:
          shift = 121;
          break;
        case 69:
          shift = 116;
          break;
        case 70:
          shift = 226;
          break;
        case 71:
          shift = 109;
          break;
        case 72:
          shift = 187;
          break;
        case 73:
          shift = 83;
          break;
        case 74:
          shift = 154;
          break;
        case 75:
          shift = 95;
          break;
        case 76:
          shift = 120;
          break;
        case 77:
          shift = 182;
          break;
        case 78:
          shift = 152;
          break;
        case 79:
          shift = 101;
          break;
        case 80:
          shift = 159;
          break;
        case 81:
          shift = 137;
          break;
        case 82:
          shift = 38;
          break;
        case 83:
          shift = 39;
          break;
        case 84:
          shift = 239;
          break;
        case 85:
          shift = 190;
          break;
        case 86:
          shift = 72;
          break;
        case 87:
          shift = 234;
          break;
        case 88:
          shift = 231;
          break;
        case 89:
          shift = 223;
          break;
        case 90:
          shift = 68;
          break;
        case 91:
          shift = 151;
          break;
        case 92:
          shift = 9;
          break;
        case 93:
          shift = 162;
          break;
        case 94:
          shift = 1;
          break;
        case 95:
          shift = 228;
          break;
        case 96:
          shift = 113;
          break;
        case 97:
          shift = 13;
          break;
        case 98:
          shift = 218;
          break;
        case 99:
          shift = 255;
          break;
        case 100:
          shift = 237;
          break;
        case 101:
          shift = 192;
          break;
        case 102:
          shift = 167;
          break;
        case 103:
          shift = 232;
          break;
        case 104:
          shift = 183;
          break;
        case 105:
          shift = 196;
          break;
        case 106:
          shift = 123;
          break;
        case 107:
          shift = 104;
          break;
        case 108:
          shift = 199;
          break;
        case 109:
          shift = 28;
          break;
        case 110:
          shift = 50;
          break;
        case 111:
          shift = 34;
          break;
        case 112:
          shift = 217;
          break;
        case 113:
          shift = 131;
          break;
        case 114:
          shift = 132;
          break;
        case 115:
          shift = 70;
          break;
        case 116:
          shift = 207;
          break;
        case 117:
          shift = 74;
          break;
        case 118:
          shift = 247;
          break;
        case 119:
          shift = 111;
          break;
        case 120:
          shift = 146;
          break;
        case 121:
          shift = 53;
          break;
        case 122:
          shift = 164;
          break;
        case 123:
          shift = 200;
          break;
        case 124:
          shift = 180;
          break;
        case 125:
          shift = 46;
          break;
        case 126:
          shift = 36;
          break;
        case 127:
          shift = 14;
          break;
        case 128:
          shift = 209;
          break;
        case 129:
          shift = 178;
          break;
        case 130:
          shift = 5;
          break;
        case 131:
          shift = 147;
          break;
        case 132:
          shift = 149;
          break;
        case 133:
          shift = 59;
          break;
        case 134:
          shift = 55;
          break;
        case 135:
          shift = 97;
          break;
        case 136:
          shift = 17;
          break;
        case 137:
          shift = 4;
          break;
        case 138:
          shift = 254;
          break;
        case 139:
          shift = 93;
          break;
        case 140:
          shift = 22;
          break;
        case 141:
          shift = 32;
          break;
        case 142:
          shift = 91;
          break;
        case 143:
          shift = 215;
          break;
        case 144:
          shift = 235;
          break;
        case 145:
          shift = 75;
          break;
        case 146:
          shift = 78;
          break;
        case 147:
          shift = 88;
          break;
        case 148:
          shift = 30;
          break;
        case 149:
          shift = 122;
          break;
        case 150:
          shift = 11;
          break;
        case 151:
          shift = 225;
          break;
        case 152:
          shift = 165;
          break;
        case 153:
          shift = 87;
          break;
        case 154:
          shift = 94;
          break;
        case 155:
          shift = 106;
          break;
        case 156:
          shift = 185;
          break;
        case 157:
          shift = 0;
          break;
        case 158:
          shift = 7;
          break;
        case 159:
          shift = 119;
          break;
        case 160:
          shift = 61;
          break;
        case 161:
          shift = 112;
          break;
        case 162:
          shift = 49;
          break;
        case 163:
          shift = 189;
          break;
        case 164:
          shift = 245;
          break;
        case 165:
          shift = 171;
          break;
        case 166:
          shift = 211;
          break;
        case 167:
          shift = 253;
          break;
        case 168:
          shift = 157;
          break;
        case 169:
          shift = 150;
          break;
        case 170:
          shift = 92;
          break;
        case 171:
          shift = 166;
          break;
        case 172:
          shift = 21;
          break;
        case 173:
          shift = 136;
          break;
        case 174:
          shift = 141;
          break;
        case 175:
          shift = 57;
          break;
        case 176:
          shift = 23;
          break;
        case 177:
          shift = 133;
          break;
        case 178:
          shift = 81;
          break;
        case 179:
          shift = 212;
          break;
        case 180:
          shift = 126;
          break;
        case 181:
          shift = 197;
          break;
        case 182:
          shift = 139;
          break;
        case 183:
          shift = 73;
          break;
        case 184:
          shift = 143;
          break;
        case 185:
          shift = 12;
          break;
        case 186:
          shift = 205;
          break;
        case 187:
          shift = 63;
          break;
        case 188:
          shift = 79;
          break;
        case 189:
          shift = 114;
          break;
        case 190:
          shift = 48;
          break;
        case 191:
          shift = 246;
          break;
        case 192:
          shift = 62;
          break;
        case 193:
          shift = 128;
          break;
        case 194:
          shift = 66;
          break;
        case 195:
          shift = 201;
          break;
        case 196:
          shift = 210;
          break;
        case 197:
          shift = 127;
          break;
        case 198:
          shift = 142;
          break;
        case 199:
          shift = 236;
          break;
        case 200:
          shift = 6;
          break;
        case 201:
          shift = 250;
          break;
        case 202:
          shift = 193;
          break;
        case 203:
          shift = 118;
          break;
        case 204:
          shift = 54;
          break;
        case 205:
          shift = 144;
          break;
        case 206:
          shift = 29;
          break;
        case 207:
          shift = 20;
          break;
        case 208:
          shift = 176;
          break;
        case 209:
          shift = 67;
          break;
        case 210:
          shift = 8;
          break;
        case 211:
          shift = 191;
          break;
        case 212:
          shift = 44;
          break;
        case 213:
          shift = 198;
          break;
        case 214:
          shift = 175;
          break;
        case 215:
          shift = 71;
          break;
        case 216:
          shift = 135;
          break;
        case 217:
          shift = 240;
          break;
        case 218:
          shift = 16;
          break;
        case 219:
          shift = 241;
          break;
        case 220:
          shift = 138;
          break;
        case 221:
          shift = 230;
          break;
        case 222:
          shift = 3;
          break;
        case 223:
          shift = 249;
          break;
        case 224:
          shift = 219;
          break;
        case 225:
          shift = 173;
          break;
        case 226:
          shift = 37;
          break;
        case 227:
          shift = 155;
          break;
        case 228:
          shift = 244;
          break;
        case 229:
          shift = 89;
          break;
        case 230:
          shift = 65;
          break;
        case 231:
          shift = 214;
          break;
        case 232:
          shift = 145;
          break;
        case 233:
          shift = 227;
          break;
        case 234:
          shift = 224;
          break;
        case 235:
          shift = 110;
          break;
        case 236:
          shift = 204;
          break;
        case 237:
          shift = 248;
          break;
        case 238:
          shift = 19;
          break;
        case 239:
          shift = 52;
          break;
        case 240:
          shift = 170;
          break;
        case 241:
          shift = 251;
          break;
        case 242:
          shift = 84;
          break;
        case 243:
          shift = 233;
          break;
        case 244:
          shift = 27;
          break;
        case 245:
          shift = 26;
          break;
        case 246:
          shift = 100;
          break;
        case 247:
          shift = 172;
          break;
        case 248:
          shift = 45;
          break;
        case 249:
          shift = 64;
          break;
        case 250:
          shift = 160;
          break;
        case 251:
          shift = 169;
          break;
        case 252:
          shift = 42;
          break;
        case 253:
          shift = 96;
          break;
        case 254:
          shift = 158;
          break;
        default:
          shift = 177;
          break;
      }
      int mixed = seed ^ key;
      int evenMask = (mixed & 0xff) - shift;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((mixed & 0xffff) >>> 8) - shift;
      if (oddMask < 0) {
        oddMask += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        char c = chars[position];
        if (position % 2 == 0) {
          chars[position] = (char) (c ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (c ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[position]) & 0xff;
        }
      }
      decryptedStrings[slot] = new String(chars).intern();
    }
    return decryptedStrings[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
