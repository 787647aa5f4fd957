/*
 * Builds a player's cooldown notice from the configured Options.<type>.WaitMsg text, filling in
 * the player's name and the seconds left, which it reads from the per-type maps that the timer
 * class counts down.
 */
package bin.Messages;

import bin.Players.PlayerWaiting;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class WaitMessage {
	static Plugin thisPlugin = Bukkit.getServer().getPluginManager().getPlugin("QuickBinder");
	
	public static String send(String type, Player p) {
		String[] words = thisPlugin.getConfig().getString("Options." + type + ".WaitMsg").split(" ");
		String Message = "";
		for(int i = 0; i != words.length; i++) {
			if(words[i].contains("@")) {
				String[] specialWords = words[i].split("@");
				for(String specialWord : specialWords) {
					if(specialWord.contains("Player")) {
						Message += specialWord.replaceAll("Player", p.getName());
						specialWord = "";
					}
					if(specialWord.contains("TimeLeft")) {
						if(type.equals("Items")) {
							Message += PlayerWaiting.items.get(p).intValue();
						}
						if(type.equals("Commands")) {
							Message += PlayerWaiting.commands.get(p).intValue();
						}
						if(type.equals("Messages")) {
							Message += PlayerWaiting.messages.get(p).intValue();
						}
						specialWord = "";
					}
					Message += specialWord;
				}
			}else {
				Message += ChatColor.translateAlternateColorCodes('&', words[i]);
			}
			if(i != words.length - 1) {
				Message += " ";
			}
		}
		return Message;
	}
}
