/*
 * Checks the geometry helpers, one ship's flight over several universe steps, bouncing off a wall,
 * and the command-line entry point, using public getters, the returned status code and captured
 * output streams.
 */
package zorq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class GameTest {

	private static final float PI = (float) Math.PI;

	@Test
	public void angleFunctionsAgreeAndDistanceIsEuclidean() {
		// Eight directions cover every quadrant and both axes, and the last one is not a unit
		// vector, so the helpers are also tested off the unit circle.
		float[][] directions = { { 1, 0 }, { 1, 1 }, { 0, 1 }, { -1, 1 }, { -1, 0 }, { -1, -1 }, { 0, -1 }, { 2, -1 } };
		for (float[] d : directions) {
			float calc = Util.calcAngle(10, 20, 10 + d[0], 20 + d[1]);
			// findAngle uses another convention, and this mapping should land on calcAngle; sin of
			// half the difference is zero only when the two differ by a whole number of turns.
			float fromFind = 2 * PI - Util.findAngle(10, 20, 10 + d[0], 20 + d[1]) + PI / 2;
			assertTrue(calc >= 0 && calc < 2 * PI);
			assertEquals(0, Math.sin((calc - fromFind) / 2), 1e-5);
			// Scaling cos and sin of the angle by the vector's length must rebuild the vector, so
			// the angle is measured from +x toward +y.
			assertEquals(d[0], Math.cos(calc) * Math.hypot(d[0], d[1]), 1e-5);
			assertEquals(d[1], Math.sin(calc) * Math.hypot(d[0], d[1]), 1e-5);
		}
		assertEquals(5, Util.distance(1, 1, 4, 5), 1e-6);
	}

	@Test
	public void flightAdjustmentTurnsThrustsCapsSlowsAndStops() {
		Universe universe = new Universe();
		FlightAdjustment brake = new FlightAdjustment();
		brake.setFacing(3 * PI);
		brake.setStop(true);
		Ship ship = Pilot.ship(universe, 800, 500, new FlightAdjustment(2.5f * PI, 3), new FlightAdjustment(0, 5), null, brake,
				new FlightAdjustment(PI, -1));
		universe.step();
		assertEquals(PI / 2, ship.getFacing(), 1e-5);
		assertEquals(PI / 2, ship.getHeading(), 1e-5);
		assertEquals(3, ship.getSpeed(), 1e-5);
		assertEquals(503, ship.getY(), 1e-4);
		assertEquals(1970, ship.getFuelAmmount());
		universe.step();
		// Thrust 5 at facing 0 added to velocity (0, 3) gives (5, 3), about 5.83 long, so the
		// exact 5 shows the speed is capped while the heading stays atan2(3, 5).
		assertEquals(5f, ship.getSpeed(), 0);
		assertEquals(0, ship.getFacing(), 0);
		assertEquals(Math.atan2(3, 5), ship.getHeading(), 1e-5);
		assertEquals(1920, ship.getFuelAmmount());
		universe.step();
		// A turn with no action multiplies speed by 0.98, so 5 becomes 4.9, and later 1 becomes
		// 0.98.
		assertEquals(4.9f, ship.getSpeed(), 1e-5);
		universe.step();
		assertEquals(0, ship.getSpeed(), 0);
		assertEquals(PI, ship.getFacing(), 1e-5);
		float x = ship.getX();
		universe.step();
		// Negative thrust while facing π pushes toward heading 0, so x grows by the new speed of
		// 1.
		assertEquals(1, ship.getSpeed(), 1e-5);
		assertEquals(0, ship.getHeading(), 1e-5);
		assertEquals(x + 1, ship.getX(), 1e-4);
		assertEquals(1910, ship.getFuelAmmount());

		// With no fuel the turn still happens but the thrust does not, so only the slowdown
		// applies.
		ship.fuel = 0;
		new Pilot(ship, new FlightAdjustment(PI, 2));
		universe.step();
		assertEquals(PI, ship.getFacing(), 1e-5);
		assertEquals(0.98f, ship.getSpeed(), 1e-5);
	}

	@Test
	public void shipBouncesOffAnEdge() {
		Universe universe = new Universe();
		Ship ship = Pilot.ship(universe, 1598, 500);
		ship.speed = 4;
		universe.step();
		// Moving 4 from 1598 crosses the right edge, so the ship is held at the width with its
		// heading reversed, and the next step takes it back inside.
		assertEquals(Universe.getWidth(), ship.getX(), 0);
		assertEquals(PI, ship.getHeading(), 1e-5);
		universe.step();
		assertTrue(ship.getX() < Universe.getWidth());
	}

	@Test
	public void matchPrintsOneLinePerShip() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		assertEquals(0, Zorq.run(new String[] { "200", "Zoro", "Turtle" }, new PrintStream(out), System.err));
		String[] lines = out.toString().trim().split("\n");
		assertEquals(2, lines.length);
		String all = out.toString();
		assertTrue(all.contains("Zoro: score ") && all.contains("Turtle: score "));
		assertTrue(lines[0].matches(".*: score -?\\d+, fuel \\d+, shield \\d+, bullets \\d+(, destroyed)?"));
	}

	@Test
	public void badArgumentsGiveAMessageAndStatusTwo() {
		// A non-numeric first argument, a zero, no controller name, and no arguments are each
		// rejected with status 2 and a usage line.
		String[][] bad = { { "Zoro", "Turtle" }, { "0", "Zoro" }, { "100" }, {} };
		for (String[] args : bad) {
			ByteArrayOutputStream err = new ByteArrayOutputStream();
			assertEquals(2, Zorq.run(args, System.out, new PrintStream(err)));
			assertTrue(err.toString().startsWith("usage: "));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream(), err = new ByteArrayOutputStream();
		assertEquals(2, Zorq.run(new String[] { "100", "Zoro", "NoSuchPilot" }, new PrintStream(out), new PrintStream(err)));
		assertEquals("unknown controller: NoSuchPilot\n", err.toString());
		assertFalse(out.toString().length() > 0);
	}
}
