// Stand-in of the Bukkit API, not the product: only the members the plug-in calls (see README.md).
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
	/** Runs the task after delay ticks, then every period ticks (0: every tick) until cancelled. */
	BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period);
}
