package zorq;

/**
 * Turns the ship to a facing, then thrusts along it or stops the ship. Fields left unset are 0:
 * facing 0 and no thrust.
 */
public class FlightAdjustment extends ControllerAction {

	private float facing;
	private float acceleration;
	private boolean stop;

	public FlightAdjustment() {
	}

	public FlightAdjustment(boolean stop) {
		this.stop = stop;
	}

	public FlightAdjustment(float facing, float acceleration) {
		this.facing = facing;
		this.acceleration = acceleration;
	}

	public void setFacing(float facing) {
		this.facing = facing;
	}

	public void setAcceleration(float acceleration) {
		this.acceleration = acceleration;
	}

	public void setStop(boolean stop) {
		this.stop = stop;
	}

	void execute(Ship ship, Universe universe) {
		ship.facing = Util.wrap(facing);
		if (stop) {
			ship.speed = 0;
			return;
		}
		if (acceleration != 0 && ship.fuel > 0) {
			ship.push(ship.facing, acceleration);
			ship.fuel = Math.max(0, ship.fuel - (int) Math.ceil(Math.abs(acceleration) * 10));
			ship.thrusted = true;
		}
	}
}
