// Stand-in of the Bukkit API, not the product: only the members the plug-in calls (see README.md).
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.permissions.Permission;

public interface Player extends CommandSender {
	String getName();

	ItemStack getItemInHand();

	/** True if the player was given the node or is OP. */
	boolean hasPermission(Permission perm);

	boolean isOp();

	void setOp(boolean value);

	/** Says the text as if the player typed it: a command if it starts with /, else chat. */
	void chat(String msg);
}
