// Stand-in for the IDE platform's application: reads every META-INF/plugin.xml on the class path and keeps
// the services, listeners and extensions they register.
package com.intellij.openapi.application;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.components.ServiceContainer;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.InputStream;
import java.net.URL;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

public class Application implements ComponentManager, Disposable, com.intellij.openapi.util.UserDataHolder {
  private final ClassLoader loader;
  private final Map<String, String> appServices = new HashMap<>();
  private final Map<String, String> projectServices = new HashMap<>();
  private final Map<String, List<Map<String, String>>> extensions = new HashMap<>();
  private final Map<String, List<String>> listeners = new HashMap<>();
  private final java.util.Set<String> pluginIds = new java.util.HashSet<>();
  private final Map<Map<String, String>, Object> extensionInstances = new ConcurrentHashMap<>();
  private final ServiceContainer services = new ServiceContainer(this, appServices);
  private final com.intellij.util.messages.MessageBus messageBus = new com.intellij.util.messages.MessageBus();

  public Application(ClassLoader loader) throws Exception {
    this.loader = loader;
    for (URL url : Collections.list(loader.getResources("META-INF/plugin.xml"))) {
      try (InputStream in = url.openStream()) {
        register(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
      }
    }
  }

  private void register(Element plugin) {
    for (Element section : children(plugin)) {
      if (section.getTagName().equals("id")) pluginIds.add(section.getTextContent().trim());
      String ns = section.getAttribute("defaultExtensionNs");
      for (Element entry : children(section)) {
        Map<String, String> attributes = attributes(entry);
        switch (section.getTagName() + "/" + entry.getTagName()) {
          case "applicationListeners/listener", "projectListeners/listener" ->
            listeners.computeIfAbsent(attributes.get("topic"), k -> new ArrayList<>()).add(attributes.get("class"));
          case "extensions/applicationService", "extensions/projectService" -> {
            String implementation = attributes.get("serviceImplementation");
            (entry.getTagName().startsWith("app") ? appServices : projectServices)
              .put(attributes.getOrDefault("serviceInterface", implementation), implementation);
            extensions.computeIfAbsent(ns + "." + entry.getTagName(), k -> new ArrayList<>()).add(attributes);
          }
          case "actions/action", "actions/group" ->
            extensions.computeIfAbsent("actions", k -> new ArrayList<>()).add(attributes);
          default -> {
            if (section.getTagName().equals("extensions")) {
              extensions.computeIfAbsent(ns + "." + entry.getTagName(), k -> new ArrayList<>()).add(attributes);
            }
          }
        }
      }
    }
  }

  private static List<Element> children(Element element) {
    List<Element> result = new ArrayList<>();
    for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
      if (node instanceof Element child) result.add(child);
    }
    return result;
  }

  private static Map<String, String> attributes(Element element) {
    Map<String, String> result = new LinkedHashMap<>();
    NamedNodeMap map = element.getAttributes();
    for (int i = 0; i < map.getLength(); i++) result.put(map.item(i).getNodeName(), map.item(i).getNodeValue());
    return result;
  }

  /** The declarations of an extension point, each as its attributes. */
  public List<Map<String, String>> getExtensionDeclarations(String extensionPoint) {
    return extensions.getOrDefault(extensionPoint, List.of());
  }

  /** The instance of one declaration, created once from its implementation class. */
  public Object getExtensionInstance(Map<String, String> declaration) {
    return extensionInstances.computeIfAbsent(declaration, d -> {
      String className = d.getOrDefault("implementation", d.getOrDefault("implementationClass", d.getOrDefault("instance", d.get("class"))));
      try {
        var constructor = Class.forName(className, true, loader).getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
      }
      catch (ReflectiveOperationException e) {
        throw new IllegalStateException("Cannot create extension " + className, e);
      }
    });
  }

  /** Whether a plugin.xml on the class path has the id. */
  public boolean hasPlugin(String id) {
    return pluginIds.contains(id);
  }

  public List<String> getListenerClasses(String topic) {
    return listeners.getOrDefault(topic, List.of());
  }

  public Map<String, String> getProjectServiceImplementations() {
    return projectServices;
  }

  public ClassLoader getClassLoader() {
    return loader;
  }

  @Override
  public <T> T getService(Class<T> serviceClass) {
    return services.get(serviceClass);
  }

  /** Runs the runnable later on the event dispatch thread. */
  public void invokeLater(Runnable runnable) {
    javax.swing.SwingUtilities.invokeLater(runnable);
  }

  /** Runs the runnable later on the event dispatch thread (there are no modal dialogs to wait for here). */
  public void invokeLater(Runnable runnable, ModalityState state) {
    invokeLater(runnable);
  }

  /** The application-wide message bus. */
  public com.intellij.util.messages.MessageBus getMessageBus() {
    return messageBus;
  }

  /** Runs the runnable on the event dispatch thread and waits for it. */
  public void invokeAndWait(Runnable runnable) {
    if (javax.swing.SwingUtilities.isEventDispatchThread()) {
      runnable.run();
      return;
    }
    try {
      javax.swing.SwingUtilities.invokeAndWait(runnable);
    }
    catch (InterruptedException | java.lang.reflect.InvocationTargetException e) {
      throw new RuntimeException(e);
    }
  }

  public boolean isDispatchThread() {
    return javax.swing.SwingUtilities.isEventDispatchThread();
  }

  /** Whether this thread runs inside ReadAction.compute. */
  public boolean holdsReadLock() {
    return ReadAction.isHeld();
  }

  public boolean isHeadlessEnvironment() {
    return java.awt.GraphicsEnvironment.isHeadless();
  }

  public boolean isDisposed() {
    return disposed;
  }

  /** Ends the application: disposes it; the launcher's process ends when its starter returns. */
  public void exit(boolean force, boolean exitConfirmed, boolean restart) {
    dispose();
  }

  private volatile boolean disposed;

  @Override
  public void dispose() {
    disposed = true;
  }

  private final Map<com.intellij.openapi.util.Key<?>, Object> userData = new ConcurrentHashMap<>();

  @SuppressWarnings("unchecked")
  public <T> T getUserData(com.intellij.openapi.util.Key<T> key) {
    return (T)userData.get(key);
  }

  public <T> void putUserData(com.intellij.openapi.util.Key<T> key, T value) {
    if (value == null) userData.remove(key);
    else userData.put(key, value);
  }
}
