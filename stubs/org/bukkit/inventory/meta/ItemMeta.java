// Stand-in of the Bukkit API, not the product: only the members the plug-in calls (see README.md).
package org.bukkit.inventory.meta;

public interface ItemMeta {
	boolean hasDisplayName();

	String getDisplayName();
}
