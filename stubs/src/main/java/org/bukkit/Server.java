// Stand-in for a Bukkit server: enables one plug-in from its jar or classes folder, then runs
// the lines on standard input: "join NAME PERMISSION..." or "NAME /COMMAND ARG..." (NAME may be console).
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new LinkedHashMap<>();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public static void main(String[] args) throws Exception {
		File path = new File(args[0]).getAbsoluteFile();
		ClassLoader loader = new URLClassLoader(new URL[] {path.toURI().toURL()}, Server.class.getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		Map<String, Map<String, String>> commands = (Map) description.get("commands");
		Server server = new Server();
		Bukkit.server = server;
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		// The data folder sits beside the classes folder and is named after plugin.yml's name, not
		// placed under a plugins folder as in Bukkit.
		plugin.init(server, new File(path.getParentFile(), (String) description.get("name")));
		// onEnable runs straight away, with no onLoad call before it as Bukkit makes.
		plugin.onEnable();
		CommandSender console = new CommandSender("console");
		Scanner input = new Scanner(System.in);
		while (input.hasNextLine()) {
			String[] words = input.nextLine().trim().split("\\s+");
			if (words.length < 2) {
				continue;
			}
			if (words[0].equals("join")) {
				server.players.put(words[1], new Player(words[1], Arrays.asList(words).subList(2, words.length)));
				continue;
			}
			CommandSender sender = words[0].equals("console") ? console : server.players.get(words[0]);
			String label = words[1].substring(1);
			if (sender == null) {
				System.out.println(words[0] + " has not joined");
			}
			else if (!commands.containsKey(label)) {
				sender.sendMessage("Unknown command: /" + label);
			}
			else if (!plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, 2, words.length))) {
				sender.sendMessage(commands.get(label).get("usage").replace("<command>", label));
			}
		}
		plugin.onDisable();
	}
}
