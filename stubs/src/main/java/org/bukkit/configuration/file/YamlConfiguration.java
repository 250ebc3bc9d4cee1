// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;

import org.yaml.snakeyaml.Yaml;

public final class YamlConfiguration extends FileConfiguration {
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();

        if (file.isFile()) {
            try {
                config.root = new Yaml().load(Files.readString(file.toPath()));
            } catch (IOException e) {
                // Bukkit logs read failures and returns an empty configuration.
                throw new UncheckedIOException(e);
            }
        }

        return config;
    }
}
