package zorq;

/**
 * Something a ship collects by touching it; it then leaves the universe.
 */
public abstract class Bonus extends FlyingObject {

	Bonus(float x, float y) {
		this(x, y, 8);
	}

	Bonus(float x, float y, float radius) {
		super(x, y, radius);
	}

	/**
	 * Takes the bonus out of the universe; each kind adds what it gives the ship.
	 */
	void touchedBy(Ship ship, Universe universe) {
		universe.getFlyingObjects().remove(this);
	}
}
