// Stand-in for the Bukkit API: prints each message as "NAME < MESSAGE".
package org.bukkit.command;

import net.md_5.bungee.api.ChatColor;

public class CommandSender {
	private final String name;

	public CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		// Colours are stripped here, unlike Bukkit.
		System.out.println(name + " < " + ChatColor.stripColor(message));
	}
}
