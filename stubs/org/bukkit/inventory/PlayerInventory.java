// Stand-in for Bukkit's PlayerInventory.
package org.bukkit.inventory;

import java.util.HashMap;

public interface PlayerInventory {

	HashMap<Integer, ItemStack> removeItem(ItemStack... items);
}
