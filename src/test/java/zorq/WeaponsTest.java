/*
 * Checks weapons and ship systems with Pilots that queue one action per turn: bullets and lasers
 * hit, the shield absorbs damage and drains, the EMP has a range, and charges gate lasers, EMPs
 * and jumps. Between steps the tests set ammo, charges, position or shield state by writing fields
 * directly.
 */
package zorq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WeaponsTest {

	/**
	 * Stops after 20 steps, so a shot that never hits cannot hang the test.
	 */
	private static void stepUntilGone(Universe universe, FlyingObject object) {
		for (int i = 0; i < 20 && universe.getFlyingObjects().contains(object); i++) {
			universe.step();
		}
	}

	@Test
	public void bulletFliesAndDestroysAnUnshieldedShip() {
		Universe universe = new Universe();
		Ship shooter = Pilot.ship(universe, 500, 500, new FireBullet());
		Ship target = Pilot.ship(universe, 560, 500);
		universe.step();
		Bullet bullet = Pilot.shot(universe);
		assertEquals("Pilot", bullet.getCreator());
		assertEquals(49, shooter.getBulletsAmmount());
		// After the firing step the bullet is already ahead of the shooter and moves 8 per step
		// toward the target, which is 60 away.
		assertEquals(521, bullet.getX(), 1e-4);
		assertEquals(8, bullet.getSpeed(), 0);
		stepUntilGone(universe, bullet);
		assertFalse(universe.getFlyingObjects().contains(target));
		assertEquals(100, shooter.getScore());

		new Pilot(shooter, new FireBullet());
		universe.step();
		bullet = Pilot.shot(universe);
		// Putting the shooter's own bullet on top of it shows that a shot does not destroy the
		// ship that fired it.
		bullet.x = shooter.x;
		universe.step();
		assertTrue(universe.getFlyingObjects().contains(shooter));
		// Ships bounce off an edge, but a bullet at the edge is removed on the next step.
		bullet.x = Universe.getWidth() - 1;
		universe.step();
		assertNull(Pilot.shot(universe));
	}

	@Test
	public void raisedShieldTakesTheHitForTenPoints() {
		Universe universe = new Universe();
		Ship shooter = Pilot.ship(universe, 500, 500, new FireBullet());
		shooter.weaponLevel = 2;
		Ship target = Pilot.ship(universe, 560, 500, new ToggleShield());
		universe.step();
		stepUntilGone(universe, Pilot.shot(universe));
		assertTrue(universe.getFlyingObjects().contains(target));
		// The 200 is the weapon-level-2 hit, and the 5 matches the one point per step the shield
		// drains while it is up.
		assertEquals(1000 - 5 - 200, target.getShieldHealth());
		// A hit on a shield scores 10, not the 100 for a kill.
		assertEquals(10, shooter.getScore());
	}

	@Test
	public void laserNeedsItsCharge() {
		Universe universe = new Universe();
		Ship shooter = Pilot.ship(universe, 500, 500, new FireLaser(), new FireLaser());
		Ship target = Pilot.ship(universe, 600, 500, new ToggleShield());
		universe.step();
		assertNull(Pilot.shot(universe));
		shooter.lasers = 1;
		universe.step();
		Bullet laser = Pilot.shot(universe);
		assertTrue(laser instanceof Laser);
		assertEquals(20, laser.getSpeed(), 0);
		assertFalse(shooter.canFireLaser());
		stepUntilGone(universe, laser);
		// A laser hit takes 300 from the shield.
		assertEquals(1000 - 5 - 300, target.getShieldHealth());
	}

	@Test
	public void empReachesShipsWithin250Only() {
		Universe universe = new Universe();
		Ship firing = Pilot.ship(universe, 500, 500, new FireEMP(), new FireEMP());
		firing.emps = 1;
		// The near ship is 200 away and the far one 260, on either side of the 250 range.
		Ship near = Pilot.ship(universe, 700, 500);
		near.shieldUp = true;
		Ship far = Pilot.ship(universe, 500, 760);
		far.shieldUp = true;
		universe.step();
		assertFalse(near.isShieldUp());
		assertEquals(750, near.getShieldHealth());
		assertTrue(far.isShieldUp());
		assertEquals(999, far.getShieldHealth());
		assertEquals(50, firing.getScore());
		universe.step();
		// The second FireEMP has no charge left, so nothing changes.
		assertEquals(750, near.getShieldHealth());
		assertEquals(50, firing.getScore());
	}

	@Test
	public void shieldTogglesDrainsAndRefusesAtZero() {
		Universe universe = new Universe();
		Ship ship = Pilot.ship(universe, 500, 500, new ToggleShield(), null, new ToggleShield());
		universe.step();
		universe.step();
		assertTrue(ship.isShieldUp());
		// The shield was raised on step one and kept up through step two, losing one point each
		// step.
		assertEquals(998, ship.getShieldHealth());
		universe.step();
		assertFalse(ship.isShieldUp());
		assertEquals(998, ship.getShieldHealth());
		ship.shieldHealth = 1;
		new Pilot(ship, new ToggleShield(), new ToggleShield());
		universe.step();
		assertFalse(ship.isShieldUp());
		// With one point left the shield rises, drains to 0 and drops on its own, and the next
		// toggle at 0 is refused.
		assertEquals(0, ship.getShieldHealth());
		universe.step();
		assertFalse(ship.isShieldUp());
	}

	@Test
	public void jumpNeedsItsChargeAndStaysInside() {
		Universe universe = new Universe();
		Ship ship = Pilot.ship(universe, 500, 500, new ShipJump(100, 100), new ShipJump(-50, 2000));
		universe.step();
		assertEquals(500, ship.getX(), 0);
		ship.jumps = 1;
		universe.step();
		// The jump target (-50, 2000) is clamped into the universe, to x 0 and y equal to the
		// height.
		assertEquals(0, ship.getX(), 0);
		assertEquals(Universe.getHeight(), ship.getY(), 0);
		assertFalse(ship.canTeleport());
	}
}
