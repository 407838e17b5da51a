// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	private final Collection<String> permissions;

	public Player(String name, Collection<String> permissions) {
		super(name);
		this.permissions = permissions;
	}

	/**
	 * Checks only the join list; Bukkit also counts permission defaults and operator status.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}
}
