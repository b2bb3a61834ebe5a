package zorq;

/**
 * A shot that flies straight along its ship's facing until it leaves the universe or touches a
 * ship or an asteroid. It never hits the ship that fired it.
 */
public class Bullet extends FlyingObject {

	final Ship ship;
	final int damage;
	private final String creator;

	Bullet(Ship ship, int damage, float extraSpeed) {
		super(ship.x, ship.y, 2);
		float clear = ship.radius + radius + 1;
		x += clear * (float) Math.cos(ship.facing);
		y += clear * (float) Math.sin(ship.facing);
		heading = facing = ship.facing;
		speed = ship.speed + extraSpeed;
		this.ship = ship;
		this.damage = damage;
		creator = ship.getShipController().getName();
	}

	/**
	 * The name of the firing ship's controller when it fired.
	 */
	public String getCreator() {
		return creator;
	}
}
