package zorq;

/**
 * Damages the ship that touches it and costs it 100 points.
 */
public class BombBonus extends Bonus {

	public BombBonus(float x, float y) {
		super(x, y);
	}

	void touchedBy(Ship ship, Universe universe) {
		super.touchedBy(ship, universe);
		ship.score -= 100;
		universe.hit(ship, 200, null);
	}
}
