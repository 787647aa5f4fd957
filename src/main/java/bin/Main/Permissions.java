/*
 * Creates one Bukkit Permission per qb node as public static, non-final fields that any class can
 * read or reassign.
 */
package bin.Main;

import org.bukkit.permissions.Permission;

public class Permissions {

	/**
	 * The bare field name qb maps to the qb.help node.
	 */
	public static Permission qb = new Permission("qb.help");
	public static Permission qb_item = new Permission("qb.item");
	public static Permission qb_command = new Permission("qb.command");
	public static Permission qb_message = new Permission("qb.message");
	public static Permission qb_option = new Permission("qb.option");
	
	
	
}
