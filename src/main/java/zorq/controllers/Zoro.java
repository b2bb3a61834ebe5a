/*
 * Runs a fixed four-move cycle of steer, fire a bullet, toggle the shield and fire a bullet,
 * driven by the fireBullet and toggleShield flags. Only the steering move scans the universe. Each
 * matching object overwrites the facing, so the last match in iteration order decides it, and
 * acceleration is always .05.
 */
package zorq.controllers;

import zorq.BlackHole;
import zorq.BombBonus;
import zorq.Bonus;
import zorq.Bullet;
import zorq.ControllerAction;
import zorq.FireBullet;
import zorq.FlightAdjustment;
import zorq.FlyingObject;
import zorq.Ship;
import zorq.ToggleShield;
import zorq.Universe;
import zorq.Util;
import zorq.base.ShipController;

public class Zoro extends ShipController {

	public Zoro(Ship ship) {
		super(ship);
	}

	@Override
	public String getName() {
		return "Zoro";
	}

	private boolean fireBullet = false, fireEMP = false, fireLaser = false, toggleShield = false;

	public ControllerAction makeMove(Universe u) {
		FlyingObject closestShip = null;
		FlyingObject closestObject = null;
		float closestShipDistance = Float.MAX_VALUE;
		float closestObjectDistance = Float.MAX_VALUE;
		FlightAdjustment fA = new FlightAdjustment();
		// Starting with both flags false, move 1 sets both and steers, move 2 fires, move 3
		// toggles the shield, and move 4 fires and leaves both flags false again.
		if (fireBullet) {
			fireBullet = false;
			return new FireBullet();
		}

		fireBullet = true;

		if (toggleShield) {
			toggleShield = false;
			return new ToggleShield();
		}

		toggleShield = true;

		// Later tests and later objects overwrite the facing, so a bonus or hazard listed after a
		// ship takes priority over aiming at that ship.
		for (FlyingObject flyingObject : u.getFlyingObjects()) {
			if (this.ship.equals(flyingObject)) {
				continue;
			}
			if (flyingObject instanceof Ship && !this.ship.equals(flyingObject)) {
				float distance = (float) Math
						.sqrt((Math.pow((this.ship.getX() - flyingObject.getX()), 2) + Math.pow((this.ship.getY() - flyingObject.getY()), 2)));
				if (distance < closestShipDistance) {
					closestShipDistance = distance;
					closestShip = flyingObject;
				}
				// face the closest ship
				float face = (2 * (float) Math.PI) - Util.findAngle(this.ship.getX(), this.ship.getY(),
						closestShip.getNextX((int) (closestShipDistance / 10)), closestShip.getNextY((int) (closestShipDistance / 10))) + (float) Math.PI / 2;
				fA.setFacing(face);
			}

			// move towards bonusses
			if (flyingObject instanceof Bonus && !(flyingObject instanceof BombBonus)) {
				float angle = Util.calcAngle(this.ship.getX(), this.ship.getY(), flyingObject.getX(), flyingObject.getY());
				fA.setFacing(angle);
			}
			// move away from bombbonusses and black holes and bullets
			if ((flyingObject instanceof BombBonus) || (flyingObject instanceof BlackHole) || (flyingObject instanceof Bullet)) {
				// Faces a quarter turn from the heading of the bomb, black hole or bullet.
				float angle = (float) (flyingObject.getHeading() - Math.PI / 2);
				fA.setFacing(angle);
			}

		}
		fA.setAcceleration(.05f);
		return fA;
	}
}
