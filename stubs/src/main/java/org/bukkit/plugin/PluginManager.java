// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BellRingEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class PluginManager {
    private final List<Map.Entry<Method, Listener>> handlers = new ArrayList<>();

    /**
     * The plugin argument is ignored, so null works here; Bukkit rejects a plugin that is not
     * enabled.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.add(Map.entry(method, listener));
            }
        }

        handlers.sort(Comparator.comparing(handler -> handler.getKey().getAnnotation(EventHandler.class).priority()));
    }

    public void callEvent(BellRingEvent event) throws ReflectiveOperationException {
        for (Map.Entry<Method, Listener> handler : handlers) {
            if (!event.isCancelled() || !handler.getKey().getAnnotation(EventHandler.class).ignoreCancelled()) {
                handler.getKey().invoke(handler.getValue(), event);
            }
        }
    }
}
