package zorq;

/**
 * For 300 turns, every other bonus but bombs and black holes within 300 units moves 2 units a
 * turn toward the ship that collected it; the universe does the pulling.
 */
public class MagnetBonus extends Bonus {

	public MagnetBonus(float x, float y) {
		super(x, y);
	}

	void touchedBy(Ship ship, Universe universe) {
		super.touchedBy(ship, universe);
		ship.magnetTurns = 300;
	}
}
