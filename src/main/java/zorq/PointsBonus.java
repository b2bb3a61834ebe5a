package zorq;

/**
 * Adds its amount to the ship's score.
 */
public class PointsBonus extends Bonus {

	private final int amount;

	public PointsBonus(float x, float y, int amount) {
		super(x, y);
		this.amount = amount;
	}

	public int getAmount() {
		return amount;
	}

	void touchedBy(Ship ship, Universe universe) {
		super.touchedBy(ship, universe);
		ship.score += amount;
	}
}
