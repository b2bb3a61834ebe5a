package zorq.base;

import zorq.ControllerAction;
import zorq.Ship;
import zorq.Universe;

/**
 * A ship's pilot: each turn the universe asks it for one action.
 */
public abstract class ShipController {

	protected Ship ship;

	public ShipController(Ship ship) {
		this.ship = ship;
		ship.setShipController(this);
	}

	public Ship getShip() {
		return ship;
	}

	public abstract String getName();

	public abstract ControllerAction makeMove(Universe universe);
}
