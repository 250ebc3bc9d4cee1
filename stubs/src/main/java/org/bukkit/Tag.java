// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.Set;

import org.bukkit.entity.EntityType;

/**
 * The raider tag here is a fixed six-type set, not server-loaded tag data.
 */
public record Tag<T>(Set<T> values) {
    public static final Tag<EntityType> ENTITY_TYPES_RAIDERS = new Tag<>(Set.of(EntityType.PILLAGER, EntityType.VINDICATOR,
        EntityType.EVOKER, EntityType.ILLUSIONER, EntityType.RAVAGER, EntityType.WITCH));

    public boolean isTagged(T value) { return values.contains(value); }
}
