// Stand-in of the Bukkit API, not the product: only the members the plug-in calls (see README.md).
package org.bukkit.command;

public class Command {
	private final String name;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
