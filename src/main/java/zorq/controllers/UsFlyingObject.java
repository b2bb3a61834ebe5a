/*
 * Decides inside the scan of universe objects, each time using the nearest object found so far
 * rather than the overall nearest. A nearest ship, when fuel is above 150, draws an approach,
 * weapons fire and a shield. A plain bonus is approached slowly, and a bomb is turned away from.
 * Later objects overwrite the adjustment, so the move returned after the scan comes from the
 * branch taken on the last object. A weapon or shield can be returned before the remaining objects
 * are checked.
 */
package zorq.controllers;

import zorq.BlackHole;
import zorq.BombBonus;
import zorq.Bonus;
import zorq.ControllerAction;
import zorq.FireBullet;
import zorq.FireEMP;
import zorq.FireLaser;
import zorq.FlightAdjustment;
import zorq.FlyingObject;
import zorq.Ship;
import zorq.ShipJumpBonus;
import zorq.ToggleShield;
import zorq.Universe;
import zorq.Util;
import zorq.base.ShipController;

public class UsFlyingObject extends ShipController {

	public UsFlyingObject(Ship ship) {
		super(ship);
	}

	@Override
	public String getName() {
		return "U's Flying Object (UFO)";
	}

	private boolean fireBullet = false;

	public ControllerAction makeMove(Universe u) {

		FlyingObject closestObject = this.ship;
		float clostestObjectsDistance = Float.MAX_VALUE;
		float clostestBonusDistance = Float.MAX_VALUE;
		float clostestBombDistance = Float.MAX_VALUE;
		float clostestShipDistance = Float.MAX_VALUE;

		float pi = (float) Math.PI;

		FlightAdjustment fa = new FlightAdjustment();

		for (FlyingObject flyingObject : u.getFlyingObjects()) {
			if (this.ship.equals(flyingObject)) {
				continue;
			}
			float distance = (float) Math
					.sqrt(Math.pow((this.ship.getX() - flyingObject.getX()), 2)
							+ Math.pow((this.ship.getY() - flyingObject.getY()), 2));
			if (distance < clostestObjectsDistance) {
				clostestObjectsDistance = distance;
				closestObject = flyingObject;
			}
			// Once a ship is the nearest so far, each later object repeats this branch, so the
			// first pass that finds a weapon or shield ready ends the move.
			if (closestObject instanceof Ship && this.ship.getFuelAmmount() > 150) {

				FlyingObject closestShip = closestObject;
				clostestShipDistance = clostestObjectsDistance;
				float angle = Util.calcAngle(ship.getNextX(), ship.getNextY(),
						closestShip.getNextX(), closestShip.getNextY());
				fa.setFacing(angle);
				fa.setAcceleration(.25f);
				// shoot at them if we can
				if (ship.canFireEMP() && clostestShipDistance < 250.0f) {
					return new FireEMP();
				} else if (ship.canFireLaser() && clostestShipDistance < 250.0f) {
					return new FireLaser();
				}else if (ship.canFire() && this.fireBullet && clostestShipDistance < 275.0f) {
					this.fireBullet = false;
					return new FireBullet();
				}

				this.fireBullet = true;

				// use our shields if we can
				if (clostestShipDistance < 250.0f && !ship.isShieldUp() && ship.canShield()) {
					return new ToggleShield();
				}
			} else if (closestObject instanceof Bonus && !(closestObject instanceof BombBonus)
					&& !(closestObject instanceof ShipJumpBonus) && !(closestObject instanceof BlackHole)) {

				FlyingObject closestBonus = closestObject;
				clostestBonusDistance = distance;
				float angle = Util.calcAngle(ship.getX(), ship.getY(), closestBonus.getX(),
						closestBonus.getY());
				fa.setFacing(angle);
				fa.setAcceleration(.15f);
			} else if (closestObject instanceof BombBonus) {
				FlyingObject closestBombBonus = closestObject;
				clostestBombDistance = distance;
				// Faces a quarter turn from the bomb's heading and drifts at .15.
				float angle = closestBombBonus.getHeading() - pi / 2;
				fa.setFacing(angle);
				fa.setAcceleration(.15f);
			}
		}
		return fa;
	}
}
