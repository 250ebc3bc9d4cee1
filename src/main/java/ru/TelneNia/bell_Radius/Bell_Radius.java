/*
 * Starts the plug-in by copying config.yml and textconfig.yml into the data folder when they are
 * missing, then loading the texts and building a BellService from the parsed BellConfig. The
 * registered BellRingListener shares that BellService, so a reload updates the one instance and
 * the listener needs no new registration.
 */
package ru.TelneNia.bell_Radius;

import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public final class Bell_Radius extends JavaPlugin {
    private TextConfig textConfig;
    private BellService bellService;

    @Override
    public void onEnable() {
        // Neither call overwrites a file that is already in the data folder, so edits are kept.
        saveDefaultConfig();
        saveResource("textconfig.yml", false);

        textConfig = new TextConfig(this);
        textConfig.reload();
        bellService = new BellService(this);
        bellService.reload(BellConfig.from(getConfig()));

        getServer().getPluginManager().registerEvents(new BellRingListener(this, bellService), this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("bellradius.reload")) {
            textConfig.send(sender, "no-permission", null);
            return true;
        }

        if (args.length != 1 || !args[0].equalsIgnoreCase("reload")) {
            textConfig.send(sender, "usage", Map.of("label", label));
            return true;
        }

        // reloadConfig has to run first, or BellConfig.from would parse the values already held in
        // memory.
        reloadConfig();
        textConfig.reload();
        bellService.reload(BellConfig.from(getConfig()));
        textConfig.send(sender, "reloaded", null);
        return true;
    }
}
