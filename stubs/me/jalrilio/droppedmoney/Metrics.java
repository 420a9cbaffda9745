// Stand-in for MCStats' Metrics: the stats server it reported to is gone, so it sends nothing and starts nothing.
package me.jalrilio.droppedmoney;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class Metrics {

	public Metrics(Plugin plugin) throws IOException {
	}

	public boolean start() {
		return false;
	}
}
