// Stand-in for the game server, with its console.
package org.bukkit;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.block.BellRingEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public final class Server {
    public final World world = new World();
    public final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) { System.out.println("console <- " + message); }

        @Override
        public boolean hasPermission(String permission) { return true; }
    };
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<?, ?> commands;
    private final JavaPlugin plugin;

    public Server(File root) throws Exception {
        Map<?, ?> description = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
        commands = (Map<?, ?>) description.get("commands");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, new File(root, "plugins/" + description.get("name")));
        plugin.onEnable();
    }

    public BukkitScheduler getScheduler() { return scheduler; }

    public PluginManager getPluginManager() { return pluginManager; }

    /**
     * Every player in the world hears the use sound here, however far away, while in the game a
     * sound at volume 1 fades out with distance.
     */
    public void ring(int x, int y, int z) throws ReflectiveOperationException {
        BellRingEvent event = new BellRingEvent(world.getBlockAt(x, y, z));
        pluginManager.callEvent(event);

        if (!event.isCancelled()) {
            for (Player player : world.getPlayers()) {
                player.playSound(new Location(world, x + 0.5D, y + 0.5D, z + 0.5D), Sound.BLOCK_BELL_USE, SoundCategory.BLOCKS, 1.0F, 1.0F);
            }
        }
    }

    /**
     * Only a command name listed in plugin.yml matches here, never an alias, and onCommand is
     * called directly. Bukkit also checks the command's plugin.yml permission first.
     */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.split(" ");

        if (commands.containsKey(words[0])) {
            plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
        } else {
            sender.sendMessage("Unknown command");
        }
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        Server server = new Server(new File(args[0]));
        World world = server.world;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));

        for (String line = in.readLine(); line != null; line = in.readLine()) {
            System.out.println("> " + line);
            String[] w = line.trim().split(" +");

            switch (w[0]) {
                case "player" -> world.add(new Player(w[1], at(world, w), w.length > 5 && !w[5].equals("op") ? w[5] : "en_us", line.endsWith(" op")));
                case "mob" -> world.add(new LivingEntity(EntityType.valueOf(w[1]), at(world, w)));
                case "block" -> world.setType(number(w[1]), number(w[2]), number(w[3]), Material.valueOf(w[4]));
                case "ring" -> server.ring(number(w[1]), number(w[2]), number(w[3]));
                case "tick" -> server.scheduler.tick(w.length > 1 ? number(w[1]) : 1);
                case "as" -> server.dispatch(world.getPlayers().stream().filter(p -> p.getName().equals(w[1])).findFirst().orElseThrow(),
                    line.substring(line.indexOf('/') + 1));
                default -> {
                    if (w[0].startsWith("/")) {
                        server.dispatch(server.console, line.trim().substring(1));
                    }
                }
            }
        }
    }

    private static Location at(World world, String[] w) {
        return new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
    }

    private static int number(String word) { return Integer.parseInt(word); }
}
