/*
 * Picks one action per turn by scanning every other flying object once, remembering the nearest
 * ordinary bonus, the nearest bomb and the nearest ship. If a ship within 200 units is seen while
 * the shield is down, the turn ends with a shield toggle. Otherwise one FlightAdjustment is built
 * in layers, and later rules overwrite the facing set by earlier ones: bonus, then bomb, then
 * ship. The fireBullet flag carries across calls, so a ship aimed at within 300 units in one turn
 * is shot at in a later turn once the ship can fire.
 */
package zorq.controllers;

import zorq.BlackHole;
import zorq.BombBonus;
import zorq.Bonus;
import zorq.ControllerAction;
import zorq.FireBullet;
import zorq.FireEMP;
import zorq.FlightAdjustment;
import zorq.FlyingObject;
import zorq.Ship;
import zorq.ToggleShield;
import zorq.Universe;
import zorq.Util;
import zorq.base.ShipController;

public class TheIrishmansRevenge extends ShipController {

	public TheIrishmansRevenge(Ship ship) {
		super(ship);
	}
	
	@Override
	public String getName() {
		return "The Irishman's Revenge";
	}
	
	private boolean fireBullet = false;
	
	@Override
	public ControllerAction makeMove(Universe u) { 
		FlyingObject closestShip = null;
		FlyingObject closestBonus = null;
		FlyingObject closestBomb = null;
		
		float closestShipDistance = Float.MAX_VALUE;
		float closestBonusDistance = Float.MAX_VALUE;
		float closestBombDistance = Float.MAX_VALUE;
		
		float facingBonus = 0;
		float facingShip = 0;
		float facingBomb = 0;
		FlightAdjustment fa = new FlightAdjustment();
		for(FlyingObject flyingObject : u.getFlyingObjects()) {
			if(ship.equals(flyingObject)) { // don't compare the ship to itself
				continue;
			}
			
			// calculate distance to flying object
			float distance = (float)Math.sqrt(Math.pow(ship.getX()-flyingObject.getX(), 2) + Math.pow(ship.getY() - flyingObject.getY(), 2)); //sqrt( (x2-x1)^2 + (y2-y1)^2)
			
			// find out if it's the closest bonus
			if(flyingObject instanceof Bonus && !(flyingObject instanceof BombBonus) && !(flyingObject instanceof BlackHole)
					&& distance < closestBonusDistance) {
				closestBonus = flyingObject;
				closestBonusDistance = distance;
				facingBonus = Util.calcAngle(ship.getX(), ship.getY(), closestBonus.getX(), closestBonus.getY());
				
				// The facing is rewritten each time a nearer bonus turns up, so after the loop it
				// points at the nearest bonus.
				fa.setFacing(facingBonus);
				fa.setAcceleration(.3f);
			} else if(flyingObject instanceof BombBonus && distance < closestBombDistance) {
				closestBomb = flyingObject;
				closestBombDistance = distance;
			} else if(flyingObject instanceof Ship && distance < closestShipDistance) {
				closestShip = flyingObject;
				closestShipDistance = distance;
				// This is only tested when a ship becomes the nearest so far, so the turn can end
				// before farther objects are scanned.
				if (closestShipDistance < 200 && !ship.isShieldUp())
					return new ToggleShield();
			}
		}
		
		if(ship.canFire() && fireBullet) {
			fireBullet = false;
			return new FireBullet();
		}
		
		if(closestBombDistance < 50) {
			facingBomb = closestBomb.getHeading()-(float)Math.PI/2;
			fa.setFacing(facingBomb);
			fa.setAcceleration(.5f);
		}
		
		if(closestShipDistance < 3000 && ship.canFire()) {
			// The aim point is where the enemy will be after distance/10 frames, so 250 units
			// gives 25 frames.
			facingShip = 2 * (float)Math.PI - Util.findAngle(ship.getX(), ship.getY(), closestShip.getNextX((int)(closestShipDistance/10)), closestShip.getNextY((int)(closestShipDistance/10))) + (float)Math.PI/2;
			fa.setFacing(facingShip);
			fa.setAcceleration(.3f);
			
			if(closestShipDistance < 300) {
				fireBullet = true;
				
				// damn that's close, fire emp!
				if(closestShipDistance < 100 && ship.canFireEMP())
					return new FireEMP();
			}
			
		} else {
			fa.setAcceleration(.3f);
		}
		
		return fa;
	}
	
}
