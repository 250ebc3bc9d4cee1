// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.file.*;

public class JavaPlugin {
    private Server server;
    private File dataFolder;
    private FileConfiguration config;

    public final void init(Server server, File dataFolder) {
        this.server = server;
        this.dataFolder = dataFolder;
    }

    public final Server getServer() { return server; }

    public final File getDataFolder() { return dataFolder; }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }

        return config;
    }

    /**
     * Only the data-folder file is read; Bukkit also uses the jar's config.yml as defaults for
     * missing keys.
     */
    public void reloadConfig() { config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml")); }

    public void saveDefaultConfig() { saveResource("config.yml", false); }

    public void saveResource(String name, boolean replace) {
        File file = new File(dataFolder, name);

        if (file.exists() && !replace) {
            return;
        }

        try (InputStream in = getClass().getClassLoader().getResourceAsStream(name)) {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), in.readAllBytes());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void onEnable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
}
