// Stand-in for the Bukkit API.
package org.bukkit.entity;

public enum EntityType { PLAYER, BLOCK_DISPLAY, PILLAGER, VINDICATOR, EVOKER, ILLUSIONER, RAVAGER, WITCH, ZOMBIE }
