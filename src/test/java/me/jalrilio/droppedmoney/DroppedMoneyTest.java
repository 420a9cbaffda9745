/*
 * Drives the plugin through console lines fed to a fresh StandInServer for each test, and checks
 * what those lines print. Standard output is redirected into a buffer before each test and
 * restored after it. Only alice is made operator, so bob shows what non-operators get. type clears
 * the buffer, feeds its lines in order and returns just their output, so each assertion sees one
 * step.
 */
package me.jalrilio.droppedmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.StandInServer;

public class DroppedMoneyTest {

	private final PrintStream console = System.out;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private StandInServer server;

	@Before
	public void start() throws Exception {
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		server = new StandInServer();
		server.console("op alice");
	}

	@After
	public void stop() {
		System.setOut(console);
	}

	private String type(String... lines) throws Exception {
		printed.reset();
		for (String line : lines) {
			server.console(line);
		}
		return printed.toString("UTF-8");
	}

	@Test
	public void createDropsSixOfTheConfiguredItemWhereThePlayerStands() throws Exception {
		assertTrue(type("alice /droppedmoney create smallest").contains("Dropped 6 GOLD_NUGGET at 0.0,64.0,0.0"));
		assertTrue(type("alice /droppedmoney create foodpack").contains("Dropped 6 BREAD at 0.0,64.0,0.0"));
	}

	@Test
	public void createDropsNothingForNonOperatorsOrUnknownKinds() throws Exception {
		assertFalse(type("bob /droppedmoney create largest").contains("Dropped"));
		assertFalse(type("alice /droppedmoney create huge").contains("Dropped"));
	}

	@Test
	public void pickingUpMoneyPaysAndTheStackDropsAgain300TicksLater() throws Exception {
		String pickup = type("alice /droppedmoney create larger", "pickup alice");
		assertTrue(pickup.contains("[alice] You got 100.0$"));
		assertTrue(pickup.contains("CONSOLE issued server command: /eco give alice 100.0"));
		assertFalse(pickup.contains("alice picked up"));
		assertFalse(type("wait 299").contains("Dropped"));
		// wait 299 leaves the 300-tick task pending and one more tick runs it, so this line is the
		// whole output; carriage returns are stripped in case println ends lines with them.
		assertEquals("Dropped 6 EMERALD_BLOCK at 0.0,64.0,0.0\n", type("wait 1").replace("\r", ""));
	}

	@Test
	public void healthPackHealsNeverPastMaxHealth() throws Exception {
		// Health starts at 20 and damage 10 leaves 10, so 16.0 means the pack adds 6; after the
		// respawn a second pickup from 16 would reach 22 and stops at 20.0.
		assertTrue(type("alice /droppedmoney create healthpack", "damage alice 10", "pickup alice").contains("alice health: 16.0"));
		assertTrue(type("wait 300", "pickup alice").contains("alice health: 20.0"));
	}

	@Test
	public void foodPackFeeds() throws Exception {
		// Food starts at 20, so 26 means the pack adds 6 with no cap at 20.
		assertTrue(type("alice /droppedmoney create foodpack", "pickup alice").contains("alice food: 26"));
	}

	@Test
	public void onlyAStackOfSixWhereTheCommandDroppedOnePays() throws Exception {
		type("alice /droppedmoney create smallest", "pickup alice");
		server.dropItemNaturally(new Location(server, 0, 64, 0), new ItemStack(Material.GOLD_NUGGET, 5));
		server.dropItemNaturally(new Location(server, 5, 64, 0), new ItemStack(Material.GOLD_NUGGET, 6));
		String pickup = type("pickup alice");
		assertFalse(pickup.contains("You got"));
		assertTrue(pickup.contains("alice picked up 6 GOLD_NUGGET"));
	}
}
