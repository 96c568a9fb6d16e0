package com.intellij.ide.privacy.ui;

import com.intellij.ide.remote.ActionContext;
import com.intellij.ide.dialogs.ClientContext;
import com.intellij.ide.dialogs.LicenseActionHandler;
import com.intellij.ide.dialogs.SessionContext;
import com.intellij.ide.remote.Bindings;
import com.intellij.ide.remote.EditorMarker;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Consumer;

import javax.accessibility.AccessibleContext;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class SelectableListPanel extends ListPanelBase<EditorMarker> implements SelectionListener {

  @NotNull
  private final LicenseActionHandler context;
  @NotNull
  private final DefaultListModel<ActionContext> listModel = new DefaultListModel<ActionContext>();
  @NotNull
  private final SelectableList list;
  @NotNull
  private final JPanel detailPanel;
  @NotNull
  private final Disposable disposable;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Builds the encoded string table from two packed parts, each chunk prefixed by its length.
  static {
    String[] table = new String[9];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '"';
    int pos = -1;
    int key = 86;
    boolean secondPart = false;
    while (true) {
      pos++;
      char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask = switch (index % 7) {
          case 0 -> 102;
          case 1 -> 83;
          case 2 -> 127;
          case 3 -> 107;
          case 4 -> 77;
          case 5 -> 94;
          default -> 115;
        };
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      table[count++] = new String(chars).intern();
      pos += chunkLength;
      if (pos < dataLength) {
        chunkLength = data.charAt(pos);
        continue;
      }
      if (secondPart) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = '\u0006';
      pos = -1;
      key = 47;
      secondPart = true;
    }
    encodedStrings = table;
    decodedStrings = new String[9];
  }

  SelectableListPanel(@NotNull long key, @NotNull EditorMarker instructionPhaseOptions, @NotNull ClientContext contributor, @NotNull LicenseActionHandler actions) throws IllegalAccessException {
    super((SessionContext) ReflectionBridge.field(-6836396187872564027L, key).get(null), instructionPhaseOptions, key ^ 0x27C5ED4CB4CFL);
    try {
      // keys of the reflective calls below are derived from the constructor key
      long panelKey = key ^ 0x6B99D4095285L;
      long listKey = key ^ 0x307EC370BA9L;
      int listKeyHigh = (int) (listKey >>> 32);
      int listKeyMiddle = (int) (listKey << 32 >>> 48);
      int listKeyLow = (int) (listKey << 48 >>> 48);
      long listSetupKey = key ^ 0x1D2963FC500BL;
      long messageKey = key ^ 0x6066C40709CBL;
      long scrollPaneKey = key ^ 0x269E544DEACAL;
      long subscriptionKey = key ^ 0x30F0C6CF644FL;

      Object[] panelArgs = ReflectionBridge.args(panelKey);
      Method createPanel = ReflectionBridge.method(-6831259279375934412L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.detailPanel = panel;
      this.disposable = Disposer.newDisposable();
      this.context = actions;
      this.list = new SelectableList((DefaultListModel) ReflectionBridge.field(-6913686561798059620L, key).get(this), listKeyHigh, contributor, (short) listKeyMiddle, (short) listKeyLow);
      Object[] setupArgs = ReflectionBridge.args(ReflectionBridge.field(-6913611351752572974L, key).get(this), listSetupKey);
      Method setupList = ReflectionBridge.method(-6830820715986792263L, key);
      try {
        setupList.invoke(null, setupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      ((SelectableList) ReflectionBridge.field(-6913611351752572974L, key).get(this)).setSelectionMode(0);
      ((SelectableList) ReflectionBridge.field(-6913611351752572974L, key).get(this)).setExpandableItemsEnabled(true);
      AccessibleContext accessibleContext = ((SelectableList) ReflectionBridge.field(-6913611351752572974L, key).get(this)).getAccessibleContext();
      Object[] messageArgs = ReflectionBridge.args(messageKey, SelectableListPanel.decodeString(-911591850 - -(char) -4216, -911460780 + -(char) -709, (int) key), new Object[0]);
      Method message = ReflectionBridge.method(-6716330513579237519L, key);
      String accessibleName;
      try {
        accessibleName = (String) message.invoke(null, messageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      accessibleContext.setAccessibleName(accessibleName);
      Object[] scrollPaneArgs = ReflectionBridge.args(ReflectionBridge.field(-6913611351752572974L, key).get(this), scrollPaneKey);
      Method createScrollPane = ReflectionBridge.method(-6821523966795001664L, key);
      JScrollPane scrollPane;
      try {
        scrollPane = (JScrollPane) createScrollPane.invoke(null, scrollPaneArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      scrollPane.setHorizontalScrollBarPolicy(31);
      scrollPane.setBorder(JBUI.Borders.compound(JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(), 1, 0, 1, 1), JBUI.Borders.emptyTop(4)));
      ((JPanel) ReflectionBridge.field(-6913947192261947730L, key).get(this)).setBorder(JBUI.Borders.compound(JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(), 1, 0, 1, 0), JBUI.Borders.emptyRight(20)));
      GroupLayout groupLayout = new GroupLayout(this);
      this.setLayout(groupLayout);
      GroupLayout.SequentialGroup sequentialGroup = groupLayout.createSequentialGroup();
      GroupLayout.ParallelGroup parallelGroup = groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
      groupLayout.setHorizontalGroup(sequentialGroup);
      groupLayout.setVerticalGroup(parallelGroup);
      sequentialGroup.addComponent(scrollPane, -2, -2, -2).addComponent((JPanel) ReflectionBridge.field(-6913947192261947730L, key).get(this));
      parallelGroup.addComponent(scrollPane).addComponent((JPanel) ReflectionBridge.field(-6913947192261947730L, key).get(this));
      ((SelectableList) ReflectionBridge.field(-6913611351752572974L, key).get(this)).getSelectionModel().addListSelectionListener(event -> {
        try {
          long listenerKey = 110487019319248L;
          Object[] selectArgs = ReflectionBridge.args(ReflectionBridge.field(-1377090895700706347L, listenerKey).get(null), listenerKey ^ 0x6A59789498B3L, (ActionContext) ((SelectableList) ReflectionBridge.field(-1408310413154536533L, listenerKey).get(this)).getSelectedValue());
          Method selectValue = ReflectionBridge.method(-1316878486804617988L, listenerKey);
          try {
            selectValue.invoke(instructionPhaseOptions, selectArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Object[] itemsArgs = ReflectionBridge.args(ReflectionBridge.field(-6873263180423751611L, key).get(null), subscriptionKey, (Consumer<List>) items -> {
        try {
          long itemsKey = 49124140155661L;
          long updateKey = itemsKey ^ 0x4DF00EAA0219L;
          int state = BindingsUpdateBuilder.state();
          List values = items;
          if (state != 0 && values == null) {
            Object[] emptyArgs = ReflectionBridge.noArgs();
            Method emptyList = ReflectionBridge.method(-9019289199215734640L, itemsKey);
            try {
              values = (List) emptyList.invoke(null, emptyArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object[] updateArgs = ReflectionBridge.args(values, updateKey);
          Method updateItemsMethod = ReflectionBridge.method(-9175807958630819760L, itemsKey);
          try {
            updateItemsMethod.invoke(this, updateArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Method subscribeItems = ReflectionBridge.method(-6791045330868735220L, key);
      try {
        subscribeItems.invoke(instructionPhaseOptions, itemsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] actionArgs = ReflectionBridge.args(ReflectionBridge.field(-6873951951906080852L, key).get(null), subscriptionKey, (Consumer<ActionContext>) action -> {
        try {
          long actionKey = 99253123136717L;
          long selectItemKey = actionKey ^ 0xDB71EBF103AL;
          Object[] selectItemArgs = ReflectionBridge.args((int) (selectItemKey >>> 32), action, (short) (int) (selectItemKey << 32 >>> 48), (short) (int) (selectItemKey << 48 >>> 48));
          Method selectItemMethod = ReflectionBridge.method(-4653780342132466207L, actionKey);
          try {
            selectItemMethod.invoke(this, selectItemArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Method subscribeActions = ReflectionBridge.method(-6791045330868735220L, key);
      try {
        subscribeActions.invoke(instructionPhaseOptions, actionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] detailsSubscriptionArgs = ReflectionBridge.args(ReflectionBridge.field(-6873990903329912201L, key).get(null), subscriptionKey, (Consumer<Bindings>) bindings -> {
        try {
          long bindingsKey = 41897376425591L;
          Object[] rebuildArgs = ReflectionBridge.args(bindingsKey ^ 0xB5AFEE0948CL, bindings);
          Method rebuildMethod = ReflectionBridge.method(2725199853269880014L, bindingsKey);
          try {
            rebuildMethod.invoke(this, rebuildArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Method subscribeBindings = ReflectionBridge.method(-6791045330868735220L, key);
      try {
        subscribeBindings.invoke(instructionPhaseOptions, detailsSubscriptionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  void applyState(int keyHigh, short keyMiddle, short keyLow) {
  }

  @Override
  public void removeNotify() {
    try {
      Disposer.dispose((Disposable) ReflectionBridge.field(1119440926455686138L, 85928006061103L).get(this));
      super.removeNotify();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void refreshContent(long key) {
    try {
      long refreshKey = key ^ 0x56032E773EC6L;
      EditorMarker marker = (EditorMarker) ReflectionBridge.field(-7582101805160991037L, key).get(this);
      Object[] refreshArgs = ReflectionBridge.args(refreshKey);
      Method refresh = ReflectionBridge.method(-7495880899061511144L, key);
      try {
        refresh.invoke(marker, refreshArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void updateItems(@NotNull List<@NotNull ActionContext> list, long key) {
    try {
      long selectionKey = key ^ 0x764FC372C0F2L;
      long refreshKey = key ^ 0x725C48009EF2L;
      int refreshKeyHigh = (int) (refreshKey >>> 32);
      int refreshKeyMiddle = (int) (refreshKey << 32 >>> 48);
      int refreshKeyLow = (int) (refreshKey << 48 >>> 48);
      int mode = BindingsUpdateBuilder.mode();
      Object current = list;
      if (mode == 0) {
        EditorMarker marker = (EditorMarker) ReflectionBridge.field(-8967281956422294648L, key).get(this);
        Object[] selectionArgs = ReflectionBridge.args(ReflectionBridge.field(-9068118790795242223L, key).get(null), selectionKey);
        Method selection = ReflectionBridge.method(-8975250497097832698L, key);
        try {
          current = selection.invoke(marker, selectionArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      ActionContext actionContext = (ActionContext) current;
      ((DefaultListModel) ReflectionBridge.field(-9029464724207523039L, key).get(this)).clear();
      ((DefaultListModel) ReflectionBridge.field(-9029464724207523039L, key).get(this)).addAll(list);
      Object listView = ReflectionBridge.field(-9029532511876686481L, key).get(this);
      Object[] refreshArgs = ReflectionBridge.args(refreshKeyHigh, (short) refreshKeyMiddle, (short) refreshKeyLow);
      Method refresh = ReflectionBridge.method(-9029386394894511558L, key);
      try {
        refresh.invoke(listView, refreshArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // keeps the previous selection if the new items still contain it, else falls back to the first item
      boolean handled;
      if (key < 0L) {
        handled = (Boolean) current;
      } else if (actionContext != null) {
        Object[] containsArgs = ReflectionBridge.args(actionContext);
        Method contains = ReflectionBridge.method(-8983741293901327865L, key);
        try {
          handled = (Boolean) contains.invoke(list, containsArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (mode == 0 && key > 0L) {
          if (handled) {
            ((SelectableList) ReflectionBridge.field(-9029532511876686481L, key).get(this)).setSelectedValue(actionContext, true);
            return;
          }
          Object[] emptyArgs = ReflectionBridge.noArgs();
          Method isEmpty = ReflectionBridge.method(-9202768503044847411L, key);
          try {
            handled = (Boolean) isEmpty.invoke(list, emptyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } else {
        Object[] emptyArgs = ReflectionBridge.noArgs();
        Method isEmpty = ReflectionBridge.method(-9202768503044847411L, key);
        try {
          handled = (Boolean) isEmpty.invoke(list, emptyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (!handled) {
        ((SelectableList) ReflectionBridge.field(-9029532511876686481L, key).get(this)).setSelectedIndex(0);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void selectItem(@Nullable int keyHigh, @Nullable ActionContext action, short keyMiddle, short keyLow) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      if (action != null) {
        SelectableList selectableList = (SelectableList) ReflectionBridge.field(-5813128236789141364L, key).get(this);
        selectableList.setSelectedValue(action, true);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void rebuildDetails(@Nullable long key, @Nullable Bindings bindings) {
    try {
      long detailsKey = key ^ 0x322B9E59E822L;
      int state = BindingsUpdateBuilder.state();
      ((JPanel) ReflectionBridge.field(-5665890434557943812L, key).get(this)).removeAll();
      GroupLayout groupLayout = new GroupLayout((JPanel) ReflectionBridge.field(-5665890434557943812L, key).get(this));
      ((JPanel) ReflectionBridge.field(-5665890434557943812L, key).get(this)).setLayout(groupLayout);
      GroupLayout.SequentialGroup sequentialGroup = groupLayout.createSequentialGroup();
      GroupLayout.SequentialGroup sequentialGroup2 = groupLayout.createSequentialGroup();
      groupLayout.setHorizontalGroup(sequentialGroup);
      groupLayout.setVerticalGroup(sequentialGroup2);
      sequentialGroup.addGap(JBUI.scale(20));
      sequentialGroup2.addGap(JBUI.scale(20));
      if (state == 0) {
        return;
      }
      Object target = bindings;
      if (key >= 0L) {
        if (bindings != null) {
          Object[] viewArgs = ReflectionBridge.args(bindings, detailsKey, ReflectionBridge.field(-5666209115119104936L, key).get(this), ReflectionBridge.field(-5666250771088909010L, key).get(this));
          Method createView = ReflectionBridge.method(-5641192020351913658L, key);
          BindingsUpdateBuilder bindingsUpdateBuilder;
          try {
            bindingsUpdateBuilder = (BindingsUpdateBuilder) createView.invoke(null, viewArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          sequentialGroup.addComponent(bindingsUpdateBuilder);
          sequentialGroup2.addComponent(bindingsUpdateBuilder);
        }
        sequentialGroup2.addGap(JBUI.scale(8));
        ((JPanel) ReflectionBridge.field(-5665890434557943812L, key).get(this)).revalidate();
        target = ReflectionBridge.field(-5665890434557943812L, key).get(this);
      }
      ((JPanel) target).repaint();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static IllegalArgumentException wrapError(IllegalArgumentException illegalArgumentException) {
    return illegalArgumentException;
  }

  private static String decodeString(int id, int code, int salt) {
    int slot = (id ^ salt ^ 0xFFFF8677) & 65535;
    if (SelectableListPanel.decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int shift = switch (chars[0] & 255) {
        case 0 -> 116;
        case 1 -> 53;
        case 2 -> 186;
        case 3 -> 81;
        case 4 -> 239;
        case 5 -> 237;
        case 6 -> 140;
        case 7 -> 25;
        case 8 -> 158;
        case 9 -> 150;
        case 10 -> 157;
        case 11 -> 121;
        case 12 -> 127;
        case 13 -> 123;
        case 14 -> 49;
        case 15 -> 24;
        case 16 -> 132;
        case 17 -> 221;
        case 18 -> 220;
        case 19 -> 122;
        case 20 -> 184;
        case 21 -> 103;
        case 22 -> 163;
        case 23 -> 6;
        case 24 -> 182;
        case 25 -> 111;
        case 26 -> 14;
        case 27 -> 242;
        case 28 -> 226;
        case 29 -> 57;
        case 30 -> 162;
        case 31 -> 249;
        case 32 -> 96;
        case 33 -> 200;
        case 34 -> 139;
        case 35 -> 188;
        case 36 -> 44;
        case 37 -> 234;
        case 38 -> 124;
        case 39 -> 144;
        case 40 -> 230;
        case 41 -> 19;
        case 42 -> 148;
        case 43 -> 63;
        case 44 -> 117;
        case 45 -> 26;
        case 46 -> 190;
        case 47 -> 106;
        case 48 -> 40;
        case 49 -> 34;
        case 50 -> 110;
        case 51 -> 183;
        case 52 -> 73;
        case 53 -> 134;
        case 54 -> 152;
        case 55 -> 208;
        case 56 -> 253;
        case 57 -> 146;
        case 58 -> 192;
        case 59 -> 32;
        case 60 -> 48;
        case 61 -> 77;
        case 62 -> 138;
        case 63 -> 86;
        case 64 -> 22;
        case 65 -> 174;
        case 66 -> 85;
        case 67 -> 196;
        case 68 -> 246;
        case 69 -> 79;
        case 70 -> 172;
        case 71 -> 47;
        case 72 -> 235;
        case 73 -> 135;
        case 74 -> 232;
        case 75 -> 112;
        case 76 -> 241;
        case 77 -> 222;
        case 78 -> 51;
        case 79 -> 61;
        case 80 -> 191;
        case 81 -> 125;
        case 82 -> 54;
        case 83 -> 131;
        case 84 -> 202;
        case 85 -> 35;
        case 86 -> 128;
        case 87 -> 171;
        case 88 -> 245;
        case 89 -> 207;
        case 90 -> 101;
        case 91 -> 69;
        case 92 -> 30;
        case 93 -> 107;
        case 94 -> 7;
        case 95 -> 229;
        case 96 -> 10;
        case 97 -> 0;
        case 98 -> 195;
        case 99 -> 224;
        case 100 -> 83;
        case 101 -> 75;
        case 102 -> 90;
        case 103 -> 217;
        case 104 -> 240;
        case 105 -> 197;
        case 106 -> 100;
        case 107 -> 151;
        case 108 -> 33;
        case 109 -> 214;
        case 110 -> 133;
        case 111 -> 105;
        case 112 -> 5;
        case 113 -> 118;
        case 114 -> 71;
        case 115 -> 201;
        case 116 -> 155;
        case 117 -> 80;
        case 118 -> 194;
        case 119 -> 84;
        case 120 -> 58;
        case 121 -> 204;
        case 122 -> 68;
        case 123 -> 72;
        case 124 -> 52;
        case 125 -> 31;
        case 126 -> 252;
        case 127 -> 8;
        case 128 -> 50;
        case 129 -> 89;
        case 130 -> 28;
        case 131 -> 206;
        case 132 -> 177;
        case 133 -> 247;
        case 134 -> 205;
        case 135 -> 180;
        case 136 -> 238;
        case 137 -> 147;
        case 138 -> 227;
        case 139 -> 45;
        case 140 -> 154;
        case 141 -> 76;
        case 142 -> 74;
        case 143 -> 211;
        case 144 -> 166;
        case 145 -> 179;
        case 146 -> 13;
        case 147 -> 15;
        case 148 -> 159;
        case 149 -> 20;
        case 150 -> 223;
        case 151 -> 198;
        case 152 -> 175;
        case 153 -> 98;
        case 154 -> 113;
        case 155 -> 165;
        case 156 -> 213;
        case 157 -> 233;
        case 158 -> 37;
        case 159 -> 1;
        case 160 -> 215;
        case 161 -> 56;
        case 162 -> 149;
        case 163 -> 3;
        case 164 -> 21;
        case 165 -> 115;
        case 166 -> 141;
        case 167 -> 39;
        case 168 -> 59;
        case 169 -> 219;
        case 170 -> 99;
        case 171 -> 193;
        case 172 -> 16;
        case 173 -> 218;
        case 174 -> 156;
        case 175 -> 60;
        case 176 -> 87;
        case 177 -> 251;
        case 178 -> 210;
        case 179 -> 228;
        case 180 -> 168;
        case 181 -> 244;
        case 182 -> 55;
        case 183 -> 169;
        case 184 -> 94;
        case 185 -> 255;
        case 186 -> 164;
        case 187 -> 160;
        case 188 -> 29;
        case 189 -> 212;
        case 190 -> 176;
        case 191 -> 95;
        case 192 -> 170;
        case 193 -> 64;
        case 194 -> 161;
        case 195 -> 178;
        case 196 -> 173;
        case 197 -> 199;
        case 198 -> 9;
        case 199 -> 78;
        case 200 -> 126;
        case 201 -> 216;
        case 202 -> 203;
        case 203 -> 250;
        case 204 -> 91;
        case 205 -> 36;
        case 206 -> 136;
        case 207 -> 11;
        case 208 -> 114;
        case 209 -> 38;
        case 210 -> 65;
        case 211 -> 43;
        case 212 -> 4;
        case 213 -> 67;
        case 214 -> 143;
        case 215 -> 104;
        case 216 -> 93;
        case 217 -> 119;
        case 218 -> 23;
        case 219 -> 18;
        case 220 -> 46;
        case 221 -> 17;
        case 222 -> 209;
        case 223 -> 97;
        case 224 -> 41;
        case 225 -> 88;
        case 226 -> 248;
        case 227 -> 225;
        case 228 -> 130;
        case 229 -> 243;
        case 230 -> 153;
        case 231 -> 82;
        case 232 -> 167;
        case 233 -> 181;
        case 234 -> 92;
        case 235 -> 62;
        case 236 -> 236;
        case 237 -> 102;
        case 238 -> 254;
        case 239 -> 2;
        case 240 -> 231;
        case 241 -> 185;
        case 242 -> 12;
        case 243 -> 27;
        case 244 -> 109;
        case 245 -> 70;
        case 246 -> 142;
        case 247 -> 187;
        case 248 -> 145;
        case 249 -> 42;
        case 250 -> 129;
        case 251 -> 189;
        case 252 -> 66;
        case 253 -> 108;
        case 254 -> 120;
        default -> 137;
      };
      int keyBits = code ^ salt;
      int evenKey = (keyBits & 255) - shift & 255;
      int oddKey = (((keyBits & 65535) >>> 8 & 255) - shift & 255) - 0 & 255;
      for (int index = 0; index < chars.length; index++) {
        if (index % 2 == 0) {
          chars[index] = (char) (chars[index] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 255;
        } else {
          chars[index] = (char) (chars[index] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 255;
        }
      }
      SelectableListPanel.decodedStrings[slot] = new String(chars).intern();
    }
    return SelectableListPanel.decodedStrings[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
