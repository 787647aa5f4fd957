// Stand-in game server, not the product: loads the plug-in that plugin.yml names, runs its scheduler at
// 20 ticks a second on one thread and lets console lines act as players (see README.md).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
	private static final Pattern PLAYER_LINE = Pattern.compile("(\\w+): (.*)");

	private final File pluginsFolder;
	private final PrintStream out;
	private final CommandSender console;
	private final Map<String, StandInPlayer> players = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final List<Task> tasks = new ArrayList<>();
	private final Map<String, String> usages = new HashMap<>();
	private JavaPlugin plugin;
	private String pluginName;
	private long currentTick;

	public StandInServer(File pluginsFolder, PrintStream out) {
		this.pluginsFolder = pluginsFolder;
		this.out = out;
		console = out::println;
	}

	/** Starts the server in the folder it runs in and reads console lines until stop or end of input. */
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("plugins"), new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		server.start();
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null; ) {
					lines.add(line);
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		while (true) {
			for (String line; (line = lines.poll()) != null; ) {
				if (line.trim().equals("stop")) {
					server.stop();
					return;
				}
				server.console(line);
			}
			server.tick(1);
			Thread.sleep(50);
		}
	}

	/** Loads the plug-in that plugin.yml names, registers it and its commands, and enables it. */
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Bukkit.setServer(this);
		Map<String, Object> description;
		try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		pluginName = (String) description.get("name");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(pluginsFolder, pluginName));
		Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> command : commands.entrySet()) {
			usages.put(command.getKey(), String.valueOf(command.getValue().getOrDefault("usage", "/<command>")));
		}
		plugin.onEnable();
		out.println(pluginName + " " + description.get("version") + " enabled");
	}

	public void stop() {
		plugin.onDisable();
		out.println(pluginName + " disabled");
	}

	/** Handles one console line; README.md lists them. */
	public void console(String line) {
		Matcher said = PLAYER_LINE.matcher(line);
		String[] words = line.trim().split(" +");
		try {
			if (said.matches()) {
				type(player(said.group(1)), said.group(2));
			} else if (words[0].equals("op") && words.length == 2) {
				player(words[1]).op = true;
			} else if (words[0].equals("perm") && words.length == 3) {
				player(words[1]).nodes.add(words[2]);
			} else if (words[0].equals("hold") && words.length >= 3) {
				String name = words.length > 3 ? String.join(" ", Arrays.copyOfRange(words, 3, words.length)) : null;
				player(words[1]).hand = new ItemStack(Material.valueOf(words[2].toUpperCase()), name);
			} else if (words[0].equals("click") && words.length == 2) {
				Player player = player(words[1]);
				callEvent(new PlayerInteractEvent(player, player.getItemInHand()));
			} else {
				dispatch(console, line.trim());
			}
		} catch (RuntimeException ex) {
			ex.printStackTrace(out);
		}
	}

	/** Runs the scheduler for this many ticks; a task that throws is printed and stays scheduled. */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			currentTick++;
			for (Task task : new ArrayList<>(tasks)) {
				if (!task.cancelled && task.nextTick <= currentTick) {
					// A period below 1 repeats the task every tick here. In Bukkit a period of 0
					// also means every tick, but a negative period runs the task only once.
					task.nextTick = currentTick + Math.max(task.period, 1);
					try {
						task.runnable.run();
					} catch (RuntimeException ex) {
						ex.printStackTrace(out);
					}
				}
			}
			tasks.removeIf(task -> task.cancelled);
		}
	}

	/** A line a player typed: a command after PlayerCommandPreprocessEvent, else chat after PlayerChatEvent. */
	private void type(Player player, String text) {
		if (text.startsWith("/")) {
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, text);
			callEvent(event);
			if (!event.isCancelled()) {
				dispatch(player, text.substring(1));
			}
		} else {
			PlayerChatEvent event = new PlayerChatEvent(player, text);
			callEvent(event);
			if (!event.isCancelled()) {
				out.println("<" + player.getName() + "> " + event.getMessage());
			}
		}
	}

	private void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		String usage = usages.get(words[0].toLowerCase());
		if (usage == null) {
			sender.sendMessage("Unknown command");
		} else if (!plugin.onCommand(sender, new Command(words[0].toLowerCase()), words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(usage.replace("<command>", words[0]));
		}
	}

	/** Hands the event to each @EventHandler method that takes it; one that throws is printed. */
	private void callEvent(Object event) {
		for (Listener listener : listeners) {
			// Handlers run in the order getMethods gives and have no priority. Bukkit instead
			// calls them by event priority, from lowest to monitor.
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException ex) {
						(ex.getCause() != null ? ex.getCause() : ex).printStackTrace(out);
					}
				}
			}
		}
	}

	/** The player of that name, who joins on first use. */
	private StandInPlayer player(String name) {
		return players.computeIfAbsent(name, StandInPlayer::new);
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public Plugin getPlugin(String name) {
		return name.equals(pluginName) ? plugin : null;
	}

	@Override
	public void registerEvents(Listener listener, Plugin owner) {
		// The owner is ignored, and nothing checks that it is enabled. Bukkit throws
		// IllegalPluginAccessException when the plug-in registering the listener is not enabled.
		listeners.add(listener);
	}

	@Override
	public BukkitTask runTaskTimer(Plugin owner, Runnable runnable, long delay, long period) {
		Task task = new Task(runnable, currentTick + Math.max(delay, 1), period);
		tasks.add(task);
		return task;
	}

	private static class Task implements BukkitTask {
		private final Runnable runnable;
		private final long period;
		private long nextTick;
		private boolean cancelled;

		Task(Runnable runnable, long nextTick, long period) {
			this.runnable = runnable;
			this.nextTick = nextTick;
			this.period = period;
		}

		@Override
		public void cancel() {
			cancelled = true;
		}
	}

	/** A player on this server: not OP and with no permission nodes until the console gives them. */
	private class StandInPlayer implements Player {
		private final String name;
		private final Set<String> nodes = new HashSet<>();
		private boolean op;
		private ItemStack hand = new ItemStack(Material.AIR, null);

		StandInPlayer(String name) {
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public void sendMessage(String message) {
			for (String line : message.split("\n")) {
				out.println("[" + name + "] " + line);
			}
		}

		@Override
		public ItemStack getItemInHand() {
			return hand;
		}

		@Override
		public boolean hasPermission(Permission perm) {
			return op || nodes.contains(perm.getName());
		}

		@Override
		public boolean isOp() {
			return op;
		}

		@Override
		public void setOp(boolean value) {
			op = value;
		}

		@Override
		public void chat(String msg) {
			type(this, msg);
		}
	}
}
