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

	private final Universe universe = new Universe();

	/** A still ship at the point, in the universe, for a controller to fly. */
	private Ship at(float x, float y) {
		Ship ship = new Ship(x, y);
		universe.add(ship);
		return ship;
	}

	private Ship target(float x, float y) {
		return Pilot.ship(universe, x, y);
	}

	private void steps(int turns) {
		for (int i = 0; i < turns; i++) {
			universe.step();
		}
	}

	private static void assertAngle(float expected, float actual) {
		assertEquals(0, Math.sin((actual - expected) / 2), 1e-4);
	}

	/** A shot from the named controller flies along the heading. */
	private void assertShot(String creator, float heading) {
		Bullet shot = Pilot.shot(universe);
		assertEquals(creator, shot.getCreator());
		assertAngle(heading, shot.getHeading());
	}

	@Test
	public void zoroSteersFiresAndTogglesItsShieldInTurn() {
		Ship ship = new Zoro(at(500, 500)).getShip();
		target(600, 600);
		steps(1);
		assertAngle(PI / 4, ship.getFacing());
		assertEquals(0.05f, ship.getSpeed(), 1e-6);
		steps(1);
		assertShot("Zoro", PI / 4);
		steps(1);
		assertTrue(ship.isShieldUp());
	}

	@Test
	public void turtleTurnsToANearShipThenFires() {
		Ship ship = new Turtle(at(500, 500)).getShip();
		target(600, 600);
		steps(1);
		assertAngle(PI / 4, ship.getFacing());
		steps(1);
		assertShot("Turtle", PI / 4);
	}

	@Test
	public void hopefullySmartFiresWithItsOwnBulletsAtAnUnarmedShip() {
		Ship ship = new HopefullySmart(at(800, 500)).getShip();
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
	public void superBeeHeadsForTheClosestBonusNotTheFirstObject() {
		Ship ship = new SuperBee(at(500, 500)).getShip();
		target(1200, 900);
		universe.add(new FuelBonus(600, 600, 100));
		steps(1);
		assertAngle(PI / 4, ship.getHeading());
		assertEquals(0.9f, ship.getSpeed(), 1e-6);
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
		universe.add(new BombBonus(520, 500));
		target(900, 500).heading = PI;
		steps(1);
		assertAngle(3 * PI / 2, ship.getFacing());
	}

	@Test
	public void rpShipAimsThenFiresItsLaser() {
		Ship ship = new RPship(at(500, 500)).getShip();
		ship.lasers = 1;
		target(500, 650);
		steps(2);
		assertTrue(Pilot.shot(universe) instanceof Laser);
		assertShot("rp:)", PI / 2);
	}

	@Test
	public void kawaiiDesuShieldsFromANearShip() {
		Ship ship = new KawaiiDesu(at(500, 500)).getShip();
		target(600, 500);
		steps(1);
		assertTrue(ship.isShieldUp());
	}

	@Test
	public void baguetteAimsAtTheFirstShipInTheListAndFleesANearOne() {
		target(950, 380);
		Ship ship = new Baguette(at(800, 500)).getShip();
		ship.bullets = 0;
		steps(1);
		assertEquals(2 * PI + Math.atan2(-120, 150), ship.getFacing(), 0.01);
		target(850, 450);
		steps(1);
		assertEquals(3 * PI / 4, ship.getFacing(), 0.01);
	}

	@Test
	public void soShipShieldsStopsFacingAndFiresAtANearShip() {
		Ship ship = new SOShip(at(500, 500)).getShip();
		target(650, 550);
		ship.speed = 1;
		steps(1);
		assertTrue(ship.isShieldUp());
		float bearing = Util.calcAngle(ship.getX(), ship.getY(), 650, 550);
		steps(1);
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
		assertEquals(780, ship.getX(), 1e-3);
		assertEquals(500, ship.getY(), 1e-3);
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
		assertFalse(ship.isShieldUp());
		assertAngle(PI / 2, ship.getFacing());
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
}
