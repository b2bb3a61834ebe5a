/*
 * Drives each controller from zorq.controllers through real Universe turns and checks its choice
 * through its ship's facing, heading, speed, shield or position, or the shot it left. Controllers
 * act before anything moves, so a facing read after a step shows the controller's choice. A speed
 * read after one turn from rest equals the size of its thrust, because a ship that thrusted is not
 * slowed in that turn. No test runs 25 turns, so no random bonus appears.
 */
package zorq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import zorq.controllers.Baguette;
import zorq.controllers.DadImHungry;
import zorq.controllers.Destroyer;
import zorq.controllers.GreedyBoy;
import zorq.controllers.HeyHungry;
import zorq.controllers.HopefullySmart;
import zorq.controllers.JKship;
import zorq.controllers.JangosUnchained;
import zorq.controllers.KawaiiDesu;
import zorq.controllers.RPship;
import zorq.controllers.SOShip;
import zorq.controllers.StarDestroyer;
import zorq.controllers.SuperBee;
import zorq.controllers.TheIrishmansRevenge;
import zorq.controllers.TheStinger;
import zorq.controllers.Turtle;
import zorq.controllers.UsFlyingObject;
import zorq.controllers.VroomVroom;
import zorq.controllers.Zoro;

/**
 * Each controller flies its ship in a small universe; the tests check what its rules chose.
 */
public class ControllersTest {

	private static final float PI = (float) Math.PI;

	/**
	 * JUnit builds a new instance for each test method, so each test gets its own Universe; clear
	 * empties the list but not the turn count.
	 */
	private final Universe universe = new Universe();

	/** A still ship at the point, in the universe, for a controller to fly. */
	private Ship at(float x, float y) {
		// The ship has no controller until one is built on it; step calls makeMove on every ship
		// without a check, so a ship left without one would fail on the next turn.
		Ship ship = new Ship(x, y);
		universe.add(ship);
		return ship;
	}

	private Ship target(float x, float y) {
		return Pilot.ship(universe, x, y);
	}

	/** Empties the universe for a second scene. */
	private void clear() {
		universe.getFlyingObjects().clear();
	}

	private void steps(int turns) {
		for (int i = 0; i < turns; i++) {
			universe.step();
		}
	}

	private static void assertAngle(float expected, float actual) {
		// The sine of half the difference is 0 only when the angles differ by a multiple of 2π, so
		// an expected 0 matches 2π - 0.00001: half the gap is just under π, whose sine is about
		// 0.000005.
		assertEquals(0, Math.sin((actual - expected) / 2), 1e-4);
	}

	/**
	 * Takes away the last shot, moves the enemy to (x, y) and checks that the ship's next move
	 * turns to it.
	 */
	private void assertAimsAgain(Ship ship, Ship enemy, float x, float y) {
		universe.getFlyingObjects().remove(Pilot.shot(universe));
		enemy.x = x;
		enemy.y = y;
		// The bearing is taken before the step, from where the ship stands, which is what the
		// controller sees.
		float bearing = Util.calcAngle(ship.getX(), ship.getY(), x, y);
		steps(1);
		assertAngle(bearing, ship.getFacing());
	}

	/** A shot from the named controller flies along the heading. */
	private void assertShot(String creator, float heading) {
		Bullet shot = Pilot.shot(universe);
		// The creator is the controller's getName at the moment of firing, so each test names the
		// controller it built.
		assertEquals(creator, shot.getCreator());
		assertAngle(heading, shot.getHeading());
	}

	@Test
	public void zoroSteersFiresAndTogglesItsShieldInTurn() {
		Ship ship = new Zoro(at(500, 500)).getShip();
		target(600, 600);
		steps(1);
		// The bearing to (600, 600) is atan2(100, 100), π/4, and speed 0.05 from rest is a thrust
		// of 0.05.
		assertAngle(PI / 4, ship.getFacing());
		assertEquals(0.05f, ship.getSpeed(), 1e-6);
		steps(1);
		assertShot("Zoro", PI / 4);
		steps(1);
		assertTrue(ship.isShieldUp());
	}

	@Test
	public void turtleTurnsToANearShipThenFiresAndAimsAgain() {
		Ship ship = new Turtle(at(500, 500)).getShip();
		Ship enemy = target(600, 600);
		steps(1);
		assertAngle(PI / 4, ship.getFacing());
		steps(1);
		assertShot("Turtle", PI / 4);
		assertAimsAgain(ship, enemy, 400, 500);
	}

	@Test
	public void turtleDodgesABombAfterAShipAndPassesABlackHoleForABonus() {
		Ship ship = new Turtle(at(500, 500)).getShip();
		Ship enemy = target(600, 600);
		steps(1);
		universe.getFlyingObjects().remove(enemy);
		// With the enemy gone and a bomb 60 to the left, facing 3π/2 points up, off the bomb's
		// line.
		universe.add(new BombBonus(440, 500));
		steps(2);
		assertAngle(3 * PI / 2, ship.getFacing());
		clear();
		ship = new Turtle(at(500, 500)).getShip();
		universe.add(new Asteroid(500, 650));
		universe.add(new BlackHole(800, 500));
		universe.add(new FuelBonus(500, 900, 100));
		steps(1);
		assertAngle(PI / 2, ship.getFacing());
	}

	@Test
	public void hopefullySmartFiresWithItsOwnBulletsAtAnUnarmedShip() {
		Ship ship = new HopefullySmart(at(800, 500)).getShip();
		// One shot takes the bullets from 50 to 49, since FireBullet lowers the count before
		// adding the bullet.
		target(800, 700).bullets = 0;
		steps(2);
		assertShot("Hopefully Smart", PI / 2);
		assertEquals(49, ship.getBulletsAmmount());
	}

	@Test
	public void jkShipQueuesItsShieldAndAShot() {
		Ship ship = new JKship(at(800, 500)).getShip();
		target(1000, 500);
		steps(2);
		assertTrue(ship.isShieldUp());
		steps(1);
		assertShot("JKship", 0);
	}

	@Test
	public void jkShipTurnsFromAnEdgeAndAvoidsABlackHole() {
		Ship ship = new JKship(at(150, 500)).getShip();
		// At x 150, with a bonus 300 straight down, the expected facing is 0, away from the near
		// left edge rather than toward the bonus.
		universe.add(new FuelBonus(150, 800, 100));
		steps(1);
		assertAngle(0, ship.getFacing());
		clear();
		ship = new JKship(at(800, 500)).getShip();
		universe.add(new BlackHole(800, 700));
		steps(1);
		assertAngle(3 * PI / 2, ship.getFacing());
	}

	@Test
	public void superBeeHeadsForTheClosestBonusNotTheFirstObject() {
		Ship ship = new SuperBee(at(500, 500)).getShip();
		target(1200, 900);
		universe.add(new FuelBonus(600, 600, 100));
		steps(1);
		// The bonus, about 141 away, is nearer than the ship at about 806. Heading is checked, and
		// from rest push sets the heading to the thrust angle.
		assertAngle(PI / 4, ship.getHeading());
		assertEquals(0.9f, ship.getSpeed(), 1e-6);
	}

	@Test
	public void superBeeFiresAtTheShipsPosition() {
		new SuperBee(at(500, 500));
		target(500, 600);
		steps(2);
		assertShot("Super Bee", PI / 2);
	}

	@Test
	public void irishmansRevengeFacesTheBonus() {
		Ship ship = new TheIrishmansRevenge(at(500, 500)).getShip();
		universe.add(new FuelBonus(500, 700, 100));
		steps(1);
		assertAngle(PI / 2, ship.getFacing());
		assertEquals(0.3f, ship.getSpeed(), 1e-6);
	}

	@Test
	public void irishmansRevengePassesABlackHoleForABonus() {
		Ship ship = new TheIrishmansRevenge(at(500, 500)).getShip();
		universe.add(new FuelBonus(200, 500, 100));
		universe.add(new BlackHole(500, 700));
		steps(1);
		assertAngle(PI, ship.getFacing());
	}

	@Test
	public void ufoShieldsThenFiresAtANearShip() {
		Ship ship = new UsFlyingObject(at(500, 500)).getShip();
		target(600, 500);
		steps(1);
		assertTrue(ship.isShieldUp());
		steps(1);
		assertShot("U's Flying Object (UFO)", 0);
	}

	@Test
	public void ufoDodgesAlongTheNearestBombsHeading() {
		Ship ship = new UsFlyingObject(at(500, 500)).getShip();
		// The bomb is 20 to the right, beyond 10 plus 8, so it is not collected before the
		// controller acts.
		universe.add(new BombBonus(520, 500));
		target(900, 500).heading = PI;
		steps(1);
		assertAngle(3 * PI / 2, ship.getFacing());
	}

	@Test
	public void ufoDoesNotSteerToABlackHole() {
		Ship ship = new UsFlyingObject(at(500, 500)).getShip();
		universe.add(new FuelBonus(200, 500, 100));
		universe.add(new BlackHole(500, 700));
		steps(1);
		assertAngle(PI, ship.getFacing());
	}

	@Test
	public void rpShipAimsThenFiresItsLaserAndAimsAgain() {
		Ship ship = new RPship(at(500, 500)).getShip();
		// One laser charge lets FireLaser fire once; a Laser is a Bullet, so assertShot reads it
		// the same way.
		ship.lasers = 1;
		Ship enemy = target(500, 650);
		steps(2);
		assertTrue(Pilot.shot(universe) instanceof Laser);
		assertShot("rp:)", PI / 2);
		assertAimsAgain(ship, enemy, 350, 500);
	}

	@Test
	public void rpShipJumpsToABonusNotABlackHoleAndKeepsSteeringOffAnObstacle() {
		Ship ship = new RPship(at(500, 500)).getShip();
		ship.jumps = 1;
		universe.add(new BlackHole(800, 500));
		universe.add(new FuelBonus(500, 900, 100));
		steps(1);
		assertTrue(universe.getFlyingObjects().contains(ship));
		// y 900 is where the fuel bonus lies, and the ship is still in the universe, so it did not
		// land on the black hole 300 to the right.
		assertEquals(900, ship.getY(), 1e-3);
		clear();
		ship = new RPship(at(500, 500)).getShip();
		universe.add(new Asteroid(700, 500));
		steps(3);
		assertAngle(3 * PI / 2, ship.getFacing());
	}

	@Test
	public void kawaiiDesuShieldsFromANearShip() {
		Ship ship = new KawaiiDesu(at(500, 500)).getShip();
		target(600, 500);
		steps(1);
		assertTrue(ship.isShieldUp());
	}

	@Test
	public void kawaiiDesuLooksPastAFarShipToABonus() {
		Ship ship = new KawaiiDesu(at(500, 500)).getShip();
		target(1400, 900);
		universe.add(new FuelBonus(500, 700, 100));
		steps(1);
		// The ship about 985 away is passed over for the bonus 200 below; speed 0.5 is the thrust
		// from rest.
		assertAngle(PI / 2, ship.getFacing());
		assertEquals(0.5f, ship.getSpeed(), 1e-6);
	}

	@Test
	public void baguetteAimsAtTheFirstShipInTheListAndFleesANearOne() {
		// This target is added before the Baguette ship, so it comes first in the object list;
		// with no bullets the ship turns but cannot fire.
		target(950, 380);
		Ship ship = new Baguette(at(800, 500)).getShip();
		ship.bullets = 0;
		steps(1);
		// From (800, 500) the target lies at (150, -120), whose atan2 is negative; adding 2π gives
		// the same angle in [0, 2π), as wrap returns, so a plain assertEquals works.
		assertEquals(2 * PI + Math.atan2(-120, 150), ship.getFacing(), 0.01);
		target(850, 450);
		steps(1);
		// The new ship is 50 right and 50 up; 3π/4 points left and down, straight away from it.
		assertEquals(3 * PI / 4, ship.getFacing(), 0.01);
	}

	@Test
	public void baguetteFleesTheNearestSurfaceAndShieldsFromABomb() {
		Ship ship = new Baguette(at(800, 500)).getShip();
		universe.add(new Asteroid(860, 500));
		target(800, 550);
		steps(1);
		// The asteroid is 60 right and the ship 50 below; the ship is nearer both by centre and by
		// surface, and 3π/2 points up, away from it.
		assertEquals(3 * PI / 2, ship.getFacing(), 0.01);
		clear();
		ship = new Baguette(at(800, 500)).getShip();
		universe.add(new BombBonus(820, 500));
		steps(1);
		assertTrue(ship.isShieldUp());
	}

	@Test
	public void soShipCollectsABonusNotTheFartherBomb() {
		Ship ship = new SOShip(at(500, 500)).getShip();
		universe.add(new ShieldBonus(200, 500, 100));
		universe.add(new BombBonus(600, 500));
		universe.add(new BombBonus(500, 700));
		steps(1);
		assertAngle(PI, ship.getFacing());
	}

	@Test
	public void soShipShieldsStopsFacingAndFiresAtANearShip() {
		Ship ship = new SOShip(at(500, 500)).getShip();
		target(650, 550);
		// A starting speed of 1 on heading 0 moves the ship in the first turn, so the bearing is
		// read after that turn.
		ship.speed = 1;
		steps(1);
		assertTrue(ship.isShieldUp());
		float bearing = Util.calcAngle(ship.getX(), ship.getY(), 650, 550);
		steps(1);
		// A speed of exactly 0 comes from a stop: FlightAdjustment sets speed to 0, and the 2%
		// slowdown leaves 0 at 0. A still ship keeps the bearing valid for the next turn's shot.
		assertEquals(0, ship.getSpeed(), 0);
		assertAngle(bearing, ship.getFacing());
		steps(1);
		assertShot("SOShip", bearing);
	}

	@Test
	public void starDestroyerJumpsBehindTheLeader() {
		Ship ship = new StarDestroyer(at(200, 200)).getShip();
		ship.jumps = 1;
		target(800, 500).score = 100;
		steps(1);
		// The leader keeps its default facing of 0, so 780 is 20 behind it along that facing;
		// centres 20 apart do not touch, because touches needs a distance under 10 plus 10.
		assertEquals(780, ship.getX(), 1e-3);
		assertEquals(500, ship.getY(), 1e-3);
	}

	@Test
	public void starDestroyerDoesNotRetrieveABomb() {
		Ship ship = new StarDestroyer(at(800, 500)).getShip();
		universe.add(new BombBonus(800, 850));
		steps(1);
		assertEquals(3.14f, ship.getFacing(), 1e-6);
		assertEquals(0, ship.getSpeed(), 0);
	}

	@Test
	public void jangoRaisesItsShieldThenHeadsForItsFixedPoint() {
		Ship ship = new JangosUnchained(at(800, 500)).getShip();
		steps(1);
		assertTrue(ship.isShieldUp());
		steps(1);
		assertAngle((float) Math.atan2(300, 400), ship.getFacing());
	}

	@Test
	public void jangoGoesForABonusNotABlackHole() {
		Ship ship = new JangosUnchained(at(800, 500)).getShip();
		universe.add(new BlackHole(800, 950));
		universe.add(new FuelBonus(1400, 500, 100));
		target(0, 0);
		steps(2);
		assertAngle(0, ship.getFacing());
	}

	@Test
	public void destroyerLocksOnAndFires() {
		Ship ship = new Destroyer(at(500, 500)).getShip();
		target(600, 600);
		steps(1);
		assertAngle(PI / 4, ship.getFacing());
		steps(1);
		assertShot("Destroyer", PI / 4);
	}

	@Test
	public void dadImHungryAimsThenFires() {
		new DadImHungry(at(500, 500));
		target(500, 700);
		steps(2);
		assertShot("Dad I'm Hungry!", PI / 2);
	}

	@Test
	public void vroomVroomGoesForANearFuelBonus() {
		Ship ship = new VroomVroom(at(500, 500)).getShip();
		universe.add(new FuelBonus(600, 600, 100));
		steps(1);
		assertAngle(PI / 4, ship.getFacing());
		assertEquals(0.2f, ship.getSpeed(), 1e-6);
	}

	@Test
	public void vroomVroomWithNoBonusChasesAShip() {
		Ship ship = new VroomVroom(at(500, 500)).getShip();
		ship.fuel = 400;
		ship.bullets = 0;
		target(500, 900);
		steps(1);
		assertAngle(PI / 2, ship.getFacing());
		assertEquals(0.5f, ship.getSpeed(), 1e-6);
	}

	@Test
	public void greedyBoyFiresThenShieldsAtAVeryNearShip() {
		Ship ship = new GreedyBoy(at(500, 500)).getShip();
		target(600, 500);
		steps(2);
		assertShot("Greedy Boy", 0);
		steps(1);
		assertTrue(ship.isShieldUp());
	}

	@Test
	public void heyHungryWithAnEmptyShieldStillFliesToAShieldBonus() {
		Ship ship = new HeyHungry(at(500, 500)).getShip();
		ship.shieldHealth = 0;
		universe.add(new ShieldBonus(500, 700, 100));
		steps(1);
		// canShield needs health above 0, so the shield stays down, yet the ship still heads for
		// the shield bonus 200 below.
		assertFalse(ship.isShieldUp());
		assertAngle(PI / 2, ship.getFacing());
		assertEquals(0.5f, ship.getSpeed(), 1e-6);
	}

	@Test
	public void heyHungryShieldsFromANearShipPastAFarBulletAndPassesABlackHole() {
		// This firing ship is listed first and acts first in step, so any bullet it fires is
		// already in the universe when HeyHungry decides; the near target is 50 to the right.
		Pilot.ship(universe, 1200, 500, new FireBullet());
		target(550, 500);
		Ship ship = new HeyHungry(at(500, 500)).getShip();
		steps(1);
		assertTrue(ship.isShieldUp());
		clear();
		ship = new HeyHungry(at(500, 500)).getShip();
		universe.add(new BlackHole(500, 700));
		universe.add(new FuelBonus(900, 500, 100));
		target(1400, 900);
		steps(1);
		assertAngle(0, ship.getFacing());
	}

	@Test
	public void greedyBoyChasesAFarPointsBonus() {
		Ship ship = new GreedyBoy(at(500, 500)).getShip();
		universe.add(new ShieldBonus(500, 600, 100));
		universe.add(new PointsBonus(1400, 500, 100));
		steps(1);
		assertAngle(0, ship.getFacing());
		assertEquals(0.5f, ship.getSpeed(), 1e-6);
	}

	@Test
	public void stingerAimsThenFires() {
		Ship ship = new TheStinger(at(500, 500)).getShip();
		target(500, 650);
		steps(1);
		assertAngle(PI / 2, ship.getFacing());
		steps(1);
		assertShot("The Stinger", PI / 2);
	}

	@Test
	public void stingerEscapesABombAndABlackHole() {
		Ship ship = new TheStinger(at(500, 500)).getShip();
		universe.add(new BombBonus(600, 500));
		steps(1);
		assertAngle(PI, ship.getFacing());
		assertEquals(1, ship.getSpeed(), 1e-6);
		clear();
		ship = new TheStinger(at(500, 500)).getShip();
		universe.add(new BlackHole(500, 600));
		steps(1);
		// Pull changes heading and speed but never facing, so 3π/2, away from the hole 100 below,
		// still shows the controller's choice.
		assertAngle(3 * PI / 2, ship.getFacing());
	}
}
