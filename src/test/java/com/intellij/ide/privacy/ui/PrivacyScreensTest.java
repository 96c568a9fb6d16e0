package com.intellij.ide.privacy.ui;

import com.intellij.ide.client.model.RemoteComponent;
import org.junit.jupiter.api.Test;

import java.lang.reflect.ParameterizedType;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The privacy screens stop at their hidden string tables; each resolves (loaded without running its static init) as
 * the component the remote invoker's `resolveTarget` maps a model to, showing that model's type.
 */
class PrivacyScreensTest {
  @Test
  void eachScreenIsTheRemoteComponentOfItsModel() throws Exception {
    Map<String, String> screens = Map.of(
      "AccessSettingsPanel", "PanelState", "ConsentPanel", "ContainerMarker", "SharingSettingsPanel", "ConsentOptions2",
      "SharingSettingsPanel2", "AccessModel", "SelectableListPanel", "EditorMarker",
      "LicenseAgreementPanel", "LicenseDialogModel", "Group", "ChoiceModel");
    ClassLoader loader = getClass().getClassLoader();
    for (Map.Entry<String, String> screen : screens.entrySet()) {
      Class<?> panel = Class.forName("com.intellij.ide.privacy.ui." + screen.getKey(), false, loader);
      assertTrue(RemoteComponent.class.isAssignableFrom(panel), screen.getKey());
      ParameterizedType base = (ParameterizedType)panel.getGenericSuperclass();
      assertEquals(Class.forName("com.intellij.ide.remote." + screen.getValue(), false, loader),
                   base.getActualTypeArguments()[0], screen.getKey());
    }
    Class<?> banner = Class.forName("com.intellij.ide.privacy.ui.BannerPanel", false, loader);
    assertTrue(RemoteComponent.class.isAssignableFrom(banner));
  }
}
