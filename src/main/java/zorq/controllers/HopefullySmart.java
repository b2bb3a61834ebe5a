/*
 * Steers a ship each call by one of three rules: return toward the centre near a wall, fire if the
 * closest ship was aimed at last call, or otherwise aim at that ship with lead. isFacingShip makes
 * aiming and firing alternate across calls.
 */
package zorq.controllers;

import zorq.ControllerAction;
import zorq.FireBullet;
import zorq.FlightAdjustment;
import zorq.FlyingObject;
import zorq.Ship;
import zorq.Universe;
import zorq.Util;
import zorq.base.ShipController;

/**
 * Chases and shoots at the closest ship, and heads back towards the centre when near a wall.
 */
public class HopefullySmart extends ShipController
{
	public HopefullySmart(Ship ship)
	{
		super(ship);
	}

	@Override
	public String getName()
	{
		return "Hopefully Smart";
	}

	/**
	 * Set on every aiming call and cleared when a bullet is fired, so a shot always follows an
	 * aiming call.
	 */
	boolean isFacingShip = false;
	
	public ControllerAction makeMove(Universe universe)
	{
		Ship closestShip = findClosestShip(universe);
		float closestShipDistance = Util.distance(ship.getX(), ship.getY(), closestShip.getX(), closestShip.getY());
		boolean isWithinFiringDistance = closestShipDistance < 450.0f;
		
		if (closeToWall(ship)) {
			float facing = 2 * (float)Math.PI - Util.findAngle(ship.getX(), ship.getY(), Universe.getWidth()/2, Universe.getHeight()/2) + (float) (Math.PI / 2.0f);
			return moveTo(facing, 0.2f);
			
		} else if (isWithinFiringDistance && isFacingShip && closestShip != ship && ship.canFire()) {
			isFacingShip = false;
			return new FireBullet();
		} else {

			// Leads by distance/10: at 300 units it passes 30 to getNextX and getNextY.
			float facing = 2 * (float)Math.PI - Util.findAngle(ship.getX(), ship.getY(), closestShip.getNextX((int)(closestShipDistance / 10)), closestShip.getNextY((int)(closestShipDistance / 10))) + (float) (Math.PI / 2.0f);			
			isFacingShip = true;
			return moveTo(facing, getAcceleration(closestShipDistance));
		}
	}
	
	private FlightAdjustment moveTo(float facing, float acceleration) {

		// Set up the ControllerAction variable we will return at the end of the function
		FlightAdjustment flightAdjustment = new FlightAdjustment();
		
		flightAdjustment.setFacing(facing);
		flightAdjustment.setAcceleration(acceleration);
		
		return flightAdjustment; 
	}
	
	private float getAcceleration(float distance) {
		// Any ship under 500 units, including every one in the 450-unit firing range, is
		// approached with zero thrust.
		if (distance < 500.0f) {
			return 0.0f;
		}
		
		return 0.2f;
	}

	/**
	 * Returns the own ship when no other ship exists.
	 */
	private Ship findClosestShip(Universe universe) {
		Ship closestShip = ship;
		float clostestObjectsDistance = Float.MAX_VALUE;
		for (FlyingObject flyingObject : universe.getFlyingObjects()) {
	    	
	    	if (!ship.equals(flyingObject) && flyingObject instanceof Ship) {
		        float distance = Util.distance(ship.getX(), ship.getY(), flyingObject.getX(), flyingObject.getY());
	
		        if (distance < clostestObjectsDistance){
		        	clostestObjectsDistance = distance;
			        closestShip = (Ship) flyingObject;
				}
	    	}
	    }
		
		return closestShip;
	}

	
	/**
	 * True when the own ship is within 180 units of any edge, for example at x = 150.
	 */
	private boolean closeToWall(FlyingObject flyingObject) {
		float closeDistance = 180;
		
		if (ship.getY() < closeDistance || ship.getY() > Universe.getHeight() - closeDistance || ship.getX() < closeDistance || ship.getX() > Universe.getWidth() - closeDistance) {
			return true;
		} else {
			return false;
		}
	}

}
