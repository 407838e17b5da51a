/*
 * Runs a bug-report plugin. Players file one free-text report each with /bug, staff list reports
 * with /checkbugs and remove them with /delbug, and /bugalertz shows plugin info and the caller's
 * own rights. Reports are top-level keys in the plugin's default configuration, one per lowercase
 * player name, and both writes are followed at once by saveConfig. onEnable registers five
 * permission nodes, while onCommand checks permissions by their literal node strings rather than
 * through these fields.
 */
package com.oblano.BugAlertZ;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
	
		/**
		 * onCommand checks these same node names as plain strings, so renaming a node here means
		 * changing the matching literals there too.
		 */
		public Permission playerInfoPerm = new Permission("bugalertz.admin.info");	
		public Permission playerReportPerm = new Permission("bugalertz.report");
		public Permission adminCheckPerm = new Permission("bugalertz.admin.check");
		public Permission adminDelPerm = new Permission("bugalertz.admin.delete");
		public Permission adminNotifyPerm = new Permission("bugalertz.admin.notify");

		

		@Override
		public void onEnable()
		{
			// Registering the nodes with the plugin manager makes them known to the server when
			// the plugin is enabled.
			PluginManager pm = this.getServer().getPluginManager();
			pm.addPermission(playerInfoPerm);
			pm.addPermission(playerReportPerm);
			pm.addPermission(adminCheckPerm);
			pm.addPermission(adminDelPerm);
			pm.addPermission(adminNotifyPerm);
			
		}
		
		@Override
		public void onDisable()
		{
			
		}
		
		/**
		 * Dispatches on the command name. Each branch returns true once it has sent its reply, and
		 * anything not handled falls through to the final false.
		 */
		@Override
		public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	  {
		FileConfiguration config = this.getConfig();
		// This is null for the console and other non-player senders. Every branch tests sender
		// instanceof Player before using it, and the && short-circuits before any dereference.
		Player player = (sender instanceof Player) ? (Player)sender : null;
		if (cmd.getName().equalsIgnoreCase("bugalertz")) {
    		  if ((sender instanceof Player)&&(player.hasPermission("bugalertz.report"))){
    			  if (!player.hasPermission("bugalertz.admin.info")){
    				  player.sendMessage(ChatColor.DARK_RED + "[BAZ] " + ChatColor.WHITE + "Permission 'bugalertz.admin.info' is required!");
    				  return true;
    			  }
    			  else if (player.hasPermission("bugalertz.admin.info")) {
    				  player.sendMessage(ChatColor.YELLOW + "-" + ChatColor.GOLD + "=" + ChatColor.DARK_GRAY + "[" + ChatColor.GREEN+ ChatColor.BOLD + " BugAlertZ Info " + ChatColor.DARK_GRAY + "]" + ChatColor.GOLD + "=" + ChatColor.YELLOW + "-");
    				  player.sendMessage(ChatColor.DARK_AQUA + "Author: " + ChatColor.RESET + "SampleDev (Sample Maker)");
    				  player.sendMessage(ChatColor.DARK_AQUA + "Plugin Version: " + ChatColor.RESET + "1.3.1");
    				  player.sendMessage(ChatColor.DARK_AQUA + "Thread: " + ChatColor.RESET + "https://www.spigotmc.org/resources/bugalertz.16546/");
    				  player.sendMessage(ChatColor.DARK_AQUA + "Recommended Spigot Version: " + ChatColor.RESET + "1.9 R0.1-SNAPSHOT");

    				  // Each capability line reports true or false from the calling player's own
    				  // permissions.
    				  if (player.hasPermission("bugalertz.report")) {
    				  player.sendMessage(ChatColor.DARK_AQUA + "Can Report Bugs: " + ChatColor.RESET + "true");
    			  		}
    				  else{
        				  player.sendMessage(ChatColor.DARK_AQUA + "Can Report Bugs: " + ChatColor.RESET + "false");
    				  	}
    				  if (player.hasPermission("bugalertz.admin.check")) {
        				  player.sendMessage(ChatColor.DARK_AQUA + "Can Check Reports: " + ChatColor.RESET + "true");
    				  	}
    				  else{
        				  player.sendMessage(ChatColor.DARK_AQUA + "Can Check Reports: " + ChatColor.RESET + "false");
    				  	}
    				  if (player.hasPermission("bugalertz.admin.delete")) {
        				  player.sendMessage(ChatColor.DARK_AQUA + "Can Delete Reports: " + ChatColor.RESET + "true");
    				  	}
    				  else{
        				  player.sendMessage(ChatColor.DARK_AQUA + "Can Delete Reports: " + ChatColor.RESET + "false");
    				  	}
    				  return true;
    			  }
    			  
    		  }
		}
      if (cmd.getName().equalsIgnoreCase("bug")){
    	  if ((sender instanceof Player)&&(player.hasPermission("bugalertz.report"))){
    		  if (!player.hasPermission("bugalertz.report")){
				  player.sendMessage(ChatColor.DARK_RED + "[BAZ] " + ChatColor.WHITE + "Permission 'bugalertz.report' is required!");
				  return true;
			  }
    		  else if (player.hasPermission("bugalertz.report")) {
    			  // The words are joined with a space after each one, so /bug lag spike stores
    			  // "lag spike " with a trailing space.
    			  if (args.length >= 1){
				  	String bugMessage = "";
					for (String word : args){
						bugMessage = bugMessage + word + " ";
					}
					// Each player may hold one report, keyed by lowercase name
					if (config.contains(player.getName().toLowerCase())){
						player.sendMessage(ChatColor.RED + "[BAZ] " + ChatColor.WHITE + "You already have submitted a bug!");
						return true;
					}
					else {
					// This changes only the in-memory configuration. saveConfig then writes the
					// whole file to disk, so the report survives a restart.
					config.set(player.getName().toLowerCase(), bugMessage);
					player.sendMessage(ChatColor.AQUA + "[BAZ] " + ChatColor.WHITE + "Reported bug: " + ChatColor.YELLOW + bugMessage);
					this.saveConfig();
					// Only online holders of the notify node are told, and they get the reporter's
					// name, not the report text.
					for(Player online : Bukkit.getServer().getOnlinePlayers()) {
						if (online.hasPermission("bugalertz.admin.notify"))
								online.sendMessage(ChatColor.AQUA + "[BAZ] " + ChatColor.WHITE + "A bug was reported by " + ChatColor.YELLOW + player.getName());
					}
					return true;
					}
				}
    			  // Reached when /bug is given no words.
    			  player.sendMessage(ChatColor.RED + "[BAZ] " + ChatColor.WHITE + "Please state the bug!");
    		  }
    	  	return true;
    	  	}
      }
		if (cmd.getName().equalsIgnoreCase("checkbugs")) {
			if (sender instanceof Player){
				if (!player.hasPermission("bugalertz.admin.check")){
					  player.sendMessage(ChatColor.DARK_RED + "[BAZ] " + ChatColor.WHITE + "Permission 'bugalertz.admin.check' is required!");
					  return true;
				  }
				else if (player.hasPermission("bugalertz.admin.check")) {
					// getKeys(false) yields only top-level keys, which are the lowercase reporter
					// names, each printed with its stored text.
					for (String key : config.getKeys(false)) {
						player.sendMessage(key + ": " + config.getString(key));
					}
					
					// With no keys the loop above prints nothing, so this line is the only reply
					// to an empty list.
					if (config.getKeys(false).isEmpty()){
						player.sendMessage(ChatColor.GREEN + "[BAZ] " + ChatColor.WHITE + "No bugs have been reported!");
					}
					
					return true;
				}
			}
		}
		
		if (cmd.getName().equalsIgnoreCase("delbug")){
    		if (sender instanceof Player){
    			if (!player.hasPermission("bugalertz.admin.delete")){
				  player.sendMessage(ChatColor.DARK_RED + "[BAZ] " + ChatColor.WHITE + "Permission 'bugalertz.admin.delete' is required!");
				  return true;
				  }
    			else if (args.length == 1 && player.hasPermission("bugalertz.admin.delete")) {
    				if (config.contains(args[0].toLowerCase())){
						// Setting a key to null removes it from the configuration, and the save
						// that follows makes the removal persist on disk.
						config.set(args[0].toLowerCase(), null);	  
					  	this.saveConfig();
					  	player.sendMessage(ChatColor.GREEN + "[BAZ] " + ChatColor.WHITE + "The bug report was deleted!");
					  	return true;
    				}
    				else {
    					player.sendMessage(ChatColor.RED + "[BAZ] " + ChatColor.WHITE + "Player/Report not found!");
    					return true;	
    				}
				}
    				else {
    					// Zero arguments or two or more arguments end here.
    					player.sendMessage(ChatColor.DARK_RED + "[BAZ] " + ChatColor.WHITE + "Invalid command syntax");
	    				return true;
    				}
			}
		}
		// Returning false makes Bukkit show the command's usage text from the plugin description.
		return false;
	  }
		
}
