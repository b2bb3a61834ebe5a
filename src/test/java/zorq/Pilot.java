package zorq;

import java.util.Arrays;
import java.util.LinkedList;

import zorq.base.ShipController;

/**
 * A controller for the tests: returns its queued actions one a turn, then null.
 */
public class Pilot extends ShipController {

	final LinkedList<ControllerAction> actions;

	Pilot(Ship ship, ControllerAction... actions) {
		super(ship);
		this.actions = new LinkedList<ControllerAction>(Arrays.asList(actions));
	}

	@Override
	public String getName() {
		return "Pilot";
	}

	@Override
	public ControllerAction makeMove(Universe universe) {
		return actions.poll();
	}

	/**
	 * A still ship at the point, flown by a Pilot with the actions, added to the universe.
	 */
	static Ship ship(Universe universe, float x, float y, ControllerAction... actions) {
		Ship ship = new Ship(x, y);
		new Pilot(ship, actions);
		universe.add(ship);
		return ship;
	}

	/**
	 * The first bullet or laser in the universe, or null.
	 */
	static Bullet shot(Universe universe) {
		for (FlyingObject object : universe.getFlyingObjects()) {
			if (object instanceof Bullet) {
				return (Bullet) object;
			}
		}
		return null;
	}
}
