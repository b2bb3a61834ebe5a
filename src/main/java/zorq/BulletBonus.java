package zorq;

/**
 * Gives the ship 20 bullets and raises its weapon level by one.
 */
public class BulletBonus extends Bonus {

	public BulletBonus(float x, float y) {
		super(x, y);
	}

	void touchedBy(Ship ship, Universe universe) {
		super.touchedBy(ship, universe);
		ship.bullets += 20;
		ship.weaponLevel++;
	}
}
