package bin.Main;

import bin.Messages.WaitMessage;
import bin.Players.PlayerWaiting;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class QuickBinder extends JavaPlugin implements Listener{
	
	public static boolean isPermissionsEnable = true;  	//If you set false, player's 
														//could use the plugin without 
														//any permissions
	
	public static String YouDontHavePermissionsMessage = ChatColor.RED + "You don't have permissions";
	//If you set true, but don't set permissions
	//to the player the player will see this message
	
	//yml file options:
	
	/*
	Items: All items in yml file	
	Commands: All commands in yml file
	Messages: All messages in yml file
	Options: All options
	--Options.Items: All options of items
	----Options.Items.Wait: Cooldown of items (in secounds)
	----Options.Items.WaitMsg: A message if using an item bind at cooldown
	----Options.Items.UseOpCommands: Run item binds as OP (true) or with the player's own permissions (false)
	--Options.Commands: All options of commands
	----Options.Commands.Wait: Cooldown of commands (in secounds)
	----Options.Commands.WaitMsg: A message if using a short command at cooldown
	----Options.Commands.UseOpCommands: Run short commands as OP (true) or with the player's own permissions (false)
	--Options.Messages: All options of messages
	----Options.Messages.Wait: Cooldown of Messages (in secounds)
	----Options.Messages.WaitMsg: A message if using a short message at cooldown
	*/
	
	//There no needs to change strings below
	public static String qb = ChatColor.LIGHT_PURPLE + "--------------------------" + ChatColor.AQUA + "[Quick Binder]" + ChatColor.LIGHT_PURPLE + "--------------------------"
			+ "\n" + ChatColor.GOLD + "/qb " + ChatColor.GRAY + "- show you all QuickBinder plugin's commands"
			+ "\n" + ChatColor.GOLD + "/qb item <command/message> " + ChatColor.GRAY + "- bind item(s) in your hand to command"
			+ "\n" + ChatColor.GOLD + "/qb command </short type> </long type> " + ChatColor.GRAY + "- bind a command to a short command"
			+ "\n" + ChatColor.GOLD + "/qb message <short type> <long type> " + ChatColor.GRAY + "- bind a lable to a short labe"
			+ "\n" + ChatColor.GOLD + "/qb option <command type> <option type> <value> " + ChatColor.GRAY + "- setting your command"
			+ "\n";	
	public static String qb_items = ChatColor.AQUA + "[Quick Binder] " + ChatColor.GOLD + "/qb item <command/message> " + ChatColor.GRAY + "- bind item(s) in your hand to command";
	public static String qb_command = ChatColor.AQUA + "[Quick Binder] " + ChatColor.GOLD + "/qb command </short type> </long type> " + ChatColor.GRAY + "- bind a command to a short command";
	public static String qb_message = ChatColor.AQUA + "[Quick Binder] " + ChatColor.GOLD + "/qb message <short type> <long type> " + ChatColor.GRAY + "- bind a lable to a short labe";
	public static String qb_option = ChatColor.AQUA + "[Quick Binder] " + ChatColor.GOLD + "/qb option <command type> <option type> <value> " + ChatColor.GRAY + "- setting your /qb command";
	
	//Short commands (player name + "." + command) whose long commands are being run now
	private final Set<String> runningShortCommands = new HashSet<String>();
	
	
	///////////////////////////////////////////////////////////////////////////////
	@Override
	public void onEnable()	{
		//Enabling Quick Binder plugin
		//Setting events
		Bukkit.getPluginManager().registerEvents(this, this);
		
		//Config things
		reloadConfig();
		getConfig().addDefault("Items", "");
		getConfig().addDefault("Commands", "");
		getConfig().addDefault("Messages", "");
		getConfig().addDefault("Options.Items.Wait", 0);
		getConfig().addDefault("Options.Items.WaitMsg", ChatColor.RED + "You must wait @&dTimeLeft secounds");
		getConfig().addDefault("Options.Items.UseOpCommands", false);
		getConfig().addDefault("Options.Commands.Wait", 0);
		getConfig().addDefault("Options.Commands.WaitMsg", ChatColor.RED + "You must wait @&dTimeLeft secounds");
		getConfig().addDefault("Options.Commands.UseOpCommands", false);
		getConfig().addDefault("Options.Messages.Wait", 0);
		getConfig().addDefault("Options.Messages.WaitMsg", ChatColor.RED + "You must wait @&dTimeLeft secounds");
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	@Override
	public void onDisable() {
		//Disabling Quick Binder plugin
		saveConfig();
	}
	
	@Override
	public boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String args[]) {
		//Creating variable of first player
		Player p = null;
		if(sender instanceof Player) {
			//Converting first player to the sender 
			p = (Player) sender;
			}
				
		if(cmd.getName().equalsIgnoreCase("qb")) {	//If player used qb command
			
			if(p == null) {
				sender.sendMessage("You must be a player");
				return true;
			}
				
			if(args.length == 0)	{	//If player don't write anything
				if(isPermissionsEnable == true) {
					if(p.hasPermission(Permissions.qb) == false) {
						p.sendMessage(YouDontHavePermissionsMessage);
						return true;
					}
				}
					
				p.sendMessage(qb);
				return true;
				
			}
			else if(args[0].equalsIgnoreCase("item"))	{	//If you have earlier used 'qb'
						
				ItemStack item = p.getItemInHand();
				
				if(isPermissionsEnable == true) {
					if(p.hasPermission(Permissions.qb_item) == false) {
						p.sendMessage(YouDontHavePermissionsMessage);
						return true;
					}
				}
						
				if(args.length == 1) {
					p.sendMessage(qb_items);
					return true;
				}
				
				if(item.getType().equals(Material.AIR))	{	
					p.sendMessage(ChatColor.RED + "Take an item in your hand");
					return true;
				}
				
				if(!item.hasItemMeta()) {
					p.sendMessage(ChatColor.RED + "Item must have an Item Meta");
					return true;
				}
				
				if(!item.getItemMeta().hasDisplayName()) {
					p.sendMessage(ChatColor.RED + "Item must have an Display Name");
					return true;
					}
					
				if(args[1].equals("0")) {
					if(getConfig().contains("Items." + p.getItemInHand().getItemMeta().getDisplayName())) {
						getConfig().set("Items." + p.getItemInHand().getItemMeta().getDisplayName(), null);
						saveConfig();
						p.sendMessage(ChatColor.GREEN + "The bind have been deleted");
						return true;
					}
					else {
						p.sendMessage(ChatColor.RED + "The item name " + ChatColor.AQUA + "[" + p.getItemInHand().getItemMeta().getDisplayName() + ChatColor.AQUA + "]" + ChatColor.RED + " haven't been binded yet");
						return true;
					}
				}
					
				String command = "";
				for(int i = 1; i != args.length; i++) {
					command = command + ChatColor.translateAlternateColorCodes('&', args[i]);
					if(i != args.length - 1) {
						command = command + " ";
							
					}
				}
					
				if(!getConfig().contains("Items." + p.getItemInHand().getItemMeta().getDisplayName())) {
					getConfig().set("Items." + item.getItemMeta().getDisplayName(), command);
				}
				else {
					getConfig().set("Items." + item.getItemMeta().getDisplayName(), getConfig().getString("Items." + item.getItemMeta().getDisplayName()) + ";" + command);
				}
					
				saveConfig();
				p.sendMessage(ChatColor.GREEN + "Now all items with name " + ChatColor.AQUA + "[" + p.getItemInHand().getItemMeta().getDisplayName() + ChatColor.AQUA + "]" + ChatColor.GREEN + "have the command/message");
				return true;
			
			}
				
			else if(args[0].equalsIgnoreCase("command"))	{	//If you have earlier used 'qb'	
												
				if(isPermissionsEnable == true) {
					if(p.hasPermission(Permissions.qb_command) == false)	{
						p.sendMessage(YouDontHavePermissionsMessage);
							return true;
						}
				}
						
				if(args.length <= 2) {
					p.sendMessage(qb_command);
					return true;
				}
					
				if(args[1].charAt(0) != '/') {
					p.sendMessage(ChatColor.RED + "Short type must be a command");
					return true;
				}
						
				if(args[1].equals("/qb")) {
					p.sendMessage(ChatColor.RED + "Don't change /qb!");
					return true;
				}
				
				if(args[2].equals("0")) {
					if(getConfig().contains("Commands." + p.getName() + "." + args[1])) {
						getConfig().set("Commands." + p.getName() + "." + args[1], null);
						saveConfig();
						p.sendMessage(ChatColor.GREEN + "The bind have been deleted");
						return true;
					}
					else {
						p.sendMessage(ChatColor.LIGHT_PURPLE + args[1] + ChatColor.RED + " command doesn't exsist");
						return true;
					}
				}
				
				if(args[2].charAt(0) != '/') {
					p.sendMessage(ChatColor.RED + "Long type must be a command");
					return true;
				}
					
				String LongCommand = "";
				for(int i = 2; i != args.length; i++) {
					LongCommand = LongCommand + ChatColor.translateAlternateColorCodes('&', args[i]);
					if(i != args.length - 1) {
						LongCommand = LongCommand + " ";
					}
				}
						
				if(!getConfig().contains("Commands." + p.getName() + "." + args[1])) {
					getConfig().set("Commands." + p.getName() + "." + args[1], LongCommand);
				}
				else {
					getConfig().set("Commands." + p.getName() + "." + args[1], getConfig().getString("Commands." + p.getName() + "." + args[1]) + ";" + LongCommand);
				}
				saveConfig();
				p.sendMessage(ChatColor.GREEN + "Short command has been created");
				return true;
				
			}
			
			else if(args[0].equalsIgnoreCase("message"))	{	//If you have earlier used 'qb'
				
				if(isPermissionsEnable == true) {
					if(p.hasPermission(Permissions.qb_message) == false) {
						p.sendMessage(YouDontHavePermissionsMessage);
						return true;
					}
				}
						
				if(args.length <= 2) {
					p.sendMessage(qb_message);
					return true;
				}
				
				if(args[1].charAt(0) == '/') {
					p.sendMessage(ChatColor.RED + "Short type must be a message");
					return true;
				}
					
				if(args[2].equals("0")) {
					if(getConfig().contains("Messages." + p.getName() + "." + args[1])) {
						getConfig().set("Messages." + p.getName() + "." + args[1],  null);
						saveConfig();
						p.sendMessage(ChatColor.GREEN + "The bind have been deleted");
						return true;
					}
					else {
						p.sendMessage(ChatColor.LIGHT_PURPLE + args[1] + ChatColor.RED + " binded message doesn't exsist");
						return true;
					}
				}
				
				if(args[2].charAt(0) == '/') {
					p.sendMessage(ChatColor.RED + "Long type must be a message");
					return true;
				}
				
				
				String LongCommand = "";
				for(int i = 2; i != args.length; i++) {
					LongCommand = LongCommand + ChatColor.translateAlternateColorCodes('&', args[i]);
					if(i != args.length - 1) {
						LongCommand = LongCommand + " ";
					}
				}
					
				getConfig().set("Messages." + p.getName() + "." + args[1], LongCommand);
				saveConfig();
				p.sendMessage(ChatColor.GREEN + "Short message has been created");
				return true;
			}
				
			else if(args[0].equalsIgnoreCase("option")) {	//If you have earlier used 'qb'
				
				if(isPermissionsEnable == true) {
					if(p.hasPermission(Permissions.qb_option) == false) {
						p.sendMessage(YouDontHavePermissionsMessage);
						return true;
					}
				}
					
				if(args.length < 4) {
					p.sendMessage(qb_option);
					return true;
				}
						
				if(args[1].equalsIgnoreCase("item")) {	//If you have editing the items
										
					if(args[2].equalsIgnoreCase("wait")) {
						if(args.length == 4) {
							try {
								getConfig().set("Options.Items.Wait", Integer.valueOf(args[3]));
							} catch(Exception ex) {
								p.sendMessage(ChatColor.RED + "Invalid value. Value must me a number");
								return true;
							}
							saveConfig();
							p.sendMessage(ChatColor.GREEN + "Options have been changed");
							return true;
						}
						else {
							p.sendMessage(qb_option);
							return true;
						}
					}
					
					if(args[2].equalsIgnoreCase("waitMsg")) {
						String msg = "";
						for(int i = 3; i != args.length; i++) {
							msg = msg + ChatColor.translateAlternateColorCodes('&', args[i]);
							if(i != args.length - 1) {
								msg = msg + " ";
							}
						}
					
						getConfig().set("Options.Items.WaitMsg", msg);
						saveConfig();
						p.sendMessage(ChatColor.GREEN + "Options have been changed");
						return true;
					}
					
					if(args[2].equalsIgnoreCase("useOpCommands")) {
						if(args.length == 4) {
							if(args[3].equalsIgnoreCase("true") || args[3].equalsIgnoreCase("false")) {
								getConfig().set("Options.Items.UseOpCommands", Boolean.valueOf(args[3]));
							}
							else {
								p.sendMessage(ChatColor.RED + "Invalid value. Value must be " + ChatColor.LIGHT_PURPLE + "true" + ChatColor.RED + " or " + ChatColor.LIGHT_PURPLE + "false");
								return true;
							}
							saveConfig();
							p.sendMessage(ChatColor.GREEN + "Options have been changed");
							return true;
						}
						else {
							p.sendMessage(qb_option);
							return true;
						}
					}
					
				}
					
				if(args[1].equalsIgnoreCase("command"))	{	//If you have editing the commands
						
					if(args[2].equalsIgnoreCase("wait")) {
						if(args.length == 4) {
							try {
								getConfig().set("Options.Commands.Wait", Integer.valueOf(args[3]));
							} catch(Exception ex) {
								p.sendMessage(ChatColor.RED + "Invalid value. Value must me a number");
								return true;
							}
							saveConfig();
							p.sendMessage(ChatColor.GREEN + "Options have been changed");
							return true;
						}
						else {
							p.sendMessage(qb_option);
							return true;
						}
					}
					
					if(args[2].equalsIgnoreCase("waitMsg")) {
						String msg = "";
						for(int i = 3; i != args.length; i++) {
							msg = msg + ChatColor.translateAlternateColorCodes('&', args[i]);
							if(i != args.length - 1) {
								msg = msg + " ";
							}
						}
					
						getConfig().set("Options.Commands.WaitMsg", msg);
						saveConfig();
						p.sendMessage(ChatColor.GREEN + "Options have been changed");
						return true;
					}
					
					if(args[2].equalsIgnoreCase("useOpCommands")) {
						if(args.length == 4) {
							if(args[3].equalsIgnoreCase("true") || args[3].equalsIgnoreCase("false")) {
								getConfig().set("Options.Commands.UseOpCommands", Boolean.valueOf(args[3]));
							}
							else {
								p.sendMessage(ChatColor.RED + "Invalid value. Value must be " + ChatColor.LIGHT_PURPLE + "true" + ChatColor.RED + " or " + ChatColor.LIGHT_PURPLE + "false");
								return true;
							}
							saveConfig();
							p.sendMessage(ChatColor.GREEN + "Options have been changed");
							return true;
						}
						else {
							p.sendMessage(qb_option);
							return true;
						}
					}
					
					}
				
				if(args[1].equalsIgnoreCase("message")) {	//If you have editing the messages
					if(args[2].equalsIgnoreCase("wait")) {
						try {
							getConfig().set("Options.Messages.Wait", Integer.valueOf(args[3]));
						} catch(Exception ex) {
							p.sendMessage(ChatColor.RED + "Invalid value. Value must me a number");
							return true;
						}
						saveConfig();
						p.sendMessage(ChatColor.GREEN + "Options have been changed");
						return true;
					}
					
					if(args[2].equalsIgnoreCase("waitMsg")) {
						String msg = "";
						for(int i = 3; i != args.length; i++) {
							msg = msg + ChatColor.translateAlternateColorCodes('&', args[i]);
							if(i != args.length - 1) {
								msg = msg + " ";
							}
						}
					
						getConfig().set("Options.Messages.WaitMsg", msg);
						saveConfig();
						p.sendMessage(ChatColor.GREEN + "Options have been changed");
						return true;
					}
						
				}
			}
					
			return false;
		}
		return false;	
	}

	///////////////////////////////////////////////////////////////////////////////


	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e) {	//If there was a player's intaract
		
		
		if(e.getPlayer().getItemInHand().getType().equals(Material.AIR)) {		//(Needs because of e.getItem() won't work if player has air item)
			return;
		}
		
		if(!(e.getItem().hasItemMeta())) {	//If item haven't have the item meta
			return;	//Skip function
		}
		
		if(!(e.getItem().getItemMeta().hasDisplayName())) { //If item haven't have a name
			return;	//Skip function
		}
		
		if(getConfig().contains("Items." + e.getItem().getItemMeta().getDisplayName())) //If handled item found in items bindlist
		{
			if(getConfig().getInt("Options.Items.Wait") != 0) //If options of waiting aren't 0
				{
				if(PlayerWaiting.items.containsKey(e.getPlayer())) //If player is exsist in waiting list
					{
					e.getPlayer().sendMessage(WaitMessage.send("Items", e.getPlayer())); //Send waiting message
					e.setCancelled(true);
					return; //Return the function
					}
				else
					{	//If player haven't been in wait list
					bin.Timers.PlayerWaiting.PlayerWait("Items", e.getPlayer()); //Run the wait function
					}
				}
			
			String[] commands = getConfig().getString("Items." + e.getItem().getItemMeta().getDisplayName()).split(";");
			for(String command : commands) {
				Boolean isOped = e.getPlayer().isOp();
				if(getConfig().getBoolean("Options.Items.UseOpCommands") == true)
					e.getPlayer().setOp(true);
				e.getPlayer().chat(command);
				e.getPlayer().setOp(isOped);
			}
		}
	}



	@EventHandler
	public void onCommandPreprocess(PlayerCommandPreprocessEvent e) { //If there was a player' input
		final Player p = e.getPlayer();
		final String args[] = e.getMessage().split(" ");

		if(getConfig().contains("Commands." + p.getName() + "." + args[0]) && !runningShortCommands.contains(p.getName() + "." + args[0]))	{		//If handled command found in commands bindlist and isn't running it already
				
			if(getConfig().getInt("Options.Commands.Wait") != 0) //If options of waiting aren't 0
				{
				if(PlayerWaiting.commands.containsKey(e.getPlayer())) //If player is exsist in waiting list
					{
					e.getPlayer().sendMessage(WaitMessage.send("Commands", p)); //Send waiting message
					e.setCancelled(true);
					return; //Return the function
					}
				else
					{	//If player haven't been in wait list
					bin.Timers.PlayerWaiting.PlayerWait("Commands", p); //Run the wait function
					}
				}
			
			String[] commands = getConfig().getString("Commands." + p.getName() + "." + args[0]).split(";");
				runningShortCommands.add(p.getName() + "." + args[0]); //Its own name in a long command runs as a plain command
				for(String command : commands)	{
					String message = command;
					for(int i = 1; i < args.length; i++) {
						message = message + " " + args[i];
					}
					Boolean isOped = p.isOp();
					if(getConfig().getBoolean("Options.Commands.UseOpCommands") == true) {
						p.setOp(true);
					}
					p.chat(message);
					p.setOp(isOped);
				}
				runningShortCommands.remove(p.getName() + "." + args[0]);
			e.setCancelled(true);
			return;
		}
	}

	
	
	@EventHandler
	public void onPlayerChat(PlayerChatEvent e) {
		Player p = e.getPlayer();
		
		//Replacing ampersant colors
		
		e.setMessage(ChatColor.translateAlternateColorCodes('&', e.getMessage()));
		
		if(getConfig().contains("Messages." + p.getName() + "." + e.getMessage())) {
			if(getConfig().getInt("Options.Messages.Wait") != 0) //If options of waiting aren't 0
			{
			if(PlayerWaiting.messages.containsKey(e.getPlayer())) //If player is exsist in waiting list
				{
				e.getPlayer().sendMessage(WaitMessage.send("Messages", p)); //Send waiting message
				e.setCancelled(true);
				}
			else
				{	//If player haven't been in wait list
				bin.Timers.PlayerWaiting.PlayerWait("Messages", p); //Run the wait function
				}
			}
			
			e.setMessage(getConfig().getString("Messages." + p.getName() + "." + e.getMessage()));
		}
	}

}
