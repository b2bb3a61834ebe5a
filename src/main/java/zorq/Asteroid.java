package zorq;

/**
 * A rock that damages a ship it touches and stops a shot; either way it breaks up and leaves the
 * universe.
 */
public class Asteroid extends FlyingObject {

	public Asteroid(float x, float y) {
		super(x, y, 15);
	}
}
