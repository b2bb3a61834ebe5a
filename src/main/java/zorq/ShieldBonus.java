package zorq;

/**
 * Gives the ship its amount of shield health.
 */
public class ShieldBonus extends Bonus {

	private final int amount;

	public ShieldBonus(float x, float y, int amount) {
		super(x, y);
		this.amount = amount;
	}

	public int getAmount() {
		return amount;
	}

	void touchedBy(Ship ship, Universe universe) {
		super.touchedBy(ship, universe);
		ship.shieldHealth += amount;
	}
}
