package zorq;

/**
 * Gives the ship one EMP charge.
 */
public class EmpBonus extends Bonus {

	public EmpBonus(float x, float y) {
		super(x, y);
	}

	void touchedBy(Ship ship, Universe universe) {
		super.touchedBy(ship, universe);
		ship.emps++;
	}
}
