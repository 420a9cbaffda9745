// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

	Player getPlayer();

	Location getLocation();

	World getWorld();

	double getHealth();

	void setHealth(double health);

	double getMaxHealth();

	int getFoodLevel();

	void setFoodLevel(int value);
}
