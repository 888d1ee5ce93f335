// Stand-in for the Bukkit API: loads the plug-ins and hands events to their listeners.
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<String, JavaPlugin>();
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<Map.Entry<Listener, Method>>();

    /** A plug-in jar, or a folder holding plugin.yml and classes; its data folder is NAME under dataFolders. */
    public void loadPlugin(File file, File dataFolders) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] { file.getAbsoluteFile().toURI().toURL() }, getClass().getClassLoader());
        URL yml = loader.findResource("plugin.yml");
        if (yml == null) throw new IllegalArgumentException("no plugin.yml in " + file);
        PluginDescriptionFile description = new PluginDescriptionFile(yml.openStream());
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(dataFolders, description.getName()), loader);
        plugins.put(description.getName(), plugin);
    }

    public Collection<JavaPlugin> getPlugins() {
        return plugins.values();
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public boolean isPluginEnabled(String name) {
        return plugins.containsKey(name) && plugins.get(name).isEnabled();
    }

    /**
     * The plugin argument is ignored here, so a disabled plug-in can register, while Bukkit throws
     * for one.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            // EventHandler priority and ignoreCancelled are not read, so handlers run in
            // registration order, where Bukkit sorts them by priority.
            if (method.isAnnotationPresent(EventHandler.class)) handlers.add(new SimpleEntry<Listener, Method>(listener, method));
        }
    }

    /** Every handler whose parameter takes the event gets it, cancelled or not, as in Bukkit. */
    public void callEvent(Event event) {
        for (Map.Entry<Listener, Method> handler : handlers) {
            if (!handler.getValue().getParameterTypes()[0].isInstance(event)) continue;
            try {
                handler.getValue().invoke(handler.getKey(), event);
            } catch (InvocationTargetException e) {
                Bukkit.getServer().report(e.getCause());
            } catch (IllegalAccessException e) {
                Bukkit.getServer().report(e);
            }
        }
    }
}
