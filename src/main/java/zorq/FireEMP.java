package zorq;

/**
 * Uses one EMP charge: every other ship within RANGE drops its shield and loses shield health.
 */
public class FireEMP extends ControllerAction {

	static final float RANGE = 250;
	static final int DRAIN = 250;

	void execute(Ship ship, Universe universe) {
		if (!ship.canFireEMP()) {
			return;
		}
		ship.emps--;
		for (FlyingObject object : universe.getFlyingObjects()) {
			if (object instanceof Ship && object != ship && ship.distanceTo(object) <= RANGE) {
				Ship other = (Ship) object;
				other.shieldUp = false;
				other.weakenShield(DRAIN);
				ship.score += 50;
			}
		}
	}
}
