// Stand-in for a Minecraft server: loads the plugin from plugin.yml and lets players use it from console lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Item;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, BukkitScheduler, ConsoleCommandSender, World {

	private final JavaPlugin plugin;
	private final Set<String> commands;
	private final List<Listener> listeners = new ArrayList<Listener>();
	private final TreeMap<Long, List<Runnable>> tasks = new TreeMap<Long, List<Runnable>>();
	private final List<Item> ground = new ArrayList<Item>();
	private final Map<String, StandInPlayer> players = new HashMap<String, StandInPlayer>();
	private long clock = 0;

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer();
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = console.readLine()) != null) {
			server.console(line);
		}
	}

	public StandInServer() throws Exception {
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		Map<String, Object> pluginCommands = (Map<String, Object>) description.get("commands");
		commands = pluginCommands.keySet();
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File("plugins", (String) description.get("name")));
		plugin.onEnable();
	}

	public void console(String line) {
		String[] words = line.trim().split(" +");
		if (words.length > 1 && words[1].startsWith("/")) {
			dispatchCommand(player(words[0]), String.join(" ", Arrays.copyOfRange(words, 1, words.length)).substring(1));
		} else if (words.length == 2 && words[0].equals("op")) {
			player(words[1]).op = true;
		} else if (words.length == 3 && words[0].equals("damage")) {
			StandInPlayer player = player(words[1]);
			player.setHealth(player.getHealth() - Double.parseDouble(words[2]));
		} else if (words.length == 2 && words[0].equals("pickup")) {
			pickup(player(words[1]));
		} else if (words.length == 2 && words[0].equals("wait")) {
			advance(Long.parseLong(words[1]));
		} else {
			System.out.println("Unknown console command: " + line);
		}
	}

	private StandInPlayer player(String name) {
		if (!players.containsKey(name)) {
			players.put(name, new StandInPlayer(name, this));
		}
		return players.get(name);
	}

	private void pickup(StandInPlayer player) {
		for (Item item : new ArrayList<Item>(ground)) {
			PlayerPickupItemEvent event = new PlayerPickupItemEvent(player, item);
			for (Listener listener : listeners) {
				for (Method method : listener.getClass().getMethods()) {
					if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1
							&& method.getParameterTypes()[0].isInstance(event)) {
						try {
							method.invoke(listener, event);
						} catch (Exception e) {
							throw new IllegalStateException("Could not pass event to " + listener, e);
						}
					}
				}
			}
			if (!event.isCancelled()) {
				ground.remove(item);
				player.add(item.getItemStack());
			}
		}
	}

	private void advance(long ticks) {
		long end = clock + ticks;
		while (!tasks.isEmpty() && tasks.firstKey() <= end) {
			Map.Entry<Long, List<Runnable>> due = tasks.pollFirstEntry();
			clock = due.getKey();
			for (Runnable task : due.getValue()) {
				task.run();
			}
		}
		clock = end;
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public BukkitScheduler getScheduler() {
		return this;
	}

	public ConsoleCommandSender getConsoleSender() {
		return this;
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		System.out.println(sender.getName() + " issued server command: /" + commandLine);
		String[] words = commandLine.split(" ");
		String label = words[0].toLowerCase();
		if (!commands.contains(label)) {
			return false;
		}
		return plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, 1, words.length));
	}

	/**
	 * Ignores the plugin argument; listeners are kept in registration order.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	/**
	 * Tasks run only when a wait line advances the clock, not on a ticking loop as in Bukkit, and
	 * the returned task cannot be cancelled.
	 */
	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		long due = clock + delay;
		if (!tasks.containsKey(due)) {
			tasks.put(due, new ArrayList<Runnable>());
		}
		tasks.get(due).add(task);
		return new BukkitTask() {
		};
	}

	public String getName() {
		return "CONSOLE";
	}

	public void sendMessage(String message) {
		System.out.println(message);
	}

	public boolean hasPermission(String name) {
		return true;
	}

	/**
	 * Places the item exactly at the location, without the random offset Bukkit adds.
	 */
	public Item dropItemNaturally(final Location location, final ItemStack stack) {
		Item item = new Item() {
			public ItemStack getItemStack() {
				return stack;
			}

			public Location getLocation() {
				return location;
			}

			public void remove() {
				ground.remove(this);
			}
		};
		ground.add(item);
		System.out.println("Dropped " + stack.getAmount() + " " + stack.getData().getItemType() + " at "
				+ location.getX() + "," + location.getY() + "," + location.getZ());
		return item;
	}
}
