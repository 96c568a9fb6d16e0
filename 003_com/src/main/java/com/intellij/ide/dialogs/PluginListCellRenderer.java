package com.intellij.ide.dialogs;

import com.intellij.account.state.TimeService;
import com.intellij.icons.AllIcons;
import com.intellij.ide.remote.ActionContext;
import com.intellij.ide.remote.Channel2;
import com.intellij.ide.client.ClientBundle;
import com.intellij.ide.client.RemoteNotificationBridge;
import com.intellij.ide.client.service.LocalTimeService;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.ide.plugins.newui.PluginLogoApi;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.GroupHeaderSeparator;
import com.intellij.ui.JBColor;
import com.intellij.ui.LayeredIcon;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.popup.list.SelectablePanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.intellij.util.ui.accessibility.AccessibleContextUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

public final class PluginListCellRenderer implements ListCellRenderer {
  private final Map<String, Icon> iconCache = new HashMap<>();
  private final ClientContext listModel;

  private boolean opaqueRows = true;

  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  static {
    String[] strings = new String[18];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\u0004';
    int position = -1;
    outer:
    while (true) {
      int seed = 63;
      position++;
      String chunk = packed.substring(position, position + chunkLength);
      int stage = -1;
      while (true) {
        char[] chars = chunk.toCharArray();
        int length = chars.length;
        int index = 0;
        boolean bounded = length > 1;
        while (true) {
          if (bounded) {
            if (length <= index) {
              String decoded = new String(chars).intern();
              switch (stage) {
                case 0:
                  strings[count++] = decoded;
                  if ((position += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(position);
                    break;
                  }
                  break outer;
                default:
                  strings[count++] = decoded;
                  if ((position += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(position);
                    continue outer;
                  }
                  packed = "";
                  packedLength = "".length();
                  chunkLength = '\u0011';
                  position = -1;
                  break;
              }
              seed = 122;
              position++;
              chunk = packed.substring(position, position + chunkLength);
              stage = 0;
              break;
            }
            bounded = false;
            continue;
          }
          int mask;
          switch (index % 7) {
            case 0: mask = 64; break;
            case 1: mask = 49; break;
            case 2: mask = 85; break;
            case 3: mask = 74; break;
            case 4: mask = 73; break;
            case 5: mask = 26; break;
            default: mask = 83; break;
          }
          chars[index] = (char) (chars[index] ^ (seed ^ mask));
          index++;
          bounded = true;
        }
      }
    }
    encryptedStrings = strings;
    decryptedStrings = new String[18];
  }

  public PluginListCellRenderer(long key, ClientContext listModel) {
    loadPlugins((Consumer<List<IdeaPluginDescriptor>>)it -> {
      for (IdeaPluginDescriptor descriptor : it) {
        if (descriptor.getProductCode() == null) {
          continue;
        }

        Icon icon = PluginLogoApi.getIcon(descriptor, 40 , 40, null);
        iconCache.put(descriptor.getProductCode(), icon);
      }
    });

    this.listModel = listModel;
  }

  private static void loadPlugins(Consumer<List<IdeaPluginDescriptor>> consumer) {
    if (PluginManagerCore.arePluginsInitialized()) {
      consumer.accept(Arrays.asList(PluginManagerCore.getPlugins()));
      return;
    }

    // plugins are not loaded yet: deliver them on the EDT once they are
    CompletableFuture enabledPluginRawList = PluginManagerCore.INSTANCE.getEnabledPluginRawList();
    enabledPluginRawList.thenAcceptAsync(consumer, (Executor) runnable -> SwingUtilities.invokeLater(runnable));
  }

  public void setOpaqueRows(long key, boolean value) {
    opaqueRows = value;
  }

  @Override
  public Component getListCellRendererComponent(JList list,
                                                Object value,
                                                int index,
                                                boolean selected,
                                                boolean hasFocus) {
    long key = 29254190266179L;
    return createRowComponent(list, key ^ 0x1e8c0a5b71eaL, (ActionContext)value, index, selected, hasFocus);
  }

  public Component createRowComponent(final JList list,
                                      final long key,
                                      final ActionContext value,
                                      final int index,
                                      final boolean selected,
                                      final boolean hasFocus) {
    final JPanel content = new JPanel(new BorderLayout());
    content.setOpaque(false);

    final Color fg = UIUtil.getListForeground(selected, true);

    final Channel2 remoteSessionBase = listModel.getChannel(key ^ 0x5b9d73eb17e3L, value);
    final TimeService timezone = remoteSessionBase != null ? remoteSessionBase.getId(key ^ 0x4f73c5b92418L) : null;
    final long systemKey = key ^ 0x4b2dfda2619cL;
    final long timingKey = key ^ 0x300106dc3990L;
    final boolean disabledChannel =
      !RemoteNotificationBridge.systemChannels((int) (systemKey >>> 32), value, (short) (systemKey << 32 >>> 48), (short) (systemKey << 48 >>> 48)) &&
      (timezone == null || timezone.getFollowTiming(timingKey));

    final JLabel label = new JLabel(getPluginIcon(key ^ 0x42574ee18f5eL, value, disabledChannel));

    label.setBorder(JBUI.Borders.empty(6, 10));
    content.add(label, decode(1338355770 - 25936, -1338355770 - -(char) -32061, (int) key));

    final Box namePanel = new JBBox(BoxLayout.Y_AXIS);
    namePanel.add(Box.createVerticalGlue());
    namePanel.setBorder(JBUI.Borders.emptyRight(10));

    final JLabel nameLabel = new JLabel(getTitle(key ^ 0x1b131f92b722L, value));
    final Font font = nameLabel.getFont();
    nameLabel.setFont(font.deriveFont(13f).deriveFont(Font.BOLD));
    nameLabel.setForeground(fg);
    namePanel.add(nameLabel);
    namePanel.add(Box.createVerticalStrut(JBUI.scale(3)));

    final JLabel subtitleLabel = new JLabel(getSubtitle(value, key ^ 0x686c7184f16eL));

    subtitleLabel.setForeground(timezone != null && timezone.getFollowTiming(timingKey)
                                ? (selected ? getFallbackColor() : getAccentColor(key ^ 0x7857c156a811L))
                                : fg);

    if (!SystemInfo.isWindows) {
      final Font subFont = subtitleLabel.getFont();
      subtitleLabel.setFont(subFont.deriveFont(subFont.getSize() - 1.0f));
    }

    namePanel.add(subtitleLabel);
    namePanel.add(Box.createVerticalGlue());
    content.add(namePanel, decode(1338355770 - 25935, -1338355770 - -(char) -21172, (int) key));

    final SelectablePanel selectablePanel = SelectablePanel.wrap(content);

    if (!opaqueRows) {
      selectablePanel.setOpaque(false);
    }

    if (selected) {
      selectablePanel.setSelectionColor(UIUtil.getListBackground(selected, true));
    }
    selectablePanel.setBackground(UIUtil.getListBackground());
    selectablePanel.setSelectionArc(JBUI.CurrentTheme.Popup.Selection.ARC.get());

    final JBInsets padding = JBUI.insets(0, JBUI.CurrentTheme.Popup.Selection.LEFT_RIGHT_INSET.get());
    selectablePanel.setSelectionInsets(padding);
    selectablePanel.setBorder(JBUI.Borders.empty(padding));

    JPanel groupPanel = selectablePanel;

    final long selectionKey = key ^ 0x486f1c901904L;
    final long bundleKey = key ^ 0x4633bd96accbL;
    final long separatorKey = key ^ 0x39489854958L;
    final int separatorKeyHigh = (int) (separatorKey >>> 32);
    final short separatorKeyMiddle = (short) (separatorKey << 32 >>> 48);
    final short separatorKeyLow = (short) (separatorKey << 48 >>> 48);

    if (isSelectedPlugin(value, selectionKey) &&
        (index == 0 || !isSelectedPlugin((ActionContext)list.getModel().getElementAt(index - 1), selectionKey))) {
      String group = ClientBundle.message(bundleKey, decode(1338355770 - 25938, -1338355770 - -(char) -21984, (int) key), new Object[0]);
      groupPanel = wrapWithSeparator(list, selectablePanel, separatorKeyHigh, separatorKeyMiddle, group, separatorKeyLow, false);
    }
    else if (!isSelectedPlugin(value, selectionKey) && index == 0) {
      String group = ClientBundle.message(bundleKey, decode(1338355770 - 25937, -1338355770 - -(char) -23601, (int) key), new Object[0]);
      groupPanel = wrapWithSeparator(list, selectablePanel, separatorKeyHigh, separatorKeyMiddle, group, separatorKeyLow, true);
    }

    groupPanel.getAccessibleContext().setAccessibleName(AccessibleContextUtil.combineAccessibleStrings(
      nameLabel.getText(), decode(1338355770 - 25932, 1338355770 - (char) -22888, (int) key), subtitleLabel.getText()));
    if (!opaqueRows) {
      groupPanel.setOpaque(false);
    }

    return groupPanel;
  }

  private @Nls String getTitle(final long key, final ActionContext value) {
    if (value == ActionContext.ACTION_WITHOUT_ENTITY) {
      return ClientBundle.message(key ^ 0x5d20a2041be9L, decode(1347923880 + 20005, 1347923880 - 5785, (int) key), new Object[0]);
    }
    return listModel.getTitle(value);
  }

  @NotNull
  private JPanel wrapWithSeparator(final JList list,
                                   final SelectablePanel mainPanel,
                                   @Nls final int keyHigh,
                                   final short keyMiddle,
                                   @Nls final String text,
                                   final short keyLow,
                                   final boolean hideLine) {
    final long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    final Box box = new JBBox(BoxLayout.X_AXIS);
    box.setOpaque(opaqueRows);

    box.setBackground(list.getBackground());

    final GroupHeaderSeparator separator = new GroupHeaderSeparator(new JBInsets(0, 20, 8, 0));
    separator.setCaption(text);
    separator.setHideLine(hideLine);
    separator.setCaptionCentered(false);
    box.add(separator);

    final JPanel panel = new PluginGroupPanel(this, new BorderLayout());
    panel.add(mainPanel, decode(-968869440 - 13836, 968869440 - 791, (int) key));
    panel.add(box, decode(-968869440 - 13835, 968869440 - 7242, (int) key));

    return panel;
  }

  private boolean isSelectedPlugin(final ActionContext value, final long key) {
    boolean equals = value.equals(listModel.getIdeVersionName(key ^ 0x2533a9354f18L));
    return !equals;
  }

  private @NlsContexts.Label String getSubtitle(final ActionContext value, final long key) {
    final long systemKey = key ^ 0x23418c2690f2L;
    if (value == ActionContext.ACTION_WITHOUT_ENTITY ||
        RemoteNotificationBridge.systemChannels((int) (systemKey >>> 32), value, (short) (systemKey << 32 >>> 48), (short) (systemKey << 48 >>> 48))) {
      return " ";
    }

    Channel2 remoteSessionBase = listModel.getChannel(key ^ 0x33f1026fe68dL, value);

    TimeService timezone = remoteSessionBase != null ? remoteSessionBase.getId(key ^ 0x271fb43dd576L) : null;

    final long bundleKey = key ^ 0x2e5fcc125da5L;
    if (timezone == null) {
      if (isSelectedPlugin(value, key ^ 0x20036d14e86aL)) {
        return ClientBundle.message(bundleKey, decode(1044496830 - 1586, -1044496830 - -154, (int) key), new Object[0]);
      }
      return ClientBundle.message(bundleKey, decode(1044496830 - 1585, 1044496830 + 3462, (int) key), new Object[0]);
    }

    if (timezone.getFollowTiming(key ^ 0x586d7758c8feL)) {
      return ClientBundle.message(bundleKey, decode(1044496830 - 1584, -1044496830 - -1549, (int) key), new Object[0]);
    }

    final long dateKey = key ^ 0x6675787452ebL;
    Date date = timezone.getDate((int) (dateKey >>> 32), (short) (dateKey << 32 >>> 48), (short) (dateKey << 48 >>> 48));
    if (date == null || timezone instanceof LocalTimeService) {
      return ClientBundle.message(bundleKey, decode(1044496830 - 1583, -1044496830 - -5474, (int) key), new Object[0]);
    }

    return ClientBundle.message(bundleKey, decode(1044496830 - 1590, 1044496830 - 624, (int) key), new Object[]{});
  }

  private Icon getPluginIcon(final long key, final ActionContext value, final boolean disabledChannel) {
    Icon defaultIcon;
    if (isSelectedPlugin(value, key ^ 0xa385271965aL)) {
      defaultIcon = iconCache.get(value.ensureCachedState(key ^ 0x17e4d72941c0L));
    }
    else {
      defaultIcon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 40);
    }

    if (value == ActionContext.ACTION_WITHOUT_ENTITY) {
      defaultIcon = AllIcons.Plugins.PluginLogo;
    }
    if (defaultIcon == null) {
      defaultIcon = AllIcons.Plugins.PluginLogo;
    }

    if (disabledChannel) {
      LayeredIcon layeredIcon = new LayeredIcon(2);
      layeredIcon.setIcon(defaultIcon, 0, 0);
      layeredIcon.setIcon(AllIcons.Plugins.Disabled, 1, 6);
      defaultIcon = layeredIcon;
    }
    return defaultIcon;
  }

  @NotNull
  private static JBColor getAccentColor(final long key) {
    final JBColor color = JBColor.namedColor(decode(-1902874260 + -(char) -29066, -1902874260 + -(char) -25892, (int) key),
                                             new JBColor(new Color(13050413), DarculaColors.RED));
    return color;
  }

  private static JBColor getFallbackColor() {
    return JBColor.PINK;
  }

  private static String decode(int first, int second, int key) {
    int slot = (first ^ key ^ 0x4c43) & 0xffff;
    if (decryptedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 139; break;
        case 1: shift = 217; break;
        case 2: shift = 148; break;
        case 3: shift = 246; break;
        case 4: shift = 209; break;
        case 5: shift = 111; break;
        case 6: shift = 19; break;
        case 7: shift = 163; break;
        case 8: shift = 251; break;
        case 9: shift = 16; break;
        case 10: shift = 174; break;
        case 11: shift = 133; break;
        case 12: shift = 152; break;
        case 13: shift = 93; break;
        case 14: shift = 40; break;
        case 15: shift = 7; break;
        case 16: shift = 255; break;
        case 17: shift = 175; break;
        case 18: shift = 228; break;
        case 19: shift = 166; break;
        case 20: shift = 60; break;
        case 21: shift = 181; break;
        case 22: shift = 247; break;
        case 23: shift = 253; break;
        case 24: shift = 172; break;
        case 25: shift = 101; break;
        case 26: shift = 39; break;
        case 27: shift = 61; break;
        case 28: shift = 158; break;
        case 29: shift = 212; break;
        case 30: shift = 207; break;
        case 31: shift = 180; break;
        case 32: shift = 99; break;
        case 33: shift = 252; break;
        case 34: shift = 236; break;
        case 35: shift = 26; break;
        case 36: shift = 8; break;
        case 37: shift = 173; break;
        case 38: shift = 109; break;
        case 39: shift = 219; break;
        case 40: shift = 235; break;
        case 41: shift = 196; break;
        case 42: shift = 138; break;
        case 43: shift = 179; break;
        case 44: shift = 51; break;
        case 45: shift = 241; break;
        case 46: shift = 242; break;
        case 47: shift = 125; break;
        case 48: shift = 239; break;
        case 49: shift = 130; break;
        case 50: shift = 188; break;
        case 51: shift = 13; break;
        case 52: shift = 80; break;
        case 53: shift = 234; break;
        case 54: shift = 2; break;
        case 55: shift = 186; break;
        case 56: shift = 177; break;
        case 57: shift = 63; break;
        case 58: shift = 215; break;
        case 59: shift = 240; break;
        case 60: shift = 29; break;
        case 61: shift = 18; break;
        case 62: shift = 190; break;
        case 63: shift = 197; break;
        case 64: shift = 55; break;
        case 65: shift = 164; break;
        case 66: shift = 62; break;
        case 67: shift = 49; break;
        case 68: shift = 30; break;
        case 69: shift = 52; break;
        case 70: shift = 98; break;
        case 71: shift = 100; break;
        case 72: shift = 198; break;
        case 73: shift = 75; break;
        case 74: shift = 230; break;
        case 75: shift = 81; break;
        case 76: shift = 161; break;
        case 77: shift = 184; break;
        case 78: shift = 254; break;
        case 79: shift = 157; break;
        case 80: shift = 10; break;
        case 81: shift = 222; break;
        case 82: shift = 82; break;
        case 83: shift = 150; break;
        case 84: shift = 227; break;
        case 85: shift = 56; break;
        case 86: shift = 31; break;
        case 87: shift = 193; break;
        case 88: shift = 88; break;
        case 89: shift = 154; break;
        case 90: shift = 224; break;
        case 91: shift = 103; break;
        case 92: shift = 33; break;
        case 93: shift = 176; break;
        case 94: shift = 208; break;
        case 95: shift = 6; break;
        case 96: shift = 113; break;
        case 97: shift = 96; break;
        case 98: shift = 216; break;
        case 99: shift = 131; break;
        case 100: shift = 244; break;
        case 101: shift = 90; break;
        case 102: shift = 183; break;
        case 103: shift = 128; break;
        case 104: shift = 144; break;
        case 105: shift = 167; break;
        case 106: shift = 102; break;
        case 107: shift = 204; break;
        case 108: shift = 214; break;
        case 109: shift = 170; break;
        case 110: shift = 112; break;
        case 111: shift = 210; break;
        case 112: shift = 156; break;
        case 113: shift = 248; break;
        case 114: shift = 92; break;
        case 115: shift = 149; break;
        case 116: shift = 66; break;
        case 117: shift = 237; break;
        case 118: shift = 43; break;
        case 119: shift = 106; break;
        case 120: shift = 9; break;
        case 121: shift = 57; break;
        case 122: shift = 0; break;
        case 123: shift = 142; break;
        case 124: shift = 245; break;
        case 125: shift = 27; break;
        case 126: shift = 73; break;
        case 127: shift = 28; break;
        case 128: shift = 122; break;
        case 129: shift = 155; break;
        case 130: shift = 83; break;
        case 131: shift = 108; break;
        case 132: shift = 141; break;
        case 133: shift = 34; break;
        case 134: shift = 79; break;
        case 135: shift = 97; break;
        case 136: shift = 110; break;
        case 137: shift = 64; break;
        case 138: shift = 53; break;
        case 139: shift = 165; break;
        case 140: shift = 91; break;
        case 141: shift = 187; break;
        case 142: shift = 59; break;
        case 143: shift = 21; break;
        case 144: shift = 162; break;
        case 145: shift = 206; break;
        case 146: shift = 89; break;
        case 147: shift = 87; break;
        case 148: shift = 202; break;
        case 149: shift = 153; break;
        case 150: shift = 37; break;
        case 151: shift = 5; break;
        case 152: shift = 213; break;
        case 153: shift = 23; break;
        case 154: shift = 36; break;
        case 155: shift = 221; break;
        case 156: shift = 147; break;
        case 157: shift = 86; break;
        case 158: shift = 201; break;
        case 159: shift = 114; break;
        case 160: shift = 105; break;
        case 161: shift = 42; break;
        case 162: shift = 123; break;
        case 163: shift = 168; break;
        case 164: shift = 48; break;
        case 165: shift = 25; break;
        case 166: shift = 182; break;
        case 167: shift = 22; break;
        case 168: shift = 185; break;
        case 169: shift = 44; break;
        case 170: shift = 233; break;
        case 171: shift = 250; break;
        case 172: shift = 229; break;
        case 173: shift = 14; break;
        case 174: shift = 160; break;
        case 175: shift = 78; break;
        case 176: shift = 46; break;
        case 177: shift = 11; break;
        case 178: shift = 151; break;
        case 179: shift = 38; break;
        case 180: shift = 129; break;
        case 181: shift = 126; break;
        case 182: shift = 223; break;
        case 183: shift = 199; break;
        case 184: shift = 94; break;
        case 185: shift = 20; break;
        case 186: shift = 65; break;
        case 187: shift = 1; break;
        case 188: shift = 69; break;
        case 189: shift = 120; break;
        case 190: shift = 127; break;
        case 191: shift = 107; break;
        case 192: shift = 67; break;
        case 193: shift = 68; break;
        case 194: shift = 192; break;
        case 195: shift = 218; break;
        case 196: shift = 231; break;
        case 197: shift = 58; break;
        case 198: shift = 124; break;
        case 199: shift = 146; break;
        case 200: shift = 136; break;
        case 201: shift = 220; break;
        case 202: shift = 243; break;
        case 203: shift = 205; break;
        case 204: shift = 121; break;
        case 205: shift = 115; break;
        case 206: shift = 76; break;
        case 207: shift = 70; break;
        case 208: shift = 117; break;
        case 209: shift = 200; break;
        case 210: shift = 95; break;
        case 211: shift = 71; break;
        case 212: shift = 191; break;
        case 213: shift = 35; break;
        case 214: shift = 195; break;
        case 215: shift = 77; break;
        case 216: shift = 194; break;
        case 217: shift = 143; break;
        case 218: shift = 84; break;
        case 219: shift = 72; break;
        case 220: shift = 178; break;
        case 221: shift = 225; break;
        case 222: shift = 4; break;
        case 223: shift = 32; break;
        case 224: shift = 24; break;
        case 225: shift = 171; break;
        case 226: shift = 3; break;
        case 227: shift = 85; break;
        case 228: shift = 135; break;
        case 229: shift = 145; break;
        case 230: shift = 169; break;
        case 231: shift = 203; break;
        case 232: shift = 50; break;
        case 233: shift = 159; break;
        case 234: shift = 140; break;
        case 235: shift = 238; break;
        case 236: shift = 249; break;
        case 237: shift = 104; break;
        case 238: shift = 17; break;
        case 239: shift = 137; break;
        case 240: shift = 226; break;
        case 241: shift = 211; break;
        case 242: shift = 232; break;
        case 243: shift = 54; break;
        case 244: shift = 15; break;
        case 245: shift = 189; break;
        case 246: shift = 41; break;
        case 247: shift = 74; break;
        case 248: shift = 116; break;
        case 249: shift = 119; break;
        case 250: shift = 12; break;
        case 251: shift = 132; break;
        case 252: shift = 118; break;
        case 253: shift = 47; break;
        case 254: shift = 45; break;
        default: shift = 134; break;
      }
      int mixed = second ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int index = 0; index < chars.length; index++) {
        char c = chars[index];
        if (index % 2 == 0) {
          chars[index] = (char) (c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
        }
        else {
          chars[index] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
        }
      }
      decryptedStrings[slot] = new String(chars).intern();
    }
    return decryptedStrings[slot];
  }
}
