// Stand-in of the Bukkit API, not the product: only the members the plug-in calls (see README.md).
package org.bukkit;

/** AIR, an empty hand, and a few items to hold. */
public enum Material {
	AIR, STICK, PAPER, COMPASS, DIAMOND_SWORD
}
