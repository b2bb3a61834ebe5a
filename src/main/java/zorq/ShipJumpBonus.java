package zorq;

/**
 * Gives the ship one jump charge.
 */
public class ShipJumpBonus extends Bonus {

	public ShipJumpBonus(float x, float y) {
		super(x, y);
	}

	void touchedBy(Ship ship, Universe universe) {
		super.touchedBy(ship, universe);
		ship.jumps++;
	}
}
