// Stand-in for a Minecraft player on the stand-in server, with the inventory the player holds.
package standin;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayer implements Player, PlayerInventory {

	private final String name;
	private final StandInServer server;
	private final HashMap<Material, Integer> held = new HashMap<Material, Integer>();
	boolean op = false;
	private double health = 20;
	private int food = 20;

	StandInPlayer(String name, StandInServer server) {
		this.name = name;
		this.server = server;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public boolean hasPermission(String permission) {
		return op;
	}

	public Player getPlayer() {
		return this;
	}

	public Location getLocation() {
		return new Location(server, 0, 64, 0);
	}

	public World getWorld() {
		return server;
	}

	public PlayerInventory getInventory() {
		return this;
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		this.health = health;
		System.out.println(name + " health: " + health);
	}

	public double getMaxHealth() {
		return 20;
	}

	public int getFoodLevel() {
		return food;
	}

	public void setFoodLevel(int food) {
		this.food = food;
		System.out.println(name + " food: " + food);
	}

	void add(ItemStack stack) {
		Material type = stack.getData().getItemType();
		held.put(type, count(type) + stack.getAmount());
	}

	public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			Material type = items[i].getData().getItemType();
			int taken = Math.min(count(type), items[i].getAmount());
			held.put(type, count(type) - taken);
			if (taken < items[i].getAmount()) {
				left.put(i, new ItemStack(type, items[i].getAmount() - taken));
			}
		}
		return left;
	}

	private int count(Material type) {
		return held.containsKey(type) ? held.get(type) : 0;
	}
}
