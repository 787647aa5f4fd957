/*
 * Starts a per-player cooldown for Items, Commands or Messages. It seeds the matching shared map
 * with the configured Wait seconds, counts it down once per second, and schedules a separate task
 * that deletes the entry after Wait seconds, which ends the cooldown.
 */
package bin.Timers;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerWaiting {
	static Plugin thisPlugin = Bukkit.getServer().getPluginManager().getPlugin("QuickBinder");
	
	public static void PlayerWait(String type, Player p) {
		// Converted to ticks below at 20 per second; type must match a config section and a branch
		// exactly, case included.
		int secounds = thisPlugin.getConfig().getInt("Options." + type + ".Wait");
		
		if(type.equals("Items")) {
			// A player already in the map keeps their running countdown; the value is not reset to
			// Wait.
			if(!bin.Players.PlayerWaiting.items.containsKey(p)) {
				bin.Players.PlayerWaiting.items.put(p, secounds);
				BukkitRunnable items = new BukkitRunnable() {
					@Override
					public void run() {
						int timeLeft = bin.Players.PlayerWaiting.items.get(p);
						// Runs every 20 ticks (one second) and drops the value by one, stopping at
						// 1, or at 0 when Wait is 1. With Wait 3 it reads 3, 2, 1. replace writes
						// only while the value still equals timeLeft.
						bin.Players.PlayerWaiting.items.replace(p, timeLeft, --timeLeft);
						if(timeLeft <= 1) {
							cancel();
						}
					}
				};
				items.runTaskTimer(thisPlugin, 20L, 20L);
			}
		}
		// Same countdown as the Items branch, on the commands map.
		if(type.equals("Commands")) {
			if(!bin.Players.PlayerWaiting.commands.containsKey(p)) {
				bin.Players.PlayerWaiting.commands.put(p, secounds);
				BukkitRunnable commands = new BukkitRunnable() {
					@Override
					public void run() {
						int timeLeft = bin.Players.PlayerWaiting.commands.get(p);
						bin.Players.PlayerWaiting.commands.replace(p, timeLeft, --timeLeft);
						if(timeLeft <= 1) {
							cancel();
						}
					}
				};
				commands.runTaskTimer(thisPlugin, 20L, 20L);
			}
		}
		// Same countdown again, on the messages map.
		if(type.equals("Messages")) {
			if(!bin.Players.PlayerWaiting.messages.containsKey(p)) {
				bin.Players.PlayerWaiting.messages.put(p, secounds);
				BukkitRunnable messages = new BukkitRunnable() {
					@Override
					public void run() {
						int timeLeft = bin.Players.PlayerWaiting.messages.get(p);
						bin.Players.PlayerWaiting.messages.replace(p, timeLeft, --timeLeft);
						if(timeLeft <= 1) {
							cancel();
						}
					}
				};
				messages.runTaskTimer(thisPlugin, 20L, 20L);
			}
		}
		
		
		// Clears the player's wait entry once the configured time has passed
		BukkitRunnable runnable = new BukkitRunnable() {
			@Override
			public void run() {
				if(type.equals("Items")) {
					bin.Players.PlayerWaiting.items.remove(p);
					cancel();
				}
				if(type.equals("Commands")) {
					bin.Players.PlayerWaiting.commands.remove(p);
					cancel();
				}
				if(type.equals("Messages")) {
					bin.Players.PlayerWaiting.messages.remove(p);
					cancel();
				}
			}
		};
		// The first run comes after 20 × Wait ticks, e.g. 100 ticks for Wait 5, and each branch
		// cancels the task on that run, so the entry is removed once. This is scheduled on every
		// call, even when the countdown was not restarted.
		runnable.runTaskTimer(thisPlugin, 20L * secounds, 0L);
	}
}
