// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Unlike Bukkit, adding or removing an effect prints to the console, and addPotionEffect always
 * returns true.
 */
public class LivingEntity extends Entity {
    private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);

    public LivingEntity(EntityType type, Location location) { super(type, location); }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.type(), effect);
        System.out.println(this + " gets " + effect.type() + " for " + effect.duration() + " ticks");
        return true;
    }

    public void removePotionEffect(PotionEffectType type) {
        if (effects.remove(type) != null) {
            System.out.println(this + " loses " + type);
        }
    }

    public PotionEffect getPotionEffect(PotionEffectType type) { return effects.get(type); }
}
