/*
 * Checks bonuses, black holes, asteroids and random placement on a hand-built Universe by putting
 * objects at chosen points, calling step and then reading fields and the object list. The expected
 * numbers follow step's order: controllers act, then everything moves, is pulled and touches, and
 * raised shields drain 1.
 */
package zorq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BonusesTest {

	private static final float PI = (float) Math.PI;

	private static boolean in(Universe universe, FlyingObject object) {
		return universe.getFlyingObjects().contains(object);
	}

	/** Puts the object beside the ship so that they touch, and plays a turn. */
	private static void touch(Universe universe, Ship ship, FlyingObject object) {
		// Five units apart is below the ship's radius of 10 plus any other radius used here, so
		// the touch happens in that same turn.
		object.x = ship.x + 5;
		object.y = ship.y;
		universe.add(object);
		universe.step();
	}

	@Test
	public void eachBonusGivesItsEffectAndIsCollected() {
		Universe universe = new Universe();
		Ship ship = Pilot.ship(universe, 500, 500);
		Bonus[] bonuses = { new FuelBonus(0, 0, 300), new ShieldBonus(0, 0, 200), new PointsBonus(0, 0, 70), new BulletBonus(0, 0),
				new LaserBonus(0, 0), new EmpBonus(0, 0), new ShipJumpBonus(0, 0), new MagnetBonus(0, 0) };
		for (Bonus bonus : bonuses) {
			touch(universe, ship, bonus);
			assertFalse(in(universe, bonus));
		}
		// Fuel is 2000 plus 300, shield 1000 plus 200 with no drain because it was never raised,
		// and bullets 50 plus 20.
		assertEquals(2300, ship.getFuelAmmount());
		assertEquals(1200, ship.getShieldHealth());
		assertEquals(70, ship.getScore());
		assertEquals(70, ship.getBulletsAmmount());
		assertEquals(2, ship.getWeaponLevel());
		assertEquals(3, ship.lasers);
		assertEquals(1, ship.emps);
		assertEquals(1, ship.jumps);
		// Still 300: pull runs before touches, so the magnet collected last has not counted down
		// yet.
		assertEquals(300, ship.magnetTurns);
	}

	@Test
	public void magnetDrawsOtherBonusesWithin300() {
		Universe universe = new Universe();
		Ship ship = Pilot.ship(universe, 500, 500);
		// From the ship, near is 250 away and far is 350, against a range of 300; the bomb, at
		// 200, is left out by its kind.
		Bonus near = new FuelBonus(500, 750, 100), far = new FuelBonus(850, 500, 100), bomb = new BombBonus(300, 500);
		universe.add(near);
		universe.add(far);
		universe.add(bomb);
		touch(universe, ship, new MagnetBonus(0, 0));
		// Only this second step pulls, moving near 2 units toward the ship, from 750 to 748.
		universe.step();
		assertEquals(748, near.getY(), 1e-4);
		assertEquals(500, near.getX(), 1e-4);
		assertEquals(850, far.getX(), 0);
		assertEquals(300, bomb.getX(), 0);
		assertEquals(299, ship.magnetTurns);
	}

	@Test
	public void bombDamagesAndCostsPoints() {
		Universe universe = new Universe();
		Ship shielded = Pilot.ship(universe, 500, 500, new ToggleShield());
		Ship bare = Pilot.ship(universe, 900, 500);
		touch(universe, shielded, new BombBonus(0, 0));
		assertTrue(in(universe, shielded));
		// The shield is raised before touches, so it takes the bomb's 200, and the end-of-turn
		// drain takes 1 more: 799.
		assertEquals(1000 - 200 - 1, shielded.getShieldHealth());
		assertEquals(-100, shielded.getScore());
		// Without a raised shield, hit removes the ship; the 100 points were already taken before
		// hit ran.
		touch(universe, bare, new BombBonus(0, 0));
		assertFalse(in(universe, bare));
		assertEquals(-100, bare.getScore());
	}

	@Test
	public void blackHolePullsShipsWithin300AndDestroysOnTouch() {
		Universe universe = new Universe();
		BlackHole hole = new BlackHole(500, 500);
		universe.add(hole);
		Ship pulled = Pilot.ship(universe, 500, 300, new ToggleShield());
		Ship beyond = Pilot.ship(universe, 850, 500);
		universe.step();
		// The hole is 200 straight down, at π/2, so one push of 0.2 from rest gives speed 0.2
		// along π/2; the ship 350 away stays still.
		assertEquals(0.2f, pulled.getSpeed(), 1e-6);
		assertEquals(PI / 2, pulled.getHeading(), 1e-5);
		assertEquals(0, beyond.getSpeed(), 0);
		assertTrue(in(universe, hole));
		// At 30 from the centre the ship is under 10 plus 25; BlackHole.touchedBy removes the ship
		// but not the hole.
		pulled.placeInside(500, 530);
		universe.step();
		assertFalse(in(universe, pulled));
		assertTrue(in(universe, hole));
	}

	@Test
	public void asteroidHitsAShipAndIsShot() {
		Universe universe = new Universe();
		Ship ship = Pilot.ship(universe, 500, 500, new ToggleShield());
		Asteroid rock = new Asteroid(0, 0);
		touch(universe, ship, rock);
		assertFalse(in(universe, rock));
		assertEquals(1000 - 100 - 1, ship.getShieldHealth());

		Ship shooter = Pilot.ship(universe, 200, 200, new FireBullet());
		rock = new Asteroid(240, 200);
		universe.add(rock);
		// A bullet fired from rest starts 13 ahead at x 213 and moves 8 a turn; at 229 it is 11
		// from the rock, under 2 plus 15, so the bullet and the rock leave together and nothing is
		// scored.
		for (int i = 0; i < 5; i++) {
			universe.step();
		}
		assertFalse(in(universe, rock));
		assertEquals(2, universe.getFlyingObjects().size()); // the bullet is gone too
		assertEquals(0, shooter.getScore());
	}

	@Test
	public void universePlacesDriftingObjectsAndANewBonusEvery25Turns() {
		Universe universe = new Universe();
		for (int i = 0; i < 24; i++) {
			universe.step();
		}
		assertTrue(universe.getFlyingObjects().isEmpty());
		universe.step();
		assertEquals(1, universe.getFlyingObjects().size());
		FlyingObject bonus = universe.getFlyingObjects().get(0);
		assertTrue(bonus instanceof Bonus && !(bonus instanceof BlackHole));
		for (int i = 0; i < 200; i++) {
			FlyingObject rock = new Asteroid(0, 0), hole = new BlackHole(0, 0);
			universe.place(rock);
			universe.place(hole);
			universe.place(bonus = universe.newBonus(i % Universe.BONUS_KINDS));
			// Asteroid speed is 0.5 plus a float in [0, 1); nextInt(n) adds 0 to n - 1, so fuel
			// spans 100 to 1000.
			assertTrue(rock.getSpeed() >= 0.5f && rock.getSpeed() <= 1.5f && hole.getSpeed() <= 0.3f && bonus.getSpeed() <= 0.5f);
			assertTrue(bonus.isInside());
			if (bonus instanceof FuelBonus) {
				assertTrue(((FuelBonus) bonus).getAmount() >= 100 && ((FuelBonus) bonus).getAmount() <= 1000);
			} else if (bonus instanceof ShieldBonus) {
				assertTrue(((ShieldBonus) bonus).getAmount() >= 100 && ((ShieldBonus) bonus).getAmount() <= 500);
			} else if (bonus instanceof PointsBonus) {
				assertTrue(((PointsBonus) bonus).getAmount() >= 50 && ((PointsBonus) bonus).getAmount() <= 500);
			}
		}
	}
}
