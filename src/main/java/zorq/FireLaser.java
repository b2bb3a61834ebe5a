package zorq;

/**
 * Fires one laser charge along the ship's facing.
 */
public class FireLaser extends ControllerAction {

	void execute(Ship ship, Universe universe) {
		if (ship.canFireLaser()) {
			ship.lasers--;
			universe.add(new Laser(ship));
		}
	}
}
