package zorq;

/**
 * Gives the ship 3 laser charges.
 */
public class LaserBonus extends Bonus {

	public LaserBonus(float x, float y) {
		super(x, y);
	}

	void touchedBy(Ship ship, Universe universe) {
		super.touchedBy(ship, universe);
		ship.lasers += 3;
	}
}
