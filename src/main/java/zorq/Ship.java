package zorq;

import zorq.base.ShipController;

/**
 * A ship flown by its controller. It carries fuel, a shield, bullets and the charges that bonuses
 * give for lasers, EMPs and jumps.
 */
public class Ship extends FlyingObject {

	static final float MAX_SPEED = 5;

	int score = 0;
	int fuel = 2000;
	int shieldHealth = 1000;
	boolean shieldUp = false;
	int bullets = 50;
	int weaponLevel = 1;
	int lasers = 0;
	int emps = 0;
	int jumps = 0;
	/** Turns left in which a collected magnet draws bonuses in. */
	int magnetTurns = 0;
	/** Whether the ship thrusted this turn; a ship that did not slows down. */
	boolean thrusted = false;
	private ShipController shipController;

	public Ship(float x, float y) {
		super(x, y, 10);
	}

	public int getScore() {
		return score;
	}

	public int getFuelAmmount() {
		return fuel;
	}

	public int getShieldHealth() {
		return shieldHealth;
	}

	public int getBulletsAmmount() {
		return bullets;
	}

	public int getWeaponLevel() {
		return weaponLevel;
	}

	public boolean isShieldUp() {
		return shieldUp;
	}

	public boolean canShield() {
		return shieldHealth > 0;
	}

	public boolean canFire() {
		return bullets > 0;
	}

	public boolean canFireLaser() {
		return lasers > 0;
	}

	public boolean canFireEMP() {
		return emps > 0;
	}

	public boolean canTeleport() {
		return jumps > 0;
	}

	public ShipController getShipController() {
		return shipController;
	}

	/**
	 * Called by the controller that flies this ship.
	 */
	public void setShipController(ShipController shipController) {
		this.shipController = shipController;
	}

	/**
	 * Adds amount along the angle to the ship's velocity, with the speed capped at MAX_SPEED.
	 */
	void push(float angle, float amount) {
		double vx = speed * Math.cos(heading) + amount * Math.cos(angle);
		double vy = speed * Math.sin(heading) + amount * Math.sin(angle);
		speed = (float) Math.min(Math.hypot(vx, vy), MAX_SPEED);
		if (speed > 0) {
			heading = Util.wrap(Math.atan2(vy, vx));
		}
	}

	/**
	 * Lowers the shield health by damage, not below 0; the shield drops at 0.
	 */
	void weakenShield(int damage) {
		shieldHealth = Math.max(0, shieldHealth - damage);
		if (shieldHealth == 0) {
			shieldUp = false;
		}
	}
}
