package com.intellij.ide.client.session;

import com.intellij.icons.AllIcons;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.client.common.RemoteSessionBase;
import com.intellij.ide.gdpr.Consent;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.JBColor;
import com.intellij.ui.SeparatorWithText;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBTextField;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.Alarm;
import com.intellij.util.SVGLoader;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.concurrency.EdtExecutorService;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.bean.ParsedEntry;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConsentPanel extends JPanel implements Disposable {
  private static final Logger LOG;

  private final SessionProvider provider;
  private ClientSession session;
  private ChannelBinding listener;

  private final String text;
  private final Runnable onDone;
  @Nullable private final ConsentHolder consentHolder;

  // Encoded string table and the cache of its decoded entries
  private static final String[] ENCODED_STRINGS;
  private static final String[] DECODED_STRINGS;

  static {
    String[] strings = new String[39];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char partLength = '\r';
    int position = -1;
    int seed = 49;
    boolean secondPart = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + partLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0: mask = 124; break;
          case 1: mask = 115; break;
          case 2: mask = 94; break;
          case 3: mask = 109; break;
          case 4: mask = 126; break;
          case 5: mask = 81; break;
          default: mask = 74; break;
        }
        chars[index] = (char)(chars[index] ^ (seed ^ mask));
        index++;
      }
      while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((position += partLength) < dataLength) {
        partLength = data.charAt(position);
        continue;
      }
      if (secondPart) {
        break;
      }
      data = "";
      dataLength = "".length();
      partLength = '\u0006';
      position = -1;
      seed = 124;
      secondPart = true;
    }
    ENCODED_STRINGS = strings;
    DECODED_STRINGS = new String[39];
    LOG = Logger.getInstance(ConsentPanel.class);
  }

  public ConsentPanel(@NotNull SessionProvider provider, @NotNull Runnable onDone, long key, @NotNull @NlsSafe ConsentContext context, @NotNull @NlsSafe String text) {
    this.text = text;
    this.provider = provider;
    this.onDone = onDone;
    try {
      Consent consent = context == (ConsentContext)ReflectionBridge.c(-6746806151310558342L, key).get(null)
                        ? null
                        : (Consent)invoke(ReflectionBridge.d(-6656555975938123161L, key), null, ReflectionBridge.a(key ^ 0x79cb6b36a59L));
      consentHolder = consent != null
                      ? new ConsentHolder(consent, key ^ 0x1cb3d0dd0e26L)
                      : null;
      Object callbackOwner = ReflectionBridge.c(-6755012806918830028L, key).get(this);
      invoke(ReflectionBridge.d(-6896064785010880141L, key), callbackOwner, ReflectionBridge.a(key ^ 0x6ecbe84184e1L, new ConsentCallback(this)));
      invoke(ReflectionBridge.d(-6746688050634298189L, key), this, ReflectionBridge.a(key ^ 0x4f986ab5c361L, context));

      setBackground(JBColor.background());

      invoke(ReflectionBridge.d(-6896064785010880141L, key), provider, ReflectionBridge.a(key ^ 0x6ecbe84184e1L, new PingFrame(this)));
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public void dispose() {
    try {
      long key = 140576306950208L;
      long checkKey = key ^ 0x25847298ecebL;
      int checkHigh = (int)(checkKey >>> 32);
      int checkMiddle = (int)(checkKey << 32 >>> 48);
      int checkLow = (int)(checkKey << 48 >>> 48);
      long closeKey = key ^ 0x4f2c877145d3L;
      Object binding = ReflectionBridge.c(-878644807386176871L, key).get(this);
      if ((Boolean)invoke(ReflectionBridge.d(-879223029386479347L, key), null,
                          ReflectionBridge.a(binding, checkHigh, (short)checkMiddle, (short)checkLow))) {
        invoke(ReflectionBridge.d(-878712216250562914L, key), ReflectionBridge.c(-878644807386176871L, key).get(this),
               ReflectionBridge.a(closeKey));
      }
      ClientSession clientSession = (ClientSession)ReflectionBridge.c(-879271597111090434L, key).get(this);
      if ((Boolean)invoke(ReflectionBridge.d(-879223029386479347L, key), null,
                          ReflectionBridge.a(clientSession, checkHigh, (short)checkMiddle, (short)checkLow))) {
        invoke(ReflectionBridge.d(-876990959566687270L, key), ReflectionBridge.c(-879271597111090434L, key).get(this),
               ReflectionBridge.a(closeKey));
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private void buildContent(long key, @NotNull ConsentContext context) {
    try {
      long listenKey = key ^ 0x23e194fe47d8L;
      int listenHigh = (int)(listenKey >>> 32);
      int listenMiddle = (int)(listenKey << 32 >>> 48);
      int listenLow = (int)(listenKey << 48 >>> 48);
      setLayout(new GridBagLayout());
      GridBagConstraints c = new GridBagConstraints();
      c.gridx = 0;
      c.gridy = 0;
      c.fill = GridBagConstraints.NONE;
      c.anchor = GridBagConstraints.CENTER;
      c.weightx = 1.;
      c.insets = JBInsets.emptyInsets();

      // ------ Invite code panel --------
      c.fill = GridBagConstraints.HORIZONTAL;
      JComponent myInvitePanel = (JComponent)invoke(ReflectionBridge.d(6999208493455678942L, key), this,
                                                    ReflectionBridge.a(key ^ 0x7c135f4d7f1L));
      add(myInvitePanel, c);
      c.fill = GridBagConstraints.NONE;

      // ------ Icon panel --------
      // In this panel we display a big icon that changes after a successful connection
      Icon logo = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 48);
      Icon successLogin = AllIcons.General.SuccessLogin;
      JLabel iconLabel = new JLabel();
      if (logo != null) {
        c.gridy++;
        c.insets = JBUI.insetsBottom(24);
        iconLabel.setIcon(logo);
        add(iconLabel, c);
      }

      // ------ Label text panel --------
      // In this panel we only show text, that is updated when the state changes
      c.gridy++;
      c.insets = JBInsets.emptyInsets();
      String initialText = (String)invoke(ReflectionBridge.d(6999272866182635711L, key), context,
                                          ReflectionBridge.a(ReflectionBridge.c(6999428010134532857L, key).get(this), key ^ 0x461eace8b18eL));
      JLabel textLabel = new JLabel(initialText);
      textLabel.setFont(JBFont.h1());
      add(textLabel, c);

      Object stateModel = ReflectionBridge.c(6998611671570074453L, key).get(this);
      invoke(ReflectionBridge.d(7195443182734498131L, key), stateModel, ReflectionBridge.a(listenHigh, (StateListener)val -> {
        try {
          long stateKey = 41087984083588L;
          iconLabel.setIcon(val == (ConnectionState)ReflectionBridge.c(2584008457961813898L, stateKey).get(null)
                            ? successLogin
                            : logo);
          textLabel.setText(val == (ConnectionState)ReflectionBridge.c(2584008457961813898L, stateKey).get(null)
                            ? IdeBundle.message(decodeString(1968016050 + 25385, -1968016050 - 8648, (int)stateKey),
                                                (String)ReflectionBridge.c(2381145135532192464L, stateKey).get(this))
                            : initialText);
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      }, (short)listenMiddle, (short)listenLow));
      JComponent acceptPanel = (JComponent)invoke(ReflectionBridge.d(6999310184924254143L, key), this,
                                                  ReflectionBridge.a(key ^ 0x2e7711cbd8cbL));
      JComponent editingPanel = (JComponent)invoke(ReflectionBridge.d(7006876217403602662L, key), this,
                                                   ReflectionBridge.a(key ^ 0x63ac7b0a652L));
      JComponent connectingPanel = (JComponent)invoke(ReflectionBridge.d(7006822580802896759L, key), this,
                                                      ReflectionBridge.a(key ^ 0x5dc46175828eL));
      CardLayout layout = new CardLayout();
      JPanel stackedPanel = new JPanel(layout);
      stackedPanel.setOpaque(false);
      stackedPanel.add(((ConnectionState)ReflectionBridge.c(7204256586903974127L, key).get(null)).name(), acceptPanel);
      stackedPanel.add(((ConnectionState)ReflectionBridge.c(7202749294176925603L, key).get(null)).name(), editingPanel);
      stackedPanel.add(decodeString(834260550 + (char) -8284, -834391620 - -(char) -10008, (int)key), connectingPanel);
      String shownCard = (String)invoke(ReflectionBridge.d(7007031173205148545L, key), context,
                                        ReflectionBridge.a(ReflectionBridge.c(6998611671570074453L, key).get(this), key ^ 0x1bf8669c4e84L));
      layout.show(stackedPanel, shownCard);
      if (context == (ConsentContext)ReflectionBridge.c(6989585996158406290L, key).get(null)) {
        invoke(ReflectionBridge.d(7146383598477464082L, key), ReflectionBridge.c(6998611671570074453L, key).get(this),
               ReflectionBridge.a(key ^ 0x215382f44780L, new AcceptAction(this)));
      }
      else {
        var show = new ShowPageAction(this, layout, stackedPanel);
        invoke(ReflectionBridge.d(7146383598477464082L, key), ReflectionBridge.c(6998611671570074453L, key).get(this),
               ReflectionBridge.a(key ^ 0x215382f44780L, show));
        invoke(ReflectionBridge.d(7195443182734498131L, key), ReflectionBridge.c(6998611671570074453L, key).get(this),
               ReflectionBridge.a(listenHigh, show, (short)listenMiddle, (short)listenLow));
      }

      c.gridy++;
      c.fill = GridBagConstraints.BOTH;
      c.weighty = 1.0;
      add(stackedPanel, c);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private JComponent createInviteCodePanel(long key) {
    try {
      JBBox inviteCodePanel = JBBox.createHorizontalBox();
      inviteCodePanel.setMinimumSize(new Dimension(0, 75));
      inviteCodePanel.setPreferredSize(new Dimension(0, 75));
      inviteCodePanel.setOpaque(false);
      ActionLink getNewInvite = new ActionLink(IdeBundle.message(decodeString(72219570 + 32360, 72219570 + 4232, (int)key)), ev -> {
        try {
          long linkKey = 105273158988332L;
          long checkKey = linkKey ^ 0x5e0db70ee87L;
          ClientSession clientSession = (ClientSession)ReflectionBridge.c(-1035806745727704942L, linkKey).get(this);
          if (!(Boolean)invoke(ReflectionBridge.d(-1035688050581341343L, linkKey), null,
                               ReflectionBridge.a(clientSession, (int)(checkKey >>> 32), (short)(checkKey << 32 >>> 48),
                                                  (short)(checkKey << 48 >>> 48)))) {
            return;
          }
          invoke(ReflectionBridge.d(-1028952415520132682L, linkKey), ReflectionBridge.c(-1035806745727704942L, linkKey).get(this),
                 ReflectionBridge.a(linkKey ^ 0x6f482e9947bfL));
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      });
      getNewInvite.setVisible(false);
      getNewInvite.setBorder(JBUI.Borders.empty(12));
      getNewInvite.setAlignmentX(JComponent.LEFT_ALIGNMENT);
      getNewInvite.setAlignmentY(JComponent.TOP_ALIGNMENT);
      invoke(ReflectionBridge.d(-5414441913747405341L, key), ReflectionBridge.c(-5273407312858276700L, key).get(this),
             ReflectionBridge.a(key ^ 0x2692b7009071L, new LinkAction(this, getNewInvite)));
      inviteCodePanel.add(getNewInvite);

      return inviteCodePanel;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private JComponent createAcceptPanel(long key) {
    try {
      long buttonKey = key ^ 0x7bd00a0cec68L;
      JPanel panel = new JPanel(new GridBagLayout());
      panel.setOpaque(false);
      GridBagConstraints c = new GridBagConstraints();
      c.gridx = 0;
      c.gridy = 0;
      c.fill = GridBagConstraints.NONE;
      c.anchor = GridBagConstraints.CENTER;
      c.weightx = 1.0;
      c.insets = JBUI.insetsTop(22);
      if ((ConsentHolder)ReflectionBridge.c(-4076210511581695726L, key).get(this) == null) {
        panel.add(Box.createVerticalStrut(40), c);
      }
      else {
        panel.add((ConsentHolder)ReflectionBridge.c(-4076210511581695726L, key).get(this), c);
      }
      c.gridy++;
      c.insets = JBUI.insetsTop(26);
      JButton acceptButton = (JButton)invoke(ReflectionBridge.d(-4075886038360455071L, key), null, ReflectionBridge.a(
        (int)(buttonKey >>> 32), (short)(buttonKey << 32 >>> 48), (short)(buttonKey << 48 >>> 48),
        IdeBundle.message(decodeString(-167114250 - -452, -167114250 - 1771, (int)key)),
        (ActionListener)e -> {
          try {
            long actionKey = 56021534841162L;
            invoke(ReflectionBridge.d(1935626536698452971L, actionKey), this, ReflectionBridge.a(actionKey ^ 0x4492505b8236L));
          }
          catch (Throwable t) {
            throw rethrow(t);
          }
        }));
      acceptButton.setPreferredSize(new JBDimension(121, 38));
      acceptButton.setMinimumSize(new JBDimension(121, 38));
      panel.add(acceptButton, c);
      c.gridy++;
      c.weighty = 1.0;
      c.insets = JBInsets.emptyInsets();
      panel.add(Box.createGlue(), c);
      c.gridy++;
      c.weighty = 0.0;
      c.anchor = GridBagConstraints.WEST;
      c.insets = JBUI.insets(0, 20, 20, 0);
      RemoteSessionBase sessionComponent =
        new RemoteSessionBase(key ^ 0x4d1595ff03fbL, (SessionProvider)ReflectionBridge.c(-4075170493841871609L, key).get(this));
      sessionComponent.setOpaque(false);
      panel.add(sessionComponent, c);
      return panel;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  void accept(long key) {
    try {
      if ((ConsentHolder)ReflectionBridge.c(-7427208238800245103L, key).get(this) != null) {
        invoke(ReflectionBridge.d(-7426887363098012400L, key), ReflectionBridge.c(-7427208238800245103L, key).get(this),
               ReflectionBridge.a(key ^ 0x438afc1aafe3L));
      }
      ((Runnable)ReflectionBridge.c(-7426961896609336077L, key).get(this)).run();
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private JComponent createFeedbackPanel(long key) {
    try {
      long buttonKey = key ^ 0x202eacc9c8b4L;
      // editing panel asking for feedback
      JPanel panel = new JPanel(new GridBagLayout());
      panel.setOpaque(false);
      GridBag gb = new GridBag()
        .setDefaultAnchor(GridBagConstraints.CENTER)
        .setDefaultFill(GridBagConstraints.BOTH)
        .setDefaultWeightX(1.0)
        .setDefaultInsets(JBInsets.emptyInsets());
      JEditorPane messagePane = new JEditorPane();
      messagePane.setEditable(false);
      messagePane.setContentType(decodeString(1355788080 - 32713, -1355788080 - -16351, (int)key));
      messagePane.setOpaque(false);
      // Make links work
      messagePane.addHyperlinkListener(new LinkListener(this, messagePane));
      messagePane.setAlignmentX(JComponent.CENTER_ALIGNMENT);
      JBTextField description = new JBTextField();
      invoke(ReflectionBridge.d(-2039466586793212895L, key), null, ReflectionBridge.a(description));
      description.setAlignmentX(JComponent.CENTER_ALIGNMENT);
      description.getEmptyText().setText(IdeBundle.message(decodeString(1355788080 - 32720, 1355788080 - 27051, (int)key)));
      description.setOpaque(false);
      description.addKeyListener(new FieldKeyListener(this, description));
      description.getDocument().addDocumentListener(new FieldDocumentListener(this, description));
      JButton sendButton = (JButton)invoke(ReflectionBridge.d(-2039056680594428739L, key), null, ReflectionBridge.a(
        (int)(buttonKey >>> 32), (short)(buttonKey << 32 >>> 48), (short)(buttonKey << 48 >>> 48),
        IdeBundle.message(decodeString(1355788080 - 32719, -1355788080 - -22302, (int)key)),
        (ActionListener)e -> {
          try {
            long sendKey = 61288064622345L;
            invoke(ReflectionBridge.d(2062442093991307712L, sendKey), this, ReflectionBridge.a(sendKey ^ 0x55026d9f17a7L, description));
          }
          catch (Throwable t) {
            throw rethrow(t);
          }
        }));
      sendButton.setPreferredSize(new JBDimension(121, 38));
      sendButton.setMinimumSize(new JBDimension(121, 38));
      invoke(ReflectionBridge.d(-2187812903856844644L, key), ReflectionBridge.c(-2040607852302448165L, key).get(this),
             ReflectionBridge.a(key ^ 0x7c97e381c50eL, new ConnectionStarter(this, messagePane, description, sendButton)));
      invoke(ReflectionBridge.d(-2187812903856844644L, key), ReflectionBridge.c(-2040607852302448165L, key).get(this),
             ReflectionBridge.a(key ^ 0x7c97e381c50eL, new FieldUpdateAction(this, description)));
      panel.add(messagePane, gb.nextLine().next().insets(20, 120, 0, 120));
      panel.add(description, gb.nextLine().next().insets(22, 150, 0, 150));
      panel.add(sendButton, gb.nextLine().next().insetTop(25).fillCellNone().weightx(0));
      panel.add(Box.createVerticalGlue(), gb.nextLine().next().weighty(1));
      return panel;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private void sendFeedback(long key, JTextComponent description) {
    try {
      long checkKey = key ^ 0x38e1da831405L;
      long sendKey = key ^ 0x1686bef3f49bL;
      ClientSession clientSession = (ClientSession)ReflectionBridge.c(802254543302793744L, key).get(this);
      if (!(Boolean)invoke(ReflectionBridge.d(802276481425768931L, key), null,
                           ReflectionBridge.a(clientSession, (int)(checkKey >>> 32), (short)(checkKey << 32 >>> 48),
                                              (short)(checkKey << 48 >>> 48)))) {
        invoke(ReflectionBridge.d(802468175165843867L, key), null, ReflectionBridge.a(
          description, key ^ 0x75599558f311L,
          IdeBundle.message(decodeString(791793870 + (char) -2271, -791924940 - -(char) -7901, (int)key))));
        return;
      }
      invoke(ReflectionBridge.d(802363096925654328L, key), ReflectionBridge.c(802254543302793744L, key).get(this),
             ReflectionBridge.a(description.getText().trim(), (int)(sendKey >>> 32), (short)(sendKey << 32 >>> 48),
                                (short)(sendKey << 48 >>> 48)));
      Object service = invoke(ReflectionBridge.d(665867497820776011L, key), null, ReflectionBridge.a(key ^ 0x9faa54d9a26L));
      invoke(ReflectionBridge.d(802623614098081005L, key), service, ReflectionBridge.a(key ^ 0x7f9d64764832L));
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static void putClientProperties(@NotNull JComponent jComponent, long key, @Nullable @Nls String label) {
    jComponent.putClientProperty(decodeString(-1167440490 - 4247, 1167440490 + 4900, (int)key),
                                 label != null ? decodeString(-1167440490 - 4262, 1167440490 + 2501, (int)key) : null);
    jComponent.putClientProperty(decodeString(-1167440490 - 4261, 1167440490 - 13236, (int)key), label);
  }

  private JComponent createInfoPanel(long key) {
    try {
      JPanel infoPanel = new JPanel(new GridBagLayout());
      infoPanel.setOpaque(false);
      GridBag gb = new GridBag()
        .setDefaultAnchor(GridBagConstraints.CENTER)
        .setDefaultFill(GridBagConstraints.NONE)
        .setDefaultWeightX(0, 1)
        .setDefaultWeightX(1, 0)
        .setDefaultWeightX(2, 1)
        .setDefaultWeightY(0);
      JComponent myProgressLabel = (JComponent)invoke(ReflectionBridge.d(-5050634555918300079L, key), this,
                                                      ReflectionBridge.a(key ^ 0x5d3554f86153L));
      JLabel connectingText = new JLabel(IdeBundle.message(decodeString(544333710 - 27235, 544333710 - (char) -18946, (int)key)));
      connectingText.setForeground((Color)ReflectionBridge.c(-5050563023553670900L, key).get(null));
      ActionLink myCancelLink = new ActionLink(IdeBundle.message(decodeString(544333710 - 27236, -544333710 - -(char) -10825, (int)key)), e -> {
        try {
          long linkKey = 68318163398427L;
          ExecutorService executor = AppExecutorUtil.getAppExecutorService();
          invoke(ReflectionBridge.d(7948323691852187854L, linkKey), executor, ReflectionBridge.a((Runnable)() -> {
            try {
              long taskKey = 35091302842317L;
              try {
                String url = (String)invoke(ReflectionBridge.d(-119576624299502952L, taskKey), null,
                                            ReflectionBridge.a(taskKey ^ 0x4f15d81a72e2L));
                BrowserUtil.browse(url);
              }
              catch (IOException ex) {
                ((Logger)ReflectionBridge.c(-263339735740219123L, taskKey).get(null))
                  .error(decodeString(-1420012380 - 9223, 1420012380 + 4293, (int)taskKey), ex);
              }
            }
            catch (Throwable t) {
              throw rethrow(t);
            }
          }));
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      });
      ActionLink getNewInvite = new ActionLink(IdeBundle.message(decodeString(544333710 - 27233, 544333710 - (char) -31527, (int)key)),
                                               e -> BrowserUtil.browse(decodeString(-1683332010 - -13530, -1683332010 - -10238, (int)23254636254817L)));
      JLabel waitLabel = new JLabel(IdeBundle.message(decodeString(544333710 - 27234, 544333710 - (char) -30897, (int)key)),
                                    AnimatedIcon.Default.INSTANCE, SwingConstants.LEADING);
      ActionLink myDiagnosticsButton = new ActionLink(IdeBundle.message(decodeString(544333710 - 27231, 544333710 - (char) -29550, (int)key)), e -> {
        try {
          long linkKey = 114572525124408L;
          long checkKey = linkKey ^ 0x326df4e72793L;
          Object binding = ReflectionBridge.c(4086588790527666657L, linkKey).get(this);
          if ((Boolean)invoke(ReflectionBridge.d(4085970724046287477L, linkKey), null,
                              ReflectionBridge.a(binding, (int)(checkKey >>> 32), (short)(checkKey << 32 >>> 48),
                                                 (short)(checkKey << 48 >>> 48)))) {
            invoke(ReflectionBridge.d(4086515338708585958L, linkKey), ReflectionBridge.c(4086588790527666657L, linkKey).get(this),
                   ReflectionBridge.a(linkKey ^ 0x58c5010e8eabL));
          }
          Object service = invoke(ReflectionBridge.d(4227657918053471709L, linkKey), null, ReflectionBridge.a(linkKey ^ 0x3768b29a9b0L));
          invoke(ReflectionBridge.d(4228380989204389565L, linkKey), service, ReflectionBridge.a(linkKey ^ 0x18f4edc0f7deL));
          invoke(ReflectionBridge.d(4137264110235493318L, linkKey), ReflectionBridge.c(4086221728290312896L, linkKey).get(this),
                 ReflectionBridge.a(true, linkKey ^ 0x7f6c53e878f9L, null));
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      });
      JBBox reconnectingBox = JBBox.createHorizontalBox();
      reconnectingBox.add(waitLabel);
      reconnectingBox.add(Box.createHorizontalStrut(5));
      reconnectingBox.add(myDiagnosticsButton);
      reconnectingBox.setVisible(false);
      invoke(ReflectionBridge.d(-4907199069603591463L, key), ReflectionBridge.c(-5049874064297061474L, key).get(this),
             ReflectionBridge.a(key ^ 0xf24933f9f4bL, new ReconnectFrame(this, reconnectingBox)));
      JBBox cancelBox = JBBox.createHorizontalBox();
      cancelBox.add(connectingText);
      cancelBox.add(Box.createHorizontalStrut(5));
      cancelBox.add(myCancelLink);

      cancelBox.setBorder(JBUI.Borders.empty());
      infoPanel.add(Box.createHorizontalGlue(), gb.nextLine().next());
      infoPanel.add(myProgressLabel, gb.next().insets(JBUI.insetsTop(32)));
      infoPanel.add(Box.createHorizontalGlue(), gb.next());
      infoPanel.add(cancelBox, gb.nextLine().next().coverLine(3).insetTop(22));
      infoPanel.add(reconnectingBox, gb.nextLine().next().coverLine(3).insetTop(25));
      infoPanel.add(Box.createVerticalGlue(), gb.nextLine().next().coverLine(3).weighty(1));

      infoPanel.add(getNewInvite, gb.nextLine().next().coverLine(3).insetBottom(16));
      return infoPanel;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static boolean isChecked(Subscription item, int keyHigh, short keyMiddle, short keyLow) {
    try {
      long key = (long)keyHigh << 32 | (long)keyMiddle << 48 >>> 32 | (long)keyLow << 48 >>> 48;
      long callKey = key ^ 0x53d9a497513L;
      if (item == null) {
        return false;
      }
      return !(Boolean)invoke(ReflectionBridge.d(2157743338983812817L, key), item,
                              ReflectionBridge.a((int)(callKey >>> 32), (short)(callKey << 32 >>> 48), (short)(callKey << 48 >>> 48)));
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NotNull
  private JComponent createOptionsPanel(long key) {
    try {
      long buttonKey = key ^ 0xea8888ff3a2L;
      JPanel panel = new JPanel(new GridBagLayout());
      panel.setOpaque(false);
      panel.setBorder(JBUI.Borders.empty());

      GridBag gb = new GridBag().setDefaultWeightX(1.0).setDefaultFill(GridBagConstraints.HORIZONTAL).setDefaultPaddingX(0)
        .setDefaultInsets(JBUI.emptyInsets());

      JButton continueButton = (JButton)invoke(ReflectionBridge.d(-2835580810670762069L, key), null, ReflectionBridge.a(
        (int)(buttonKey >>> 32), (short)(buttonKey << 32 >>> 48), (short)(buttonKey << 48 >>> 48),
        IdeBundle.message(decodeString(1955171190 - 30457, 1955171190 - 13590, (int)key)),
        (ActionListener)e -> {
          try {
            long actionKey = 94247962967751L;
            invoke(ReflectionBridge.d(9030482674538563592L, actionKey), this, ReflectionBridge.a(null, e, actionKey ^ 0x2da98ac0ea06L));
          }
          catch (Throwable t) {
            throw rethrow(t);
          }
        }));
      continueButton.setPreferredSize(new JBDimension(230, 38));
      continueButton.setMinimumSize(new JBDimension(230, 38));
      panel.add(continueButton, gb.nextLine().next());

      invoke(ReflectionBridge.d(-2835937041915126912L, key), this, ReflectionBridge.a(key ^ 0x43be23348393L, (Consumer<List>)consents -> {
        try {
          long listKey = 124621826752100L;
          if (!consents.isEmpty()) {
            JComponent consentHeader = (JComponent)invoke(ReflectionBridge.d(-148676345402852464L, listKey), null,
                                                          ReflectionBridge.a(listKey ^ 0x556d1e237a32L));
            panel.add(consentHeader, gb.nextLine().next().insets(5, 0, 5, 0));
            JBBox actionsPanel = (JBBox)invoke(ReflectionBridge.d(-148750023524553616L, listKey), null,
                                               ReflectionBridge.a(listKey ^ 0x4839586205b2L));

            consents.forEach((Consumer<Pair>)c -> {
              try {
                long entryKey = 132890771317478L;
                if (actionsPanel.getComponentCount() > 0) {
                  actionsPanel.add(Box.createHorizontalGlue());
                }
                JComponent button = (JComponent)invoke(ReflectionBridge.d(-2202174950637817176L, entryKey), this,
                                                       ReflectionBridge.a((ParsedEntry)c.first, (Image)c.second, entryKey ^ 0x644f38fbd96aL));
                actionsPanel.add(button);
              }
              catch (Throwable t) {
                throw rethrow(t);
              }
            });

            panel.add(actionsPanel, gb.nextLine().next());
            revalidate();
          }
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      }));

      return panel;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NotNull
  private static JBBox createSpacer(long key) {
    return new SpacerBox(0);
  }

  private JComponent createActionButton(ParsedEntry action, Image icon, long key) {
    try {
      var actionButton = new IconButton(this);
      actionButton.getAccessibleContext().setAccessibleName(
        (String)invoke(ReflectionBridge.d(4042141964082209767L, key), action, ReflectionBridge.a(key ^ 0x24ec0cceff36L)));
      actionButton.setIcon(icon != null
                           ? new ImageIcon(icon)
                           : AllIcons.General.NotificationWarning);
      actionButton.setOpaque(false);
      actionButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      actionButton.setContentAreaFilled(false);
      actionButton.addActionListener(e -> {
        try {
          long actionKey = 46973398142525L;
          invoke(ReflectionBridge.d(-3627430514113152782L, actionKey), this, ReflectionBridge.a(action, e, actionKey ^ 0x52a6822f5afcL));
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      });
      var size = actionButton.getPreferredSize();
      size.width = 30;
      actionButton.setPreferredSize(size);
      return actionButton;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private void loadAsync(long key, Consumer consumer) {
    try {
      Object source = ReflectionBridge.c(6569380491711050078L, key).get(this);
      Object future = invoke(ReflectionBridge.d(6572279371564665900L, key), source, ReflectionBridge.a(key ^ 0x7cd6ee902beeL));
      Object timed = invoke(ReflectionBridge.d(6572201399386129719L, key), future, ReflectionBridge.a(5000L, TimeUnit.MILLISECONDS));
      Object recovered = invoke(ReflectionBridge.d(6572411101329536502L, key), timed, ReflectionBridge.a((Function<Throwable, List>)error -> {
        try {
          long fallbackKey = 133544657941512L;
          return (List)invoke(ReflectionBridge.d(-755432454636544049L, fallbackKey), null, ReflectionBridge.d());
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      }));
      Object withIcons = invoke(ReflectionBridge.d(6572362004803284922L, key), recovered, ReflectionBridge.a(
        (Function<List, List>)list -> ContainerUtil.map(list, entry -> {
          try {
            long iconKey = 63300671940819L;
            Image image = (Image)invoke(ReflectionBridge.d(-6105042228677456743L, iconKey), null,
                                        ReflectionBridge.a(iconKey ^ 0x209ce8d6e7c3L, (ParsedEntry)entry));
            return new Pair(entry, image);
          }
          catch (Throwable t) {
            throw rethrow(t);
          }
        }), AppExecutorUtil.getAppExecutorService()));
      invoke(ReflectionBridge.d(6542328656750184337L, key), withIcons, ReflectionBridge.a(consumer, EdtExecutorService.getInstance()));
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static Image loadIcon(long key, ParsedEntry entry) {
    try {
      String source;
      if (UIUtil.isUnderDarcula()) {
        source = (String)invoke(ReflectionBridge.d(5513789585624522917L, key), entry, ReflectionBridge.a(key ^ 0x5be86e7a19e0L));
      }
      else {
        source = (String)invoke(ReflectionBridge.d(5513881920086883051L, key), entry, ReflectionBridge.a(key ^ 0x1ad61715ca5L));
      }
      try {
        if (source.equals(decodeString(1094303430 - 15999, 1094303430 + 2940, (int)key))) {
          String svg = decodeString(1094303430 - 16000, 1094303430 + 4348, (int)key);
          return SVGLoader.load(new ByteArrayInputStream(svg.getBytes(StandardCharsets.UTF_8)), 1.0F);
        }
        return SVGLoader.load(new URL(source), 1.0F);
      }
      catch (IOException e) {
        ((Logger)ReflectionBridge.c(5513930980379865552L, key).get(null))
          .warn(decodeString(1094303430 - 16001, -1094303430 - 8084, (int)key) + source, e);
      }
      catch (Exception e) {
        ((Logger)ReflectionBridge.c(5513930980379865552L, key).get(null))
          .error(decodeString(1094303430 - 16002, 1094303430 + 7647, (int)key), e);
      }
      return null;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private void handleAction(ParsedEntry action, ActionEvent event, long key) {
    try {
      long idKey = key ^ 0x7b517a19e363L;
      invoke(ReflectionBridge.d(-7686027007012111649L, key), ReflectionBridge.c(-7544588004886987463L, key).get(this),
             ReflectionBridge.a(key ^ 0x57f16ca9d7fcL, action));
      String actionId = action == null
                        ? decodeString(-1520018790 + -(char) -248, 1520149860 - (char) -14354, (int)key)
                        : (String)invoke(ReflectionBridge.d(-7667281240532088624L, key), action,
                                         ReflectionBridge.a((int)(idKey >>> 32), (short)(idKey << 32 >>> 48), (short)(idKey << 48 >>> 48)));
      Object collector = invoke(ReflectionBridge.d(-7686878927729296860L, key), null, ReflectionBridge.a(key ^ 0x135b2f1a0649L));
      invoke(ReflectionBridge.d(-7686380162507706835L, key), collector, ReflectionBridge.a(
        ReflectionBridge.c(-7544401376455387815L, key).get(null), ReflectionBridge.c(-7544477378190236213L, key).get(null),
        key ^ 0x16f62d471abeL, actionId, FusInputEvent.from(event)));
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @NotNull
  private static JComponent createSeparator(long key) {
    SeparatorWithText separator = new SeparatorWithText();
    separator.setCaption(IdeBundle.message(decodeString(644471190 + 29038, -644471190 + -(char) -32241, (int)key)));
    separator.setCaptionCentered(true);
    separator.setFont(JBFont.regular());
    return separator;
  }

  private void showTooltip(long key, @NotNull @Nls String message, @NotNull JComponent component) {
    try {
      JPanel panel = new JPanel();
      panel.add(new JLabel(message));
      panel.setBackground(JBColor.background());
      panel.setBorder(JBUI.Borders.customLine(JBColor.gray));
      Popup popup = (Popup)invoke(ReflectionBridge.d(7926055820590390400L, key), null, ReflectionBridge.a(component, panel));
      popup.show();
      (new Alarm(this)).addRequest(popup::hide, 3000);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static Popup createPopup(JComponent owner, JComponent message) {
    Dimension msgSize = message.getPreferredSize();
    int x = owner.getSize().width / 2 - msgSize.width / 2;
    int y = -msgSize.height - 5;
    Point location = new Point(x, y);
    SwingUtilities.convertPointToScreen(location, owner);
    PopupFactory factory = PopupFactory.getSharedInstance();
    return factory.getPopup(owner, message, location.x, location.y);
  }

  private static String decodeString(int index, int salt, int key) {
    int slot = (index ^ key ^ 0xffffcf47) & 0xffff;
    if (DECODED_STRINGS[slot] == null) {
      char[] chars = ENCODED_STRINGS[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 230; break;
        case 1: shift = 201; break;
        case 2: shift = 17; break;
        case 3: shift = 110; break;
        case 4: shift = 196; break;
        case 5: shift = 78; break;
        case 6: shift = 115; break;
        case 7: shift = 77; break;
        case 8: shift = 155; break;
        case 9: shift = 212; break;
        case 10: shift = 113; break;
        case 11: shift = 249; break;
        case 12: shift = 175; break;
        case 13: shift = 134; break;
        case 14: shift = 221; break;
        case 15: shift = 198; break;
        case 16: shift = 189; break;
        case 17: shift = 72; break;
        case 18: shift = 226; break;
        case 19: shift = 166; break;
        case 20: shift = 74; break;
        case 21: shift = 30; break;
        case 22: shift = 211; break;
        case 23: shift = 224; break;
        case 24: shift = 225; break;
        case 25: shift = 192; break;
        case 26: shift = 150; break;
        case 27: shift = 131; break;
        case 28: shift = 90; break;
        case 29: shift = 203; break;
        case 30: shift = 247; break;
        case 31: shift = 6; break;
        case 32: shift = 164; break;
        case 33: shift = 191; break;
        case 34: shift = 5; break;
        case 35: shift = 9; break;
        case 36: shift = 239; break;
        case 37: shift = 88; break;
        case 38: shift = 207; break;
        case 39: shift = 217; break;
        case 40: shift = 138; break;
        case 41: shift = 32; break;
        case 42: shift = 174; break;
        case 43: shift = 123; break;
        case 44: shift = 142; break;
        case 45: shift = 214; break;
        case 46: shift = 26; break;
        case 47: shift = 141; break;
        case 48: shift = 154; break;
        case 49: shift = 1; break;
        case 50: shift = 28; break;
        case 51: shift = 220; break;
        case 52: shift = 101; break;
        case 53: shift = 148; break;
        case 54: shift = 128; break;
        case 55: shift = 170; break;
        case 56: shift = 146; break;
        case 57: shift = 43; break;
        case 58: shift = 21; break;
        case 59: shift = 51; break;
        case 60: shift = 140; break;
        case 61: shift = 0; break;
        case 62: shift = 45; break;
        case 63: shift = 85; break;
        case 64: shift = 96; break;
        case 65: shift = 254; break;
        case 66: shift = 162; break;
        case 67: shift = 37; break;
        case 68: shift = 209; break;
        case 69: shift = 82; break;
        case 70: shift = 205; break;
        case 71: shift = 243; break;
        case 72: shift = 216; break;
        case 73: shift = 199; break;
        case 74: shift = 197; break;
        case 75: shift = 245; break;
        case 76: shift = 122; break;
        case 77: shift = 34; break;
        case 78: shift = 171; break;
        case 79: shift = 15; break;
        case 80: shift = 158; break;
        case 81: shift = 233; break;
        case 82: shift = 235; break;
        case 83: shift = 22; break;
        case 84: shift = 124; break;
        case 85: shift = 56; break;
        case 86: shift = 118; break;
        case 87: shift = 246; break;
        case 88: shift = 31; break;
        case 89: shift = 52; break;
        case 90: shift = 24; break;
        case 91: shift = 104; break;
        case 92: shift = 16; break;
        case 93: shift = 53; break;
        case 94: shift = 42; break;
        case 95: shift = 36; break;
        case 96: shift = 14; break;
        case 97: shift = 116; break;
        case 98: shift = 44; break;
        case 99: shift = 59; break;
        case 100: shift = 231; break;
        case 101: shift = 168; break;
        case 102: shift = 145; break;
        case 103: shift = 241; break;
        case 104: shift = 252; break;
        case 105: shift = 84; break;
        case 106: shift = 71; break;
        case 107: shift = 7; break;
        case 108: shift = 58; break;
        case 109: shift = 232; break;
        case 110: shift = 20; break;
        case 111: shift = 49; break;
        case 112: shift = 87; break;
        case 113: shift = 79; break;
        case 114: shift = 60; break;
        case 115: shift = 63; break;
        case 116: shift = 121; break;
        case 117: shift = 195; break;
        case 118: shift = 190; break;
        case 119: shift = 13; break;
        case 120: shift = 236; break;
        case 121: shift = 55; break;
        case 122: shift = 80; break;
        case 123: shift = 39; break;
        case 124: shift = 137; break;
        case 125: shift = 11; break;
        case 126: shift = 237; break;
        case 127: shift = 172; break;
        case 128: shift = 200; break;
        case 129: shift = 10; break;
        case 130: shift = 184; break;
        case 131: shift = 67; break;
        case 132: shift = 161; break;
        case 133: shift = 25; break;
        case 134: shift = 186; break;
        case 135: shift = 54; break;
        case 136: shift = 222; break;
        case 137: shift = 48; break;
        case 138: shift = 76; break;
        case 139: shift = 98; break;
        case 140: shift = 100; break;
        case 141: shift = 185; break;
        case 142: shift = 108; break;
        case 143: shift = 106; break;
        case 144: shift = 194; break;
        case 145: shift = 208; break;
        case 146: shift = 102; break;
        case 147: shift = 97; break;
        case 148: shift = 182; break;
        case 149: shift = 120; break;
        case 150: shift = 111; break;
        case 151: shift = 181; break;
        case 152: shift = 223; break;
        case 153: shift = 12; break;
        case 154: shift = 169; break;
        case 155: shift = 81; break;
        case 156: shift = 139; break;
        case 157: shift = 187; break;
        case 158: shift = 234; break;
        case 159: shift = 215; break;
        case 160: shift = 165; break;
        case 161: shift = 8; break;
        case 162: shift = 206; break;
        case 163: shift = 61; break;
        case 164: shift = 18; break;
        case 165: shift = 91; break;
        case 166: shift = 19; break;
        case 167: shift = 133; break;
        case 168: shift = 163; break;
        case 169: shift = 240; break;
        case 170: shift = 151; break;
        case 171: shift = 62; break;
        case 172: shift = 202; break;
        case 173: shift = 127; break;
        case 174: shift = 112; break;
        case 175: shift = 38; break;
        case 176: shift = 229; break;
        case 177: shift = 73; break;
        case 178: shift = 107; break;
        case 179: shift = 46; break;
        case 180: shift = 40; break;
        case 181: shift = 50; break;
        case 182: shift = 160; break;
        case 183: shift = 253; break;
        case 184: shift = 180; break;
        case 185: shift = 23; break;
        case 186: shift = 188; break;
        case 187: shift = 83; break;
        case 188: shift = 130; break;
        case 189: shift = 213; break;
        case 190: shift = 3; break;
        case 191: shift = 126; break;
        case 192: shift = 105; break;
        case 193: shift = 143; break;
        case 194: shift = 152; break;
        case 195: shift = 177; break;
        case 196: shift = 159; break;
        case 197: shift = 219; break;
        case 198: shift = 94; break;
        case 199: shift = 167; break;
        case 200: shift = 156; break;
        case 201: shift = 27; break;
        case 202: shift = 99; break;
        case 203: shift = 135; break;
        case 204: shift = 173; break;
        case 205: shift = 2; break;
        case 206: shift = 153; break;
        case 207: shift = 176; break;
        case 208: shift = 66; break;
        case 209: shift = 95; break;
        case 210: shift = 103; break;
        case 211: shift = 75; break;
        case 212: shift = 29; break;
        case 213: shift = 125; break;
        case 214: shift = 47; break;
        case 215: shift = 250; break;
        case 216: shift = 147; break;
        case 217: shift = 210; break;
        case 218: shift = 183; break;
        case 219: shift = 35; break;
        case 220: shift = 68; break;
        case 221: shift = 117; break;
        case 222: shift = 109; break;
        case 223: shift = 64; break;
        case 224: shift = 119; break;
        case 225: shift = 238; break;
        case 226: shift = 255; break;
        case 227: shift = 218; break;
        case 228: shift = 227; break;
        case 229: shift = 69; break;
        case 230: shift = 86; break;
        case 231: shift = 244; break;
        case 232: shift = 57; break;
        case 233: shift = 89; break;
        case 234: shift = 193; break;
        case 235: shift = 251; break;
        case 236: shift = 136; break;
        case 237: shift = 92; break;
        case 238: shift = 4; break;
        case 239: shift = 228; break;
        case 240: shift = 132; break;
        case 241: shift = 178; break;
        case 242: shift = 157; break;
        case 243: shift = 204; break;
        case 244: shift = 129; break;
        case 245: shift = 144; break;
        case 246: shift = 149; break;
        case 247: shift = 179; break;
        case 248: shift = 41; break;
        case 249: shift = 70; break;
        case 250: shift = 65; break;
        case 251: shift = 242; break;
        case 252: shift = 114; break;
        case 253: shift = 93; break;
        case 254: shift = 248; break;
        default: shift = 33; break;
      }
      int mixed = salt ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        char ch = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char)(ch ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char)(ch ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      DECODED_STRINGS[slot] = new String(chars).intern();
    }
    return DECODED_STRINGS[slot];
  }

  // Calls the method and rethrows whatever the invoked code threw
  private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
    try {
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  // Rethrows a checked exception without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
