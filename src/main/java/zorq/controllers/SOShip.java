package zorq.controllers;

import java.util.Iterator;
import java.util.Random;

import zorq.BlackHole;
import zorq.BombBonus;
import zorq.Bonus;
import zorq.ControllerAction;
import zorq.FireBullet;
import zorq.FireEMP;
import zorq.FireLaser;
import zorq.FlightAdjustment;
import zorq.FlyingObject;
import zorq.FuelBonus;
import zorq.Ship;
import zorq.ShipJump;
import zorq.ToggleShield;
import zorq.Universe;
import zorq.Util;
import zorq.base.ShipController;

/**
 * This AI uses simple avoidance movement to bypass obstackles and move toward
 * bonuses. It uses simple tracking to kill closer targets. 
 */
public class SOShip extends ShipController {

	/**
	 * Blach Hole avoidance distances
	 */
	private int blackholeYellow = 300, blackholeRed = 200;
	/**
	 * Bomb avoidance distances
	 */
	private int bombYellow = 20, bombRed = 10;
	/**
	 * Ship avoidance distances
	 */
	private int shipYellow = 200, shipRed = 50;
	/**
	 * Current Fuel state
	 */
	private int lowFuel = 1000, criticalFuel = 100;
	/**
	 * If the ship is prepared to fire at a target
	 */
	private boolean aim = false;
	
	/**
	 * Creates the controller for the given ship.
	 * 
	 * @param ship
	 * 		The ship object to be controlled
	 */
	public SOShip(Ship ship) {
		super(ship);
	}
	
	/**
	 * Passes the predefined name to the caller.
	 */
	public String getName() {
		return "SOShip";
	}
	
	/**
	 * Processes control information and determines the proper action 
	 * returning it as a ControllerAction.
	 * First determine if we can teleport, if so do it. Otherwise proceed 
	 * with trying to find power ups. Closest blackhole, bomb, fuel or ship
	 * 
	 * @param uni
	 * 		The Universe is provided for information on all the world objects
	 * 		including Ships, Bonuses and Hazards.
	 */
	public ControllerAction makeMove(Universe uni) {
		
		// Teleport
		if (ship.canTeleport()) {
			// Teleporting outranks every other rule. Whenever a jump is available, the ship jumps
			// to a uniformly random point with x in [0, width) and y in [0, height). nextInt
			// throws if the width or height is not positive.
			Random rand = new Random();
			int newX = rand.nextInt(Universe.getWidth());
			int newY = rand.nextInt(Universe.getHeight());
			
			return new ShipJump(newX, newY);
		}
		
		// initialize variables for traking the closest items that would
		// be of some importance for gathering (tactical or financial)
		// and avoiding (tactical)
		float blackholdDist = Float.MAX_VALUE, bombDist = Float.MAX_VALUE;
		// Each tracker starts at Float.MAX_VALUE, so the first object of its kind always replaces
		// it. A kind that is absent keeps that value and fails every threshold test below.
		float shipDist = Float.MAX_VALUE, fuelDist = Float.MAX_VALUE;
		float bonusDist = Float.MAX_VALUE;
		FlyingObject closestBlackHole = null, closestBomb = null;
		FlyingObject closestShip = null, closestFuel = null;
		FlyingObject closestBonus = null;
		boolean isBonus = false;
		
		Iterator<FlyingObject> iter = uni.getFlyingObjects().iterator();
		
		// loop through all of the items 
		while (iter.hasNext()) {
			FlyingObject object = iter.next();
			
			// check to make sure the current object is not this ship
			if (!ship.equals(object)) {
				// The type tests below are exclusive and run in order, so the specific bonus types
				// claim an object before the general Bonus test. An object that is not nearer than
				// its own kind's tracker falls through to the later tests, but a black hole or bomb
				// never becomes the bonus to collect.
				float distance = Util.distance(
						ship.getX(), 
						ship.getY(), 
						object.getX(), 
						object.getY());
				
				// set the trackers if the distance is closer and of interest
				if ((object instanceof BlackHole) && distance < blackholdDist) {
					blackholdDist = distance;
					closestBlackHole = object;
				} else if ((object instanceof BombBonus) && distance < bombDist) {
					bombDist = distance;
					closestBomb = object;
				} else if ((object instanceof FuelBonus) && distance < fuelDist) {
					fuelDist = distance;
					closestFuel = object;
				} else if ((object instanceof Bonus) && !(object instanceof BlackHole)
						&& !(object instanceof BombBonus) && distance < bonusDist) {
					bonusDist = distance;
					closestBonus = object;
					isBonus = true;
				} else if ((object instanceof Ship) && distance < shipDist) {
					shipDist = distance;
					closestShip = object;
				}
			}
		}
		
		// initialize the returning Flight Adjustment
		FlightAdjustment fa = new FlightAdjustment();
		
		// A distance threshold can only pass when its object was found. So the fuel branches are
		// the ones that can hand setBearing a null, and the resulting NullPointerException ends
		// the move with no action.
		try {
			// calculate the following action based on the minimum distance
			// from the object of interest. Go from most dangerous to least
			// dangerous.
			if (blackholdDist < blackholeRed) { // between red
				// avoidBearing adds pi to the bearing, so pi/4 becomes 5pi/4, and the sum is not
				// wrapped. The red zone is tested before the yellow one because every red distance
				// is also under the yellow limit.
				fa.setFacing(avoidBearing(closestBlackHole));
				fa.setAcceleration(1.0f);
				return fa;
			} else if (blackholdDist < blackholeYellow) { // between yellows
				fa.setFacing(avoidBearing(closestBlackHole));
				fa.setAcceleration(0.5f);
				return fa;
			} else if (bombDist < bombRed) { // they are close proceed slowly
				fa.setFacing(avoidBearing(closestBomb));
				fa.setAcceleration(0.5f);
				return fa;
			} else if (ship.getFuelAmmount() < criticalFuel) { // need fuel
				// Unlike its neighbours, this branch does not return. It leaves the chain, and fa
				// is returned after the try block.
				fa.setFacing(setBearing(closestFuel));
				fa.setAcceleration(0.5f);
			} else if (shipDist < shipRed) { // they are too close!
				// Raising the shield uses up the whole move. Steering away starts on a later call,
				// once the shield is up.
				if (!ship.isShieldUp())
					return new ToggleShield();
				fa.setFacing(avoidBearing(closestShip)); // lose tracking dist
				fa.setAcceleration(0.25f);
				return fa;
			} else if (shipDist < shipYellow) { // they are close-ish
				if (!ship.isShieldUp()) // toggle up shield
					return new ToggleShield();
				// aim carries over between calls: the first call faces the ship and stops, and a
				// later call fires and clears it. With no weapon ready, aim stays set and the ship
				// re-faces and holds.
				if (!aim) { // have we pointed at them?
					fa.setFacing(setBearing(closestShip));
					fa.setStop(true); // stop for accuracy
					aim = true;
					return fa;
				} else { // I am aimed can I shoot?
					if (ship.canFireEMP()) { // try emp
						aim = false;
						return new FireEMP();
					} else if (ship.canFireLaser()) { // try laser
						aim = false;
						return new FireLaser();
					} else if (ship.canFire()) { // or shoot
						aim = false;
						return new FireBullet();
					} else { // I can't shoot
						fa.setFacing(setBearing(closestShip));
						fa.setStop(true);
						return fa;
					}
				}
			} else {
				// With no ship inside shipYellow, the shield is lowered first. This costs one move
				// before any bomb, fuel or bonus steering.
				if (ship.isShieldUp()) // nothing is close so no shield
					return new ToggleShield();
				else if (bombDist < bombYellow) { // bomb is kinda close
					fa.setFacing(avoidBearing(closestBomb));
					fa.setAcceleration(0.25f);
					return fa;
				} else if (ship.getFuelAmmount() < lowFuel) { // low fuel
					fa.setFacing(setBearing(closestFuel));
					fa.setAcceleration(0.25f);
					return fa;
				} else if (!isBonus) { // nothing to do
						// Null means the ship takes no action this turn.
						return null;
				} else { // or collect the closest bonus
					fa.setFacing(setBearing(closestBonus));
					fa.setAcceleration(0.25f);
					return fa;
				}
			}
		} catch (java.lang.NullPointerException e) {
			// if an object of interest was never found it is still null;
			// catching this avoids the crash
			return null;
		}
		
		// Reached only from the critical-fuel branch.
		return fa;
	}

	/**
	 * Calculates the angle to the object and returns the opposite angle
	 * so the ship heads away from it.
	 * 
	 * @param obj
	 * 		Flying Object to avoid
	 */
	private float avoidBearing(FlyingObject obj) {
		// inverse the angle
		return setBearing(obj) + (float) Math.PI;
	}
	
	/**
	 * Uses a trig function (takes care of sign) to determine the bearing to
	 * the target object. 
	 * 
	 * @param obj
	 * 		Flying Object of sequestion.
	 */
	private float setBearing(FlyingObject obj) {
		return Util.calcAngle(ship.getX(), ship.getY(), obj.getX(), obj.getY());
	}
}
