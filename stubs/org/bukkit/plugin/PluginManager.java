// Stand-in of the Bukkit API, not the product: only the members the plug-in calls (see README.md).
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
	/** The enabled plug-in of that name, or null. */
	Plugin getPlugin(String name);

	/** Hands the listener's @EventHandler methods the events they take. */
	void registerEvents(Listener listener, Plugin plugin);
}
