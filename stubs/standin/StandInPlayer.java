// Stand-in for a Minecraft player on the stand-in server.
package standin;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class StandInPlayer implements Player {

	private final String name;
	private final StandInServer server;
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

	/**
	 * Ignores the permission name and answers with the op flag alone.
	 */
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

	public double getHealth() {
		return health;
	}

	/**
	 * Takes any value; Bukkit throws outside zero to max health.
	 */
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
		System.out.println(name + " picked up " + stack.getAmount() + " " + stack.getData().getItemType());
	}
}
