// Stand-in for Bukkit's JavaPlugin: the base class of a plugin, handed its server and data folder by the server that loads it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin, CommandExecutor {

	private Server server;
	private File dataFolder;
	private FileConfiguration config;

	public final void init(Server server, File dataFolder) {
		this.server = server;
		this.dataFolder = dataFolder;
	}

	public Server getServer() {
		return server;
	}

	/**
	 * Top-level keys of the data folder's config.yml overwrite the jar's in one map; Bukkit keeps
	 * the jar copy as separate defaults.
	 */
	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration();
			config.load(getClass().getClassLoader().getResourceAsStream("config.yml"));
			File file = new File(dataFolder, "config.yml");
			if (file.isFile()) {
				try (InputStream in = new FileInputStream(file)) {
					config.load(in);
				} catch (IOException e) {
					throw new IllegalStateException("Cannot read " + file, e);
				}
			}
		}
		return config;
	}

	public void onEnable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
