// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration {
    Object root;

    private Object get(String path) {
        Object value = root;

        for (String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> section ? section.get(key) : null;
        }

        return value;
    }

    public double getDouble(String path, double def) { return get(path) instanceof Number value ? value.doubleValue() : def; }

    public int getInt(String path, int def) { return get(path) instanceof Number value ? value.intValue() : def; }

    public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean value ? value : def; }

    public String getString(String path) { return getString(path, null); }

    /**
     * A value that is not a string gives the default here; Bukkit returns its text form.
     */
    public String getString(String path, String def) { return get(path) instanceof String value ? value : def; }
}
