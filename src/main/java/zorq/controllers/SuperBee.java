package zorq.controllers;

import zorq.BlackHole;
import zorq.BombBonus;
import zorq.Bonus;
import zorq.ControllerAction;
import zorq.FireBullet;
import zorq.FireLaser;
import zorq.FlightAdjustment;
import zorq.FlyingObject;
import zorq.Ship;
import zorq.Universe;
import zorq.Util;
import zorq.base.ShipController;

public class SuperBee extends ShipController {

	public SuperBee(Ship ship) {
		super(ship);
	}
	
	@Override
	public String getName() {
		return "Super Bee";
	}
	
	private boolean fireBullet = false;
	private boolean toggleShield = false;
	
	@Override
	public ControllerAction makeMove(Universe u) { 
		FlightAdjustment fa = new FlightAdjustment();
		// This starts as the ship itself, which the loop skips, so with no other objects the
		// ship rule below runs on the ship itself.
		FlyingObject closestObject = ship;
		float clostestObjectsDistance = Float.MAX_VALUE;
		
		// The loop finds the nearest object; the decision below is made once, against it.
		for(FlyingObject flyingObject : u.getFlyingObjects()) {
			if(ship.equals(flyingObject)) { // don't compare the ship to itself
				continue;
			}
			
			// calculate distance to flying object
			float distance = (float)Math.sqrt(Math.pow(ship.getX()-flyingObject.getX(), 2) + Math.pow(ship.getY() - flyingObject.getY(), 2)); //sqrt( (x2-x1)^2 + (y2-y1)^2)
			
			// find out if it's the closest object or not
			if(distance < clostestObjectsDistance) {
				clostestObjectsDistance = distance;
				closestObject = flyingObject;
			}
		}
			
			// found closest black hole, set new heading to black hole heading (90 degrees ccw...)
			if ((closestObject instanceof BlackHole)) {
				// Steer at the object's own heading minus pi/2 at 0.9 thrust; bombs are dodged the
				// same way.
				float angle = closestObject.getHeading()-(float)Math.PI/2;
				fa.setAcceleration(0.9f);
				fa.setFacing(angle);
				return fa;
			}
			// Check to see if the closest object is a bonus
			else if (closestObject instanceof Bonus) {
				// found a bomb, dodge it
				if(closestObject instanceof BombBonus) {
					// set the new heading to the bomb heading
					float angle = closestObject.getHeading() - (float)Math.PI/2;
					fa.setAcceleration(0.9f);
					fa.setFacing(angle);
					return fa;
				}
				else {
					// set new heading to bonus
					float angle = Util.calcAngle(ship.getX(), ship.getY(), closestObject.getNextX(), closestObject.getNextY());
					fa.setAcceleration(0.9f);
					fa.setFacing(angle);
					return fa;
				}
			}
			
			// found a ship so we need to set a new heading and shoot a few bullets
			else if((closestObject instanceof Ship)) {
				float facing = Util.calcAngle(ship.getX(), ship.getY(), closestObject.getNextX(), closestObject.getNextY());
				fa.setFacing(facing);
				// fireBullet alternates: one call only turns, and the next tries to fire. With no
				// weapon ready, the flag is still cleared and fa is returned.
				if(fireBullet) {
					fireBullet = false;
					
					if(ship.canFireLaser())
						return new FireLaser();
					else if(!ship.canFireLaser() && ship.canFire()) {
						return new FireBullet();
					}
				} else
					fireBullet = true;
				
				return fa;
			}
		
		return fa;
	}
}
