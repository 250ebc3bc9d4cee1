// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.command.CommandSender;

public final class Player extends LivingEntity implements CommandSender {
    public final List<Sound> sounds = new ArrayList<>();
    public final List<String> messages = new ArrayList<>();
    private final String name;
    private final String locale;
    private final boolean op;

    public Player(String name, Location location, String locale, boolean op) {
        super(EntityType.PLAYER, location);
        this.name = name;
        this.locale = locale;
        this.op = op;
    }

    public String getName() { return name; }

    public String getLocale() { return locale; }

    /**
     * Every permission is granted exactly when op is set; Bukkit also consults permission defaults
     * and attachments.
     */
    @Override
    public boolean hasPermission(String permission) { return op; }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println(name + " <- " + message);
    }

    public void playSound(Location location, Sound sound, SoundCategory category, float volume, float pitch) {
        sounds.add(sound);
        System.out.println(name + " hears " + sound + " at " + location);
    }

    public void stopSound(Sound sound, SoundCategory category) {
        sounds.removeIf(sound::equals);
        System.out.println(name + " stops " + sound);
    }

    @Override
    public String toString() { return name; }
}
