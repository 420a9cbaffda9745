// Stand-in for Bukkit's Command: a command with a name.
package org.bukkit.command;

public class Command {

	private final String name;

	public Command(String name) {
		this.name = name;
	}
}
