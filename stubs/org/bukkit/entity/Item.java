// Stand-in for Bukkit's Item: an item stack lying on the ground.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public interface Item {

	ItemStack getItemStack();

	Location getLocation();

	void remove();
}
