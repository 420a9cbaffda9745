/*
 * Spawns a configured stack of six items at a player's position on command, remembers that spot in
 * one of six per-tier location lists, and pays, heals or feeds a player who picks up a matching
 * stack near a remembered spot. onCommand fills the lists and onPickup reads them through
 * dropped(). A stack of exactly six of the tier's configured material is what marks an item as one
 * of these drops. On pickup, the item entity is removed and an identical stack is dropped again
 * 300 ticks later, so each spot keeps yielding. Spots live only in memory, so a create must happen
 * in the current server run before a pickup can count.
 */
package me.jalrilio.droppedmoney;

import java.io.IOException;
import java.util.ArrayList;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Serves both as the event listener, registered in onEnable, and as the handler for the
 * droppedmoney command.
 */
public class DroppedMoney extends JavaPlugin implements Listener, CommandExecutor {

	/**
	 * Per-tier spots where a stack was created, stored as the player's position when the command
	 * ran; entries are only ever added here. Healthpack and foodpack spots are also stored in
	 * largest.
	 */
	public ArrayList<Location> smallest = new ArrayList<Location>();
	public ArrayList<Location> smaller = new ArrayList<Location>();
	public ArrayList<Location> small = new ArrayList<Location>();
	public ArrayList<Location> large = new ArrayList<Location>();
	public ArrayList<Location> larger = new ArrayList<Location>();
	public ArrayList<Location> largest = new ArrayList<Location>();

	public static Economy econ = null;

	@Override
	public void onEnable() {
		// An IOException from metrics is only printed, and enabling carries on.
		try {
			//metrics
			Metrics metrics = new Metrics(this);
			metrics.start();
		} catch (IOException e) {
			System.out.println("Error Submitting stats!");
		}
		//events
		getServer().getPluginManager().registerEvents(this, this);
		//LoadPrint
		System.out.println("DroppedMoney > Loading...");

		//LoadPrint
		System.out.println("DroppedMoney > Loaded!");
		System.out.println("DroppedMoney > Enabling...");
		//EnablePrint
		System.out.println("DroppedMoney > Enabled!");
	}

	/**
	 * Always returns false, so Bukkit also sends the command's usage text after any handling here.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		// The sender is cast to Player with no check, so the command has to come from a player.
		Player player = (Player)sender;
		if (label.equalsIgnoreCase("droppedmoney")) {
			if(player.hasPermission("droppedmoney.use")){
				// This short usage line goes to every permitted caller, including on a successful
				// create.
				player.sendMessage("/droppedmoney create small/smaller/smallest/large/larger/largest");
				// Any call whose first argument is create also gets the longer help, even when
				// args[1] names a valid tier.
				if (args.length > 0 && args[0].equalsIgnoreCase("create")) {
					player.sendMessage("help:");
					player.sendMessage("     - Usage:");
					player.sendMessage("     /droppedmoney create smallest│smaller│small│large│larger│largest│healthpack│foodpack");
				}
				//small
				if(args.length > 1 && args[0].equalsIgnoreCase("create")) {
					if(args[1].equalsIgnoreCase("smallest")) {
						//config
						String smallest = getConfig().getString("Smallest-item");
						// The config value is resolved by name to a Material; the count of 6 is
						// the marker that onPickup tests for.
						Material smallestMinecraft = Material.matchMaterial(smallest);
						ItemStack smallest1 = new ItemStack(smallestMinecraft, 6);
						// The player's position is recorded rather than where the item lands,
						// because dropItemNaturally scatters the item a little; dropped() allows
						// for this with a two-block radius.
						this.smallest.add(player.getPlayer().getLocation());
						player.getPlayer().getWorld().dropItemNaturally(player.getPlayer().getLocation(), smallest1);
					}if(args[0].equalsIgnoreCase("create")) {
						if(args[1].equalsIgnoreCase("smaller")) {
							//config
							String smaller = getConfig().getString("Smaller-item");
							Material smallerMinecraft = Material.matchMaterial(smaller);
							ItemStack smaller1 = new ItemStack(smallerMinecraft, 6);
							this.smaller.add(player.getPlayer().getLocation());
							player.getPlayer().getWorld().dropItemNaturally(player.getPlayer().getLocation(), smaller1);
						}
					}if(args[0].equalsIgnoreCase("create")) {
						if(args[1].equalsIgnoreCase("small")) {
							//config
							String small = getConfig().getString("Small-item");
							Material smallMinecraft = Material.matchMaterial(small);
							ItemStack small1 = new ItemStack(smallMinecraft, 6);
							this.small.add(player.getPlayer().getLocation());
							player.getPlayer().getWorld().dropItemNaturally(player.getPlayer().getLocation(), small1);
						}
					}
					//large
					if(args[0].equalsIgnoreCase("create")) {
						if(args[1].equalsIgnoreCase("large")) {
							//config
							String large = getConfig().getString("Large-item");
							Material largeMinecraft = Material.matchMaterial(large);
							ItemStack large1 = new ItemStack(largeMinecraft, 6);
							this.large.add(player.getPlayer().getLocation());
							player.getPlayer().getWorld().dropItemNaturally(player.getPlayer().getLocation(), large1);
						}
					}if(args[0].equalsIgnoreCase("create")) {
						if(args[1].equalsIgnoreCase("larger")) {
							//config
							String larger = getConfig().getString("Larger-item");
							Material largerMinecraft = Material.matchMaterial(larger);
							ItemStack larger1 = new ItemStack(largerMinecraft, 6);
							this.larger.add(player.getPlayer().getLocation());
							player.getPlayer().getWorld().dropItemNaturally(player.getPlayer().getLocation(), larger1);
						}
					}if(args[0].equalsIgnoreCase("create")) {
						if(args[1].equalsIgnoreCase("largest")) {
							//config
							String largest = getConfig().getString("Largest-item");
							Material largestMinecraft = Material.matchMaterial(largest);
							ItemStack largest1 = new ItemStack(largestMinecraft, 6);
							this.largest.add(player.getPlayer().getLocation());
							player.getPlayer().getWorld().dropItemNaturally(player.getPlayer().getLocation(), largest1);
						}
					}if(args[0].equalsIgnoreCase("create")) {
						if(args[1].equalsIgnoreCase("healthpack")) {
							//config
							String healthpack = getConfig().getString("Healthpack-item");
							Material healthpackMinecraft = Material.matchMaterial(healthpack);
							ItemStack healthpack1 = new ItemStack(healthpackMinecraft, 6);
							// Healthpack spots go into the largest list, and the healthpack pickup
							// check reads that same list.
							largest.add(player.getPlayer().getLocation());
							player.getPlayer().getWorld().dropItemNaturally(player.getPlayer().getLocation(), healthpack1);
						}
					}if(args[0].equalsIgnoreCase("create")) {
						if(args[1].equalsIgnoreCase("foodpack")) {
							//config
							String foodpack = getConfig().getString("Foodpack-item");
							Material foodpackMinecraft = Material.matchMaterial(foodpack);
							ItemStack foodpack1 = new ItemStack(foodpackMinecraft, 6);
							// Foodpack spots also go into largest, so any spot in that list passes
							// the proximity test for the largest, healthpack and foodpack checks.
							largest.add(player.getPlayer().getLocation());
							player.getPlayer().getWorld().dropItemNaturally(player.getPlayer().getLocation(), foodpack1);
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Runs eight independent checks (type, amount exactly 6, near a recorded spot), each
	 * re-reading the config. They are not else-if, so a material configured for two tiers can
	 * satisfy more than one block for a single pickup.
	 */
	@EventHandler
	public void onPickup(final PlayerPickupItemEvent e) {
		//smallest
		if (e.getItem().getItemStack().getData().getItemType()
				==Material.matchMaterial(getConfig().getString("Smallest-item"))
				&& e.getItem().getItemStack().getAmount() == 6
				&& dropped(smallest, e.getItem().getLocation())) {
			//config
			String smallest = getConfig().getString("Smallest-item");
			Material smallestMinecraft = Material.matchMaterial(smallest);
			final ItemStack smallest1 = new ItemStack(smallestMinecraft, 6);
			e.getPlayer().sendMessage("You got " + getConfig().getDouble("Smallest-money") + "$");
			// Money is paid by running "eco give <name> <amount>" as the console, so the amount is
			// the double as Java prints it. For example, a Smallest-money of 5 is sent as "5.0".
			getServer().dispatchCommand(getServer().getConsoleSender(), "eco give " + e.getPlayer().getName() + " " + getConfig().getDouble("Smallest-money"));
			// Cancelling keeps the stack out of the inventory, and remove() deletes the entity, so
			// nobody else can pick it up before the respawn.
			e.setCancelled(true);
			e.getItem().remove();
			{
				// respawn the item after 15 seconds
				getServer().getScheduler().runTaskLater(this, new Runnable() {
					public void run() {
						// The drop happens in the picking player's current world when the task
						// runs, at the removed item's last location.
						e.getPlayer().getWorld().dropItemNaturally(e.getItem().getLocation(), smallest1);
					}
				}, 300L);
			};
		}
		//smaller
		if (e.getItem().getItemStack().getData().getItemType()
				==Material.matchMaterial(getConfig().getString("Smaller-item"))
				&& e.getItem().getItemStack().getAmount() == 6
				&& dropped(smaller, e.getItem().getLocation())) {
			// Here the message and payment come before the stack is rebuilt and removed; the order
			// of these steps does not change the result.
			e.getPlayer().sendMessage("You got " + getConfig().getDouble("Smaller-money") + "$");
			getServer().dispatchCommand(getServer().getConsoleSender(), "eco give " + e.getPlayer().getName() + " " + getConfig().getDouble("Smaller-money"));
			String smaller = getConfig().getString("Smaller-item");
			Material smallerMinecraft = Material.matchMaterial(smaller);
			final ItemStack smaller1 = new ItemStack(smallerMinecraft, 6);
			e.setCancelled(true);
			e.getItem().remove();
			{
				getServer().getScheduler().runTaskLater(this, new Runnable() {
					public void run() {
						e.getPlayer().getWorld().dropItemNaturally(e.getItem().getLocation(), smaller1);
					}
				}, 300L);
			};
		}
		//small
		if (e.getItem().getItemStack().getData().getItemType()
				==Material.matchMaterial(getConfig().getString("Small-item"))
				&& e.getItem().getItemStack().getAmount() == 6
				&& dropped(small, e.getItem().getLocation())) {
			// This tier pays after scheduling the respawn; the outcome is the same as in the other
			// tiers.
			e.getPlayer().sendMessage("You got " + getConfig().getDouble("Small-money") + "$");
			String small = getConfig().getString("Small-item");
			Material smallMinecraft = Material.matchMaterial(small);
			//ItemStack
			final ItemStack small1 = new ItemStack(smallMinecraft, 6);
			e.setCancelled(true);
			e.getItem().remove();
			{
				getServer().getScheduler().runTaskLater(this, new Runnable() {
					public void run() {
						e.getPlayer().getWorld().dropItemNaturally(e.getItem().getLocation(), small1);
					}
				}, 300L);
			};
			//giving money
			getServer().dispatchCommand(getServer().getConsoleSender(), "eco give " + e.getPlayer().getName() + " " + getConfig().getDouble("Small-money"));
		}
		//large
		if (e.getItem().getItemStack().getData().getItemType()
				==Material.matchMaterial(getConfig().getString("Large-item"))
				&& e.getItem().getItemStack().getAmount() == 6
				&& dropped(large, e.getItem().getLocation())) {
			// Large-money is both shown to the player and passed to the eco command below.
			e.getPlayer().sendMessage("You got " + getConfig().getDouble("Large-money") + "$");
			String large = getConfig().getString("Large-item");
			Material large2 = Material.matchMaterial(large);
			final ItemStack large1 = new ItemStack(large2, 6);
			e.setCancelled(true);
			e.getItem().remove();
			{
				getServer().getScheduler().runTaskLater(this, new Runnable() {
					public void run() {
						e.getPlayer().getWorld().dropItemNaturally(e.getItem().getLocation(), large1);
					}
				}, 300L);
			};
			getServer().dispatchCommand(getServer().getConsoleSender(), "eco give " + e.getPlayer().getName() + " " + getConfig().getDouble("Large-money"));
		}
		//larger
		if (e.getItem().getItemStack().getData().getItemType()
				==Material.matchMaterial(getConfig().getString("Larger-item"))
				&& e.getItem().getItemStack().getAmount() == 6
				&& dropped(larger, e.getItem().getLocation())) {
			// Larger and largest follow the same steps as the large tier, each with its own config
			// keys.
			e.getPlayer().sendMessage("You got " + getConfig().getDouble("Larger-money") + "$");
			String larger = getConfig().getString("Larger-item");
			Material largerMinecraft = Material.matchMaterial(larger);
			final ItemStack larger1 = new ItemStack(largerMinecraft, 6);
			e.setCancelled(true);
			e.getItem().remove();
			{
				getServer().getScheduler().runTaskLater(this, new Runnable() {
					public void run() {
						e.getPlayer().getWorld().dropItemNaturally(e.getItem().getLocation(), larger1);
					}
				}, 300L);
			};
			getServer().dispatchCommand(getServer().getConsoleSender(), "eco give " + e.getPlayer().getName() + " " + getConfig().getDouble("Larger-money"));
		}
		//largest
		if (e.getItem().getItemStack().getData().getItemType()
				==Material.matchMaterial(getConfig().getString("Largest-item"))
				&& e.getItem().getItemStack().getAmount() == 6
				&& dropped(largest, e.getItem().getLocation())) {
			e.getPlayer().sendMessage("You got " + getConfig().getDouble("Largest-money") + "$");
			String largest = getConfig().getString("Largest-item");
			Material largestMinecraft = Material.matchMaterial(largest);
			final ItemStack largest1 = new ItemStack(largestMinecraft, 6);
			e.setCancelled(true);
			e.getItem().remove();
			{
				getServer().getScheduler().runTaskLater(this, new Runnable() {
					public void run() {
						e.getPlayer().getWorld().dropItemNaturally(e.getItem().getLocation(), largest1);
					}
				}, 300L);
			};
			getServer().dispatchCommand(getServer().getConsoleSender(), "eco give " + e.getPlayer().getName() + " " + getConfig().getDouble("Largest-money"));
		}
		//health
		if (e.getItem().getItemStack().getData().getItemType()
				==Material.matchMaterial(getConfig().getString("Healthpack-item"))
				&& e.getItem().getItemStack().getAmount() == 6
				&& dropped(largest, e.getItem().getLocation())) {
			// Healthpack-hp is read as a double and shown as it prints, for example "4.0 health".
			e.getPlayer().sendMessage("You got " + getConfig().getDouble("Healthpack-hp") + " " + "health");
			String healthpack = getConfig().getString("Healthpack-item");
			Material healthpackMinecraft = Material.matchMaterial(healthpack);
			final ItemStack healthpack1 = new ItemStack(healthpackMinecraft, 6);
			//removal
			e.setCancelled(true);
			e.getItem().remove();
			{
				getServer().getScheduler().runTaskLater(this, new Runnable() {
					public void run() {
						e.getPlayer().getWorld().dropItemNaturally(e.getItem().getLocation(), healthpack1);
					}
				}, 300L);
			};
			// Health is capped at the maximum. For example, max 20, health 15 and Healthpack-hp 8
			// gives min(20, 23) = 20.
			e.getPlayer().setHealth(Math.min(e.getPlayer().getMaxHealth(), e.getPlayer().getHealth() + getConfig().getDouble("Healthpack-hp")));
		}
		//food
		if (e.getItem().getItemStack().getData().getItemType()
				==Material.matchMaterial(getConfig().getString("Foodpack-item"))
				&& e.getItem().getItemStack().getAmount() == 6
				&& dropped(largest, e.getItem().getLocation())) {
			// Foodpack-food is read with getInt, for both the message and the amount added.
			e.getPlayer().sendMessage("You got " + getConfig().getInt("Foodpack-food") + " " + "food");
			String food = getConfig().getString("Foodpack-item");
			Material food1 = Material.matchMaterial(food);
			final ItemStack food2 = new ItemStack(food1, 6);
			//removal
			e.setCancelled(true);
			e.getItem().remove();
			{
				getServer().getScheduler().runTaskLater(this, new Runnable() {
					public void run() {
						e.getPlayer().getWorld().dropItemNaturally(e.getItem().getLocation(), food2);
					}
				}, 300L);
			};
			// The configured amount is added to the current food level; unlike health, no Math.min
			// is applied here.
			e.getPlayer().setFoodLevel(e.getPlayer().getFoodLevel() + getConfig().getInt("Foodpack-food"));
		}
	}

	/**
	 * Returns true on the first recorded spot in the same world and less than two blocks away; an
	 * empty list gives false. For example, a spot at (0,64,0) and an item at (1,64,1) are about
	 * 1.41 apart, which gives true, while (2,64,0) is exactly 2, which gives false.
	 */
	private boolean dropped(ArrayList<Location> spots, Location at) {
		for (Location spot : spots) {
			// The world is compared first because Location.distance throws an
			// IllegalArgumentException for locations in different worlds.
			if (spot.getWorld().equals(at.getWorld()) && spot.distance(at) < 2) {
				return true;
			}
		}
		return false;
	}
}
