// Stand-in for the Bukkit API.
package org.bukkit.command;

public final class Command {
}
