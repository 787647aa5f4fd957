/*
 * Seconds left per player for each cooldown type, counted down by the timer class and read by the
 * wait message.
 */
package bin.Players;

import java.util.HashMap;

import org.bukkit.entity.Player;

public class PlayerWaiting {
	public static HashMap<Player, Integer> items = new HashMap<Player, Integer>();
	public static HashMap<Player, Integer> commands = new HashMap<Player, Integer>();
	public static HashMap<Player, Integer> messages = new HashMap<Player, Integer>();
}
