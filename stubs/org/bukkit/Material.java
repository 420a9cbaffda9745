// Stand-in for Bukkit's Material: the item names that config.yml uses.
package org.bukkit;

public enum Material {
	GOLD_NUGGET, GOLD_INGOT, GOLD_BLOCK, EMERALD, EMERALD_BLOCK, DIAMOND_BLOCK, GOLDEN_APPLE, BREAD;

	/**
	 * Null gives null here; Bukkit throws.
	 */
	public static Material matchMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equalsIgnoreCase(name)) {
				return material;
			}
		}
		return null;
	}
}
