package zorq;

/**
 * Gives the ship its amount of fuel.
 */
public class FuelBonus extends Bonus {

	private final int amount;

	public FuelBonus(float x, float y, int amount) {
		super(x, y);
		this.amount = amount;
	}

	public int getAmount() {
		return amount;
	}

	void touchedBy(Ship ship, Universe universe) {
		super.touchedBy(ship, universe);
		ship.fuel += amount;
	}
}
