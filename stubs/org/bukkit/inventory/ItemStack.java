// Stand-in of the Bukkit API, not the product: only the members the plug-in calls (see README.md).
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final String displayName;

	/** An item with no display name has no item meta. */
	public ItemStack(Material type, String displayName) {
		this.type = type;
		this.displayName = displayName;
	}

	public Material getType() {
		return type;
	}

	public boolean hasItemMeta() {
		return displayName != null;
	}

	public ItemMeta getItemMeta() {
		return new ItemMeta() {
			@Override
			public boolean hasDisplayName() {
				return displayName != null;
			}

			@Override
			public String getDisplayName() {
				return displayName;
			}
		};
	}
}
