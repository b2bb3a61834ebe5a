package zorq;

/**
 * Fires one bullet along the ship's facing.
 */
public class FireBullet extends ControllerAction {

	void execute(Ship ship, Universe universe) {
		if (ship.canFire()) {
			ship.bullets--;
			universe.add(new Bullet(ship, 100 * ship.weaponLevel, 8));
		}
	}
}
