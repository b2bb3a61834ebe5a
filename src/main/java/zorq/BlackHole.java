package zorq;

/**
 * Never collected: it pulls ships within 300 units toward its centre, and a ship that touches it
 * is destroyed.
 */
public class BlackHole extends Bonus {

	public BlackHole(float x, float y) {
		super(x, y, 25);
	}

	void touchedBy(Ship ship, Universe universe) {
		universe.getFlyingObjects().remove(ship);
	}
}
