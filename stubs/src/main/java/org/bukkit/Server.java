// Stand-in for the Minecraft server, not the real one: it loads plugins/*.jar, then runs the console
// lines of standard input that README.md lists.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * A concrete class fed with text lines, unlike Bukkit, where Server is an interface and events
 * come from the game.
 */
public class Server {

	private final File folder;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final Map<String, Player> online = new HashMap<String, Player>();
	private final CommandSender console = System.out::println;

	public Server(File folder) {
		this.folder = folder;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		for (File jar : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar")))
			server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;)
			server.console(line);
	}

	/** Loads the plug-in whose plugin.yml the loader holds. */
	@SuppressWarnings("unchecked")
	public void load(ClassLoader loader) throws Exception {
		Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) yml.get("commands");
		for (Map.Entry<String, Map<String, String>> command : declared.entrySet())
			commands.put(command.getKey(), new PluginCommand(command.getKey(), command.getValue().get("usage")));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).newInstance();
		plugin.init(this, new File(folder, "plugins/" + yml.get("name")));
		// onEnable runs right after construction with no onLoad call, unlike Bukkit, which calls
		// onLoad first.
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	public void console(String line) throws Exception {
		String[] words = line.trim().split("\\s+");
		if (words[0].startsWith("/")) {
			command(console, words, 0);
		} else if (words[0].equals("join")) {
			Player player = new Player(words[1], Arrays.asList(words).subList(2, words.length), online);
			PlayerLoginEvent event = new PlayerLoginEvent(player);
			pluginManager.callEvent(event);
			if (event.getResult() == PlayerLoginEvent.Result.ALLOWED) {
				online.put(player.getName(), player);
				System.out.println(player.getName() + " joined");
			} else {
				System.out.println(player.getName() + " refused: " + event.getKickMessage());
			}
		} else if (words[0].equals("die")) {
			Player player = online(words[1]);
			Player killer = words.length > 2 ? online(words[2]) : null;
			if (player != null && (killer != null || words.length == 2)) {
				player.setKiller(killer);
				pluginManager.callEvent(new PlayerDeathEvent(player));
			}
		} else {
			Player player = online(words[0]);
			if (player != null && words.length > 1)
				command(player, words, 1);
		}
	}

	private Player online(String name) {
		Player player = online.get(name);
		if (player == null)
			System.out.println(name + " is not online");
		return player;
	}

	private void command(CommandSender sender, String[] words, int at) {
		String label = words[at].replaceFirst("^/", "");
		PluginCommand command = commands.get(label.toLowerCase());
		// On a false return the usage is sent as it is, whereas Bukkit replaces <command> in it
		// with the label used.
		if (command == null)
			sender.sendMessage("Unknown command: " + label);
		else if (!command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length)))
			sender.sendMessage(command.getUsage());
	}
}
