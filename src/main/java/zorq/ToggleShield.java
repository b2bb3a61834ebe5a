package zorq;

/**
 * Lowers a raised shield, or raises it while it has health.
 */
public class ToggleShield extends ControllerAction {

	void execute(Ship ship, Universe universe) {
		if (ship.shieldUp) {
			ship.shieldUp = false;
		} else if (ship.canShield()) {
			ship.shieldUp = true;
		}
	}
}
