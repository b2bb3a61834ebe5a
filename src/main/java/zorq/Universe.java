package zorq;

import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

/**
 * The space that holds every flying object and plays the turns.
 */
public class Universe {

	/** The number of bonus kinds that newBonus makes; black holes are not among them. */
	static final int BONUS_KINDS = 9;
	/** Every this many turns a new bonus appears. */
	static final int BONUS_INTERVAL = 25;
	/** How far black holes and magnets reach. */
	static final float PULL_RANGE = 300;

	private final Vector<FlyingObject> flyingObjects = new Vector<FlyingObject>();
	private final Random random = new Random();
	private int turn = 0;

	public static int getWidth() {
		return 1600;
	}

	public static int getHeight() {
		return 1000;
	}

	public Vector<FlyingObject> getFlyingObjects() {
		return flyingObjects;
	}

	public void add(FlyingObject object) {
		flyingObjects.add(object);
	}

	/**
	 * Plays one turn: each ship's controller acts, everything moves, black holes and magnets
	 * pull, touches are resolved, shields drain, and every BONUS_INTERVAL turns a bonus appears.
	 */
	public void step() {
		turn++;
		for (FlyingObject object : new Vector<FlyingObject>(flyingObjects)) {
			if (object instanceof Ship) {
				Ship ship = (Ship) object;
				ControllerAction action = ship.getShipController().makeMove(this);
				if (action != null) {
					action.execute(ship, this);
				}
			}
		}
		move();
		pull();
		resolveTouches();
		for (FlyingObject object : flyingObjects) {
			if (object instanceof Ship && ((Ship) object).shieldUp) {
				((Ship) object).weakenShield(1);
			}
		}
		if (turn % BONUS_INTERVAL == 0) {
			place(newBonus(random.nextInt(BONUS_KINDS)));
		}
	}

	/**
	 * Moves everything along its heading. Bullets that leave are removed, the rest bounce off the
	 * edges, and ships that did not thrust this turn lose 2% of their speed.
	 */
	private void move() {
		for (Iterator<FlyingObject> i = flyingObjects.iterator(); i.hasNext();) {
			FlyingObject object = i.next();
			object.move();
			if (!(object instanceof Bullet)) {
				object.bounce();
			} else if (!object.isInside()) {
				i.remove();
			}
			if (object instanceof Ship) {
				Ship ship = (Ship) object;
				if (!ship.thrusted) {
					ship.speed *= 0.98f;
				}
				ship.thrusted = false;
			}
		}
	}

	/**
	 * Black holes speed up the ships within PULL_RANGE toward their centres. A ship's magnet
	 * moves the other bonuses within PULL_RANGE, but bombs and black holes, 2 units toward it.
	 */
	private void pull() {
		for (FlyingObject hole : flyingObjects) {
			if (!(hole instanceof BlackHole)) {
				continue;
			}
			for (FlyingObject object : flyingObjects) {
				if (object instanceof Ship && hole.distanceTo(object) <= PULL_RANGE) {
					((Ship) object).push(Util.calcAngle(object.x, object.y, hole.x, hole.y), 0.2f);
				}
			}
		}
		for (FlyingObject magnet : flyingObjects) {
			if (!(magnet instanceof Ship) || ((Ship) magnet).magnetTurns == 0) {
				continue;
			}
			((Ship) magnet).magnetTurns--;
			for (FlyingObject object : flyingObjects) {
				if (object instanceof Bonus && !(object instanceof BombBonus) && !(object instanceof BlackHole)
						&& object.distanceTo(magnet) <= PULL_RANGE) {
					float angle = Util.calcAngle(object.x, object.y, magnet.x, magnet.y);
					object.x += 2 * (float) Math.cos(angle);
					object.y += 2 * (float) Math.sin(angle);
				}
			}
		}
	}

	private void resolveTouches() {
		Vector<FlyingObject> objects = new Vector<FlyingObject>(flyingObjects);
		for (FlyingObject a : objects) {
			for (FlyingObject b : objects) {
				if (a.touches(b) && flyingObjects.contains(a) && flyingObjects.contains(b)) {
					touch(a, b);
				}
			}
		}
	}

	private void touch(FlyingObject a, FlyingObject b) {
		if (a instanceof Ship && b instanceof Bullet && ((Bullet) b).ship != a) {
			flyingObjects.remove(b);
			hit((Ship) a, ((Bullet) b).damage, ((Bullet) b).ship);
		} else if (a instanceof Ship && b instanceof Bonus) {
			((Bonus) b).touchedBy((Ship) a, this);
		} else if (b instanceof Asteroid && a instanceof Ship) {
			flyingObjects.remove(b);
			hit((Ship) a, 100, null);
		} else if (b instanceof Asteroid && a instanceof Bullet) {
			flyingObjects.remove(b);
			flyingObjects.remove(a);
		}
	}

	/**
	 * Deals damage to a ship: a raised shield takes it, otherwise the ship is destroyed. The
	 * shooter, if any, scores 10 for a shielded hit and 100 for a kill.
	 */
	void hit(Ship ship, int damage, Ship shooter) {
		if (ship.shieldUp) {
			ship.weakenShield(damage);
			if (shooter != null) {
				shooter.score += 10;
			}
		} else {
			flyingObjects.remove(ship);
			if (shooter != null) {
				shooter.score += 100;
			}
		}
	}

	/**
	 * Adds an object that the universe places itself at a random point, drifting on a random
	 * heading: black holes up to 0.3, asteroids 0.5 to 1.5, bonuses up to 0.5.
	 */
	void place(FlyingObject object) {
		object.x = random.nextFloat() * getWidth();
		object.y = random.nextFloat() * getHeight();
		if (object instanceof Asteroid) {
			object.speed = 0.5f + random.nextFloat();
		} else {
			object.speed = (object instanceof BlackHole ? 0.3f : 0.5f) * random.nextFloat();
		}
		object.heading = Util.wrap(random.nextFloat() * 2 * Math.PI);
		add(object);
	}

	/**
	 * A bonus of the given kind, from 0 to BONUS_KINDS - 1, with a random amount where it has one,
	 * for place to put at a random point.
	 */
	Bonus newBonus(int kind) {
		float x = 0, y = 0;
		switch (kind) {
		case 0:
			return new FuelBonus(x, y, 100 + random.nextInt(901));
		case 1:
			return new ShieldBonus(x, y, 100 + random.nextInt(401));
		case 2:
			return new PointsBonus(x, y, 50 + random.nextInt(451));
		case 3:
			return new BulletBonus(x, y);
		case 4:
			return new LaserBonus(x, y);
		case 5:
			return new EmpBonus(x, y);
		case 6:
			return new ShipJumpBonus(x, y);
		case 7:
			return new MagnetBonus(x, y);
		default:
			return new BombBonus(x, y);
		}
	}
}
