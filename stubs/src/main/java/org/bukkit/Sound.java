// Stand-in for the Bukkit API.
package org.bukkit;

public enum Sound { BLOCK_BELL_USE, BLOCK_BELL_RESONATE }
