// Stand-in of the Bukkit API, not the product: only the members the plug-in calls (see README.md).
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
