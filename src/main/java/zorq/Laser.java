package zorq;

/**
 * A faster, stronger shot fired with a laser charge.
 */
public class Laser extends Bullet {

	Laser(Ship ship) {
		super(ship, 300, 20);
	}
}
