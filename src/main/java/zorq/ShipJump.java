package zorq;

/**
 * Uses one jump charge to place the ship at a point, kept inside the universe.
 */
public class ShipJump extends ControllerAction {

	private final float x, y;

	public ShipJump(float x, float y) {
		this.x = x;
		this.y = y;
	}

	void execute(Ship ship, Universe universe) {
		if (ship.canTeleport()) {
			ship.jumps--;
			ship.placeInside(x, y);
		}
	}
}
