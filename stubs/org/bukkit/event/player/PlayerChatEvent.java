// Stand-in of the Bukkit API, not the product: only the members the plug-in calls (see README.md).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** A chat line a player typed, before it is broadcast. */
public class PlayerChatEvent extends PlayerEvent {
	private String message;

	public PlayerChatEvent(Player player, String message) {
		super(player);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
