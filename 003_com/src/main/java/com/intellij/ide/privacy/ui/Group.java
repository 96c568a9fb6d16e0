package com.intellij.ide.privacy.ui;

import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.ide.remote.ChoiceModel;
import com.intellij.ide.remote.ChoiceItem;
import com.intellij.ide.remote.LabelItem;
import com.intellij.ide.remote.HeaderItem;
import com.intellij.ide.remote.ClickableItem;
import com.intellij.ide.remote.ActionItem;
import com.intellij.ide.remote.ConsentRow;
import com.intellij.ide.remote.ActionSetItem;
import com.intellij.ide.remote.AsyncItem;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jetbrains.annotations.NotNull;

class Group extends BannerPanel<ChoiceModel> {
  Group(@NotNull long key, @NotNull ChoiceModel model) {
    super(model, key ^ 0x639d061ac97aL);
  }

  @Override
  protected boolean isBannerEnabled() {
    return true;
  }

  @Override
  @NotNull
  JPanel createContentPanel(long key) {
    try {
      long panelKey = key ^ 0x6247f7fca33aL;
      long infoKey = key ^ 0x77292c1ea35aL;
      long buttonsKey = key ^ 0x6b8509885711L;
      Object[] panelArgs = ReflectionBridge.args(panelKey);
      Method newPanel = ReflectionBridge.method(5804423309349170571L, key);
      JBPanel<?> contentPanel;
      try {
        contentPanel = (JBPanel<?>)newPanel.invoke(null, panelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      GroupLayout contentLayout = new GroupLayout(contentPanel);
      contentPanel.setLayout(contentLayout);

      GroupLayout.SequentialGroup horizontalGroup = contentLayout.createSequentialGroup();
      GroupLayout.SequentialGroup verticalGroup = contentLayout.createSequentialGroup();
      contentLayout.setHorizontalGroup(horizontalGroup);
      contentLayout.setVerticalGroup(verticalGroup);

      Object[] infoArgs = ReflectionBridge.args(infoKey);
      Method createInfo = ReflectionBridge.method(5849113983023422547L, key);
      JComponent logoPanel;
      try {
        logoPanel = (JComponent)createInfo.invoke(this, infoArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buttonsArgs = ReflectionBridge.args(buttonsKey);
      Method createButtons = ReflectionBridge.method(5849125342140059787L, key);
      JComponent buttonPanel;
      try {
        buttonPanel = (JComponent)createButtons.invoke(this, buttonsArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      horizontalGroup
        .addGap(0, 0, Short.MAX_VALUE)
        .addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(logoPanel)
                    .addComponent(buttonPanel))
        .addGap(0, 0, Short.MAX_VALUE);
      verticalGroup
        .addGap(0, 0, Short.MAX_VALUE)
        .addComponent(logoPanel)
        .addGap(JBUI.scale(40))
        .addComponent(buttonPanel)
        .addGap(JBUI.scale(14))
        .addGap(0, 0, Short.MAX_VALUE);
      return contentPanel;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  int getGapSize(int gapIndex, short gapType, short gapVariant) {
    return 0;
  }

  private @NotNull JComponent createInfoPanel(long key) {
    try {
      long panelKey = key ^ 0x156edbe20060L;
      long listenerKey = key ^ 0x499c35d4842L;
      Object[] panelArgs = ReflectionBridge.args(panelKey);
      Method newPanel = ReflectionBridge.method(-876228209276907823L, key);
      JBPanel<?> infoPanel;
      try {
        infoPanel = (JBPanel<?>)newPanel.invoke(null, panelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ChoiceModel model = (ChoiceModel)ReflectionBridge.field(-876533440196602928L, key).get(this);
      Object[] listenerArgs = ReflectionBridge.args(ReflectionBridge.field(-876359744054768986L, key).get(null),
                                                    ReflectionBridge.field(-975720493696400892L, key).get(null),
                                                    listenerKey,
                                                    (Consumer<Pair>)pair -> {
        try {
          long lambdaKey = 43061758434030L;
          long describeKey = lambdaKey ^ 0x279b23cf270fL;
          long messageKey = lambdaKey ^ 0x650eea83308cL;
          infoPanel.removeAll();

          GroupLayout infoLayout = new GroupLayout(infoPanel);
          infoPanel.setLayout(infoLayout);

          GroupLayout.ParallelGroup horizontalInfoGroup = infoLayout.createParallelGroup(GroupLayout.Alignment.CENTER);
          GroupLayout.SequentialGroup verticalInfoGroup = infoLayout.createSequentialGroup();
          infoLayout.setHorizontalGroup(horizontalInfoGroup);
          infoLayout.setVerticalGroup(verticalInfoGroup);

          String title = (String)pair.first;
          int layoutFlag = FlowFlags.layoutFlag();
          ChoiceItem choiceItem = (ChoiceItem)pair.second;
          if (layoutFlag == 0) {
            return;
          }
          if (title != null && choiceItem != null) {
            Icon icon = AppUIUtil.loadApplicationIcon(ScaleContext.create(infoPanel), 48);
            JLabel iconLabel = new JLabel(icon);

            boolean choiceItemIsHeader = choiceItem instanceof HeaderItem;
            String titleText;
            if (choiceItemIsHeader) {
              titleText = title;
            }
            else {
              Object[] describeArgs = ReflectionBridge.args(choiceItem, describeKey);
              Method describe = ReflectionBridge.method(-7361578412874628705L, lambdaKey);
              try {
                titleText = (String)describe.invoke(null, describeArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            JLabel titleLabel = new JLabel(titleText);
            JLabel descriptionLabel;
            if (choiceItemIsHeader) {
              Object[] messageArgs = ReflectionBridge.args(messageKey,
                                                           decodeString(-416278320 + -(char)-26129, -416278320 + -(char)-21399, (int)lambdaKey),
                                                           new Object[0]);
              Method message = ReflectionBridge.method(-7237907390073788874L, lambdaKey);
              String description;
              try {
                description = (String)message.invoke(null, messageArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              descriptionLabel = new JLabel(description);
            }
            else {
              descriptionLabel = null;
            }
            JBFont font = JBFont.regular();
            float fontSize = choiceItemIsHeader ? 17f : 11f;
            font = font.biggerOn(fontSize).asBold();
            titleLabel.setFont(font);

            horizontalInfoGroup
              .addComponent(iconLabel)
              .addComponent(titleLabel);
            if (descriptionLabel != null) {
              horizontalInfoGroup
                .addComponent(descriptionLabel);
            }
            verticalInfoGroup
              .addGap(JBUI.scale(8))
              .addComponent(iconLabel)
              .addGap(JBUI.scale(14))
              .addComponent(titleLabel);
            if (descriptionLabel != null) {
              verticalInfoGroup
                .addGap(JBUI.scale(6))
                .addComponent(descriptionLabel);
            }
          }

          infoPanel.revalidate();
          infoPanel.repaint();
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method addListener = ReflectionBridge.method(-876131030446488223L, key);
      try {
        addListener.invoke(model, listenerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return infoPanel;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static @NlsSafe String describeItem(ChoiceItem item, long key) {
    try {
      long formatKey = key ^ 0x4295c94c1783L;
      long versionKey = key ^ 0x7114ead6132fL;
      int branchFlag = FlowFlags.branchFlag();
      boolean matches = item instanceof LabelItem;
      if (branchFlag == 0) {
        if (matches) {
          Object[] formatArgs = ReflectionBridge.args(formatKey,
                                                      decodeString(-991937760 - -7882, 991937760 + 678, (int)key),
                                                      new Object[0]);
          Method format = ReflectionBridge.method(-4863062927152447175L, key);
          try {
            return (String)format.invoke(null, formatArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        matches = item instanceof ConsentRow;
      }
      if (!matches) {
        return decodeString(-991937760 - -7880, -991937760 - -14759, (int)key);
      }
      ConsentRow consentRow = (ConsentRow)item;
      String pattern = decodeString(-991937760 - -7883, -991937760 - 13831, (int)key);
      Object[] patternArgs = new Object[1];
      Object[] versionArgs = ReflectionBridge.args(versionKey);
      Method getVersion = ReflectionBridge.method(-4694700823880118244L, key);
      int version;
      try {
        version = (Integer)getVersion.invoke(consentRow, versionArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      patternArgs[0] = version;
      Object[] formatArgs = ReflectionBridge.args(formatKey, pattern, patternArgs);
      Method format = ReflectionBridge.method(-4863062927152447175L, key);
      try {
        return (String)format.invoke(null, formatArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private @NotNull JComponent createButtonPanel(long key) {
    try {
      long panelKey = key ^ 0x9c2fe74f42bL;
      long listenerKey = key ^ 0x52abecb2c2e1L;
      Object[] panelArgs = ReflectionBridge.args(panelKey);
      Method newPanel = ReflectionBridge.method(548348139133303450L, key);
      JBPanel<?> buttonPanel;
      try {
        buttonPanel = (JBPanel<?>)newPanel.invoke(null, panelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ChoiceModel model = (ChoiceModel)ReflectionBridge.field(549142109412812699L, key).get(this);
      Object[] listenerArgs = ReflectionBridge.args(ReflectionBridge.field(543779750678617882L, key).get(null),
                                                    listenerKey,
                                                    (Consumer<List>)buttonItems -> {
        try {
          long lambdaKey = 113462365134711L;
          long buttonKey = lambdaKey ^ 0x6c6deffb131eL;
          long styleKey = lambdaKey ^ 0x7725d02f45a7L;
          // keys for the reflective calls are split into an int and two shorts
          long primaryKey = lambdaKey ^ 0x671e122c3b23L;
          int primaryKeyHigh = (int)(primaryKey >>> 32);
          int primaryKeyMiddle = (int)(primaryKey << 32 >>> 48);
          int primaryKeyLow = (int)(primaryKey << 48 >>> 48);
          long termsKey = lambdaKey ^ 0x4544d7638b30L;
          int termsKeyHigh = (int)(termsKey >>> 32);
          int termsKeyMiddle = (int)(termsKey << 32 >>> 48);
          int termsKeyLow = (int)(termsKey << 48 >>> 48);
          int branchFlag = FlowFlags.branchFlag();
          buttonPanel.removeAll();

          GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
          buttonPanel.setLayout(buttonPanelLayout);

          GroupLayout.ParallelGroup horizontalButtonGroup = buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER);
          GroupLayout.SequentialGroup verticalButtonGroup = buttonPanelLayout.createSequentialGroup();
          buttonPanelLayout.setHorizontalGroup(horizontalButtonGroup);
          buttonPanelLayout.setVerticalGroup(verticalButtonGroup);

          List<JButton> buttons = new ArrayList<>();

          if (branchFlag != 0) {
            return;
          }
          if (buttonItems != null) {
            int i = 0;
            while (true) {
              Object[] sizeArgs = ReflectionBridge.emptyArgs();
              Method size = ReflectionBridge.method(2167601869092708801L, lambdaKey);
              int itemCount;
              try {
                itemCount = (Integer)size.invoke(buttonItems, sizeArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (i >= itemCount) {
                break;
              }
              Object[] getArgs = ReflectionBridge.args(i);
              Method get = ReflectionBridge.method(2166841123897487648L, lambdaKey);
              Object buttonItem;
              try {
                buttonItem = get.invoke(buttonItems, getArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] buttonArgs = ReflectionBridge.args(buttonKey, (ActionItem)buttonItem);
              Method createButton = ReflectionBridge.method(2035659353408630628L, lambdaKey);
              JButton button;
              try {
                button = (JButton)createButton.invoke(this, buttonArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (i == 0) {
                // the first button is styled as the primary one
                Object[] styleArgs = ReflectionBridge.args(styleKey, button);
                Method style = ReflectionBridge.method(2152707416563832188L, lambdaKey);
                try {
                  style.invoke(this, styleArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] primaryArgs = ReflectionBridge.args(primaryKeyHigh, button, (short)primaryKeyMiddle, (short)primaryKeyLow);
                Method makePrimary = ReflectionBridge.method(2051302243352688623L, lambdaKey);
                try {
                  makePrimary.invoke(this, primaryArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              Object[] addArgs = ReflectionBridge.args(button);
              Method add = ReflectionBridge.method(2102012219550948244L, lambdaKey);
              try {
                add.invoke(buttons, addArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              int width = JBUI.scale(286);
              int height = JBUI.scale(46);
              horizontalButtonGroup.addComponent(button, GroupLayout.DEFAULT_SIZE, width, width);
              verticalButtonGroup.addComponent(button, GroupLayout.DEFAULT_SIZE, height, height);
              Object[] countArgs = ReflectionBridge.emptyArgs();
              Method count = ReflectionBridge.method(2167601869092708801L, lambdaKey);
              int lastCount;
              try {
                lastCount = (Integer)count.invoke(buttonItems, countArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (i < lastCount - 1) {
                verticalButtonGroup.addGap(JBUI.scale(6));
              }
              i++;
            }
            verticalButtonGroup.addGap(JBUI.scale(24));

            Object[] termsArgs = ReflectionBridge.args(termsKeyHigh, (short)termsKeyMiddle, (short)termsKeyLow);
            Method createTerms = ReflectionBridge.method(2035873980009340464L, lambdaKey);
            JButton terms;
            try {
              terms = (JButton)createTerms.invoke(null, termsArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            horizontalButtonGroup.addComponent(terms);
            verticalButtonGroup.addComponent(terms);

            verticalButtonGroup.addGap(JBUI.scale(8));
          }

          Object[] toArrayArgs = ReflectionBridge.args(new JButton[0]);
          Method toArray = ReflectionBridge.method(2035780401358438186L, lambdaKey);
          Object linkedButtons;
          try {
            linkedButtons = toArray.invoke(buttons, toArrayArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          buttonPanelLayout.linkSize(SwingConstants.HORIZONTAL, (Component[])linkedButtons);

          buttonPanel.revalidate();
          buttonPanel.repaint();
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method addListener = ReflectionBridge.method(535715169276515746L, key);
      try {
        addListener.invoke(model, listenerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return buttonPanel;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private @NotNull JButton createActionButton(@NotNull long key, @NotNull ActionItem actionItem) {
    try {
      long idKey = key ^ 0x798f5ed2ac9fL;
      long clickableKey = key ^ 0x79ac41b5dbf2L;
      long urlKey = key ^ 0x1651399b9caL;
      long asyncKey = key ^ 0x106da97931fdL;
      int asyncKeyHigh = (int)(asyncKey >>> 32);
      int asyncKeyMiddle = (int)(asyncKey << 32 >>> 48);
      int asyncKeyLow = (int)(asyncKey << 48 >>> 48);
      long localeKey = key ^ 0x690bd1e84444L;
      int branchFlag = FlowFlags.branchFlag();
      Object[] idArgs = ReflectionBridge.args(idKey);
      Method getActionId = ReflectionBridge.method(1103405696820406962L, key);
      String actionId;
      try {
        actionId = (String)getActionId.invoke(actionItem, idArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean matches = actionItem instanceof ClickableItem;
      if (key > 0L && branchFlag == 0) {
        if (matches) {
          ClickableItem clickable = (ClickableItem)actionItem;
          Object[] buttonArgs = ReflectionBridge.args(clickableKey, actionId);
          Method createButton = ReflectionBridge.method(1103855440048454576L, key);
          JButton button;
          try {
            button = (JButton)createButton.invoke(this, buttonArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          button.addActionListener(event -> {
            try {
              long activateKey = 105653552830292L;
              Object[] activateArgs = ReflectionBridge.args(activateKey ^ 0x46cc07ac48e7L);
              Method activate = ReflectionBridge.method(6083966739930008278L, activateKey);
              try {
                activate.invoke(clickable, activateArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            catch (Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          });
          return button;
        }
        matches = actionItem instanceof AsyncItem;
      }
      if (branchFlag == 0) {
        if (matches) {
          AsyncItem asyncItem = (AsyncItem)actionItem;
          Object[] urlArgs = ReflectionBridge.args(urlKey);
          Method getUrl = ReflectionBridge.method(1103483275587292758L, key);
          String url;
          try {
            url = (String)getUrl.invoke(asyncItem, urlArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          short keyMiddle = (short)asyncKeyMiddle;
          Object[] checkArgs = ReflectionBridge.args(asyncItem);
          Method checkItem = ReflectionBridge.method(1074384961295654434L, key);
          try {
            checkItem.invoke(null, checkArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] buttonArgs = ReflectionBridge.args(asyncKeyHigh, actionId, keyMiddle, url, (short)asyncKeyLow,
                                                      (Supplier<CompletionStage>)() -> asyncItem.activated());
          Method createButton = ReflectionBridge.method(1103554106696740431L, key);
          try {
            return (JButton)createButton.invoke(this, buttonArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        matches = actionItem instanceof ActionSetItem;
      }
      if (!matches) {
        String itemText = String.valueOf(actionItem);
        throw new IllegalArgumentException(decodeString(-1812173820 - -31837, 1812173820 - 15503, (int)key) + itemText);
      }
      ActionSetItem actionSetItem = (ActionSetItem)actionItem;
      Object[] buttonArgs = ReflectionBridge.args(actionId, ReflectionBridge.field(1077193497435264645L, key).get(this), localeKey);
      Method createButton = ReflectionBridge.method(1066005109785193113L, key);
      JButton button;
      try {
        button = (JButton)createButton.invoke(null, buttonArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      button.addActionListener(event -> {
        try {
          long listenerKey = 76595335579653L;
          long pageKey = listenerKey ^ 0x6c95c4cc745L;
          Object[] pageArgs = ReflectionBridge.args((int)(pageKey >>> 32),
                                                    (short)(int)(pageKey << 32 >>> 48),
                                                    (short)(int)(pageKey << 48 >>> 48));
          Method page = ReflectionBridge.method(-3801090288569818857L, listenerKey);
          try {
            page.invoke(actionSetItem, pageArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      return button;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static String decodeString(int offsetA, int offsetB, int keyRef) {
    int index = (offsetA ^ keyRef ^ 0xffffe40b) & 0xffff;
    if (stringCache[index] == null) {
      char[] payload = encodedStrings[index].toCharArray();
      int seed;
      switch (payload[0] & 0xff) {
        case 0:
          seed = 98;
          break;
        case 1:
          seed = 2;
          break;
        case 2:
          seed = 128;
          break;
        case 3:
          seed = 158;
          break;
        case 4:
          seed = 250;
          break;
        case 5:
          seed = 35;
          break;
        case 6:
          seed = 78;
          break;
        case 7:
          seed = 114;
          break;
        case 8:
          seed = 239;
          break;
        case 9:
          seed = 245;
          break;
        case 10:
          seed = 8;
          break;
        case 11:
          seed = 66;
          break;
        case 12:
          seed = 243;
          break;
        case 13:
          seed = 51;
          break;
        case 14:
          seed = 169;
          break;
        case 15:
          seed = 130;
          break;
        case 16:
          seed = 10;
          break;
        case 17:
          seed = 188;
          break;
        case 18:
          seed = 247;
          break;
        case 19:
          seed = 152;
          break;
        case 20:
          seed = 29;
          break;
        case 21:
          seed = 226;
          break;
        case 22:
          seed = 123;
          break;
        case 23:
          seed = 72;
          break;
        case 24:
          seed = 6;
          break;
        case 25:
          seed = 99;
          break;
        case 26:
          seed = 172;
          break;
        case 27:
          seed = 244;
          break;
        case 28:
          seed = 50;
          break;
        case 29:
          seed = 48;
          break;
        case 30:
          seed = 95;
          break;
        case 31:
          seed = 45;
          break;
        case 32:
          seed = 173;
          break;
        case 33:
          seed = 93;
          break;
        case 34:
          seed = 38;
          break;
        case 35:
          seed = 46;
          break;
        case 36:
          seed = 104;
          break;
        case 37:
          seed = 64;
          break;
        case 38:
          seed = 41;
          break;
        case 39:
          seed = 249;
          break;
        case 40:
          seed = 132;
          break;
        case 41:
          seed = 230;
          break;
        case 42:
          seed = 193;
          break;
        case 43:
          seed = 34;
          break;
        case 44:
          seed = 108;
          break;
        case 45:
          seed = 90;
          break;
        case 46:
          seed = 111;
          break;
        case 47:
          seed = 138;
          break;
        case 48:
          seed = 235;
          break;
        case 49:
          seed = 16;
          break;
        case 50:
          seed = 251;
          break;
        case 51:
          seed = 0;
          break;
        case 52:
          seed = 107;
          break;
        case 53:
          seed = 146;
          break;
        case 54:
          seed = 44;
          break;
        case 55:
          seed = 17;
          break;
        case 56:
          seed = 242;
          break;
        case 57:
          seed = 12;
          break;
        case 58:
          seed = 184;
          break;
        case 59:
          seed = 42;
          break;
        case 60:
          seed = 229;
          break;
        case 61:
          seed = 209;
          break;
        case 62:
          seed = 171;
          break;
        case 63:
          seed = 67;
          break;
        case 64:
          seed = 139;
          break;
        case 65:
          seed = 219;
          break;
        case 66:
          seed = 166;
          break;
        case 67:
          seed = 218;
          break;
        case 68:
          seed = 227;
          break;
        case 69:
          seed = 58;
          break;
        case 70:
          seed = 161;
          break;
        case 71:
          seed = 253;
          break;
        case 72:
          seed = 36;
          break;
        case 73:
          seed = 221;
          break;
        case 74:
          seed = 5;
          break;
        case 75:
          seed = 97;
          break;
        case 76:
          seed = 216;
          break;
        case 77:
          seed = 40;
          break;
        case 78:
          seed = 248;
          break;
        case 79:
          seed = 61;
          break;
        case 80:
          seed = 148;
          break;
        case 81:
          seed = 62;
          break;
        case 82:
          seed = 187;
          break;
        case 83:
          seed = 137;
          break;
        case 84:
          seed = 121;
          break;
        case 85:
          seed = 25;
          break;
        case 86:
          seed = 168;
          break;
        case 87:
          seed = 236;
          break;
        case 88:
          seed = 100;
          break;
        case 89:
          seed = 57;
          break;
        case 90:
          seed = 191;
          break;
        case 91:
          seed = 190;
          break;
        case 92:
          seed = 198;
          break;
        case 93:
          seed = 141;
          break;
        case 94:
          seed = 214;
          break;
        case 95:
          seed = 237;
          break;
        case 96:
          seed = 37;
          break;
        case 97:
          seed = 23;
          break;
        case 98:
          seed = 56;
          break;
        case 99:
          seed = 19;
          break;
        case 100:
          seed = 162;
          break;
        case 101:
          seed = 80;
          break;
        case 102:
          seed = 178;
          break;
        case 103:
          seed = 76;
          break;
        case 104:
          seed = 167;
          break;
        case 105:
          seed = 28;
          break;
        case 106:
          seed = 179;
          break;
        case 107:
          seed = 240;
          break;
        case 108:
          seed = 228;
          break;
        case 109:
          seed = 232;
          break;
        case 110:
          seed = 231;
          break;
        case 111:
          seed = 142;
          break;
        case 112:
          seed = 150;
          break;
        case 113:
          seed = 194;
          break;
        case 114:
          seed = 106;
          break;
        case 115:
          seed = 127;
          break;
        case 116:
          seed = 26;
          break;
        case 117:
          seed = 117;
          break;
        case 118:
          seed = 18;
          break;
        case 119:
          seed = 186;
          break;
        case 120:
          seed = 192;
          break;
        case 121:
          seed = 174;
          break;
        case 122:
          seed = 217;
          break;
        case 123:
          seed = 43;
          break;
        case 124:
          seed = 224;
          break;
        case 125:
          seed = 220;
          break;
        case 126:
          seed = 84;
          break;
        case 127:
          seed = 206;
          break;
        case 128:
          seed = 151;
          break;
        case 129:
          seed = 27;
          break;
        case 130:
          seed = 81;
          break;
        case 131:
          seed = 96;
          break;
        case 132:
          seed = 207;
          break;
        case 133:
          seed = 181;
          break;
        case 134:
          seed = 52;
          break;
        case 135:
          seed = 204;
          break;
        case 136:
          seed = 133;
          break;
        case 137:
          seed = 9;
          break;
        case 138:
          seed = 195;
          break;
        case 139:
          seed = 71;
          break;
        case 140:
          seed = 75;
          break;
        case 141:
          seed = 33;
          break;
        case 142:
          seed = 101;
          break;
        case 143:
          seed = 21;
          break;
        case 144:
          seed = 94;
          break;
        case 145:
          seed = 20;
          break;
        case 146:
          seed = 205;
          break;
        case 147:
          seed = 39;
          break;
        case 148:
          seed = 144;
          break;
        case 149:
          seed = 3;
          break;
        case 150:
          seed = 7;
          break;
        case 151:
          seed = 47;
          break;
        case 152:
          seed = 15;
          break;
        case 153:
          seed = 213;
          break;
        case 154:
          seed = 124;
          break;
        case 155:
          seed = 199;
          break;
        case 156:
          seed = 119;
          break;
        case 157:
          seed = 126;
          break;
        case 158:
          seed = 155;
          break;
        case 159:
          seed = 164;
          break;
        case 160:
          seed = 87;
          break;
        case 161:
          seed = 103;
          break;
        case 162:
          seed = 225;
          break;
        case 163:
          seed = 157;
          break;
        case 164:
          seed = 234;
          break;
        case 165:
          seed = 122;
          break;
        case 166:
          seed = 115;
          break;
        case 167:
          seed = 160;
          break;
        case 168:
          seed = 77;
          break;
        case 169:
          seed = 24;
          break;
        case 170:
          seed = 68;
          break;
        case 171:
          seed = 170;
          break;
        case 172:
          seed = 255;
          break;
        case 173:
          seed = 1;
          break;
        case 174:
          seed = 197;
          break;
        case 175:
          seed = 88;
          break;
        case 176:
          seed = 136;
          break;
        case 177:
          seed = 201;
          break;
        case 178:
          seed = 145;
          break;
        case 179:
          seed = 11;
          break;
        case 180:
          seed = 183;
          break;
        case 181:
          seed = 65;
          break;
        case 182:
          seed = 189;
          break;
        case 183:
          seed = 202;
          break;
        case 184:
          seed = 70;
          break;
        case 185:
          seed = 143;
          break;
        case 186:
          seed = 223;
          break;
        case 187:
          seed = 4;
          break;
        case 188:
          seed = 252;
          break;
        case 189:
          seed = 113;
          break;
        case 190:
          seed = 55;
          break;
        case 191:
          seed = 238;
          break;
        case 192:
          seed = 147;
          break;
        case 193:
          seed = 154;
          break;
        case 194:
          seed = 233;
          break;
        case 195:
          seed = 32;
          break;
        case 196:
          seed = 246;
          break;
        case 197:
          seed = 196;
          break;
        case 198:
          seed = 83;
          break;
        case 199:
          seed = 175;
          break;
        case 200:
          seed = 79;
          break;
        case 201:
          seed = 31;
          break;
        case 202:
          seed = 254;
          break;
        case 203:
          seed = 91;
          break;
        case 204:
          seed = 208;
          break;
        case 205:
          seed = 180;
          break;
        case 206:
          seed = 163;
          break;
        case 207:
          seed = 203;
          break;
        case 208:
          seed = 210;
          break;
        case 209:
          seed = 135;
          break;
        case 210:
          seed = 110;
          break;
        case 211:
          seed = 140;
          break;
        case 212:
          seed = 131;
          break;
        case 213:
          seed = 54;
          break;
        case 214:
          seed = 59;
          break;
        case 215:
          seed = 200;
          break;
        case 216:
          seed = 118;
          break;
        case 217:
          seed = 215;
          break;
        case 218:
          seed = 165;
          break;
        case 219:
          seed = 156;
          break;
        case 220:
          seed = 89;
          break;
        case 221:
          seed = 120;
          break;
        case 222:
          seed = 129;
          break;
        case 223:
          seed = 63;
          break;
        case 224:
          seed = 92;
          break;
        case 225:
          seed = 73;
          break;
        case 226:
          seed = 30;
          break;
        case 227:
          seed = 74;
          break;
        case 228:
          seed = 49;
          break;
        case 229:
          seed = 53;
          break;
        case 230:
          seed = 149;
          break;
        case 231:
          seed = 182;
          break;
        case 232:
          seed = 212;
          break;
        case 233:
          seed = 60;
          break;
        case 234:
          seed = 185;
          break;
        case 235:
          seed = 22;
          break;
        case 236:
          seed = 176;
          break;
        case 237:
          seed = 109;
          break;
        case 238:
          seed = 85;
          break;
        case 239:
          seed = 105;
          break;
        case 240:
          seed = 82;
          break;
        case 241:
          seed = 86;
          break;
        case 242:
          seed = 211;
          break;
        case 243:
          seed = 14;
          break;
        case 244:
          seed = 116;
          break;
        case 245:
          seed = 241;
          break;
        case 246:
          seed = 112;
          break;
        case 247:
          seed = 159;
          break;
        case 248:
          seed = 153;
          break;
        case 249:
          seed = 69;
          break;
        case 250:
          seed = 102;
          break;
        case 251:
          seed = 13;
          break;
        case 252:
          seed = 125;
          break;
        case 253:
          seed = 177;
          break;
        case 254:
          seed = 134;
          break;
        default:
          seed = 222;
      }
      int mixedKey = offsetB ^ keyRef;
      int evenKey = (mixedKey & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixedKey & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int position = 0; position < payload.length; position++) {
        if (position % 2 == 0) {
          payload[position] = (char)(payload[position] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ payload[position]) & 0xff;
        }
        else {
          payload[position] = (char)(payload[position] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ payload[position]) & 0xff;
        }
      }
      stringCache[index] = new String(payload).intern();
    }
    return stringCache[index];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }

  private static final String[] encodedStrings;
  private static final String[] stringCache;

  static {
    String[] decoded = new String[17];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\u001f';
    int position = -1;
    int xorKey = 21;
    boolean lastBlock = false;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 12;
            break;
          case 1:
            mask = 15;
            break;
          case 2:
            mask = 71;
            break;
          case 3:
            mask = 78;
            break;
          case 4:
            mask = 107;
            break;
          case 5:
            mask = 117;
            break;
          default:
            mask = 119;
        }
        chars[index] = (char)(chars[index] ^ (xorKey ^ mask));
        index++;
      }
      while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      if (lastBlock) {
        break;
      }
      // the second block has its own chunk length and key
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0006';
      position = -1;
      xorKey = 107;
      lastBlock = true;
    }
    encodedStrings = decoded;
    stringCache = new String[17];
  }
}
