/*
 * Picks one action per call: either a move that steers toward the nearest wanted object while
 * veering off hazards and edges, or a bullet or shield toggle queued on an earlier call. makeMove
 * scans the universe once, then wall rules and an approach rule each overwrite the facing and
 * acceleration set before them. The two boolean fields carry requests between calls.
 */
package zorq.controllers;

import zorq.Asteroid;
import zorq.BlackHole;
import zorq.BombBonus;
import zorq.Bullet;
import zorq.BulletBonus;
import zorq.ControllerAction;
import zorq.FireBullet;
import zorq.FlightAdjustment;
import zorq.FlyingObject;
import zorq.FuelBonus;
import zorq.MagnetBonus;
import zorq.PointsBonus;
import zorq.Ship;
import zorq.ToggleShield;
import zorq.Universe;
import zorq.Util;
import zorq.base.ShipController;

public class GreedyBoy extends ShipController
{
	public GreedyBoy(Ship ship)
	{
		super(ship);
	}

	@Override
	public String getName()
	{
		return "Greedy Boy";
	}

	private boolean fireBullet = false;
	/**
	 * When both flags are set, the bullet check runs first, so the bullet goes on the next call
	 * and the shield toggle on the one after.
	 */
	private boolean toggleShield = false;
	
	public ControllerAction makeMove(Universe universe)
	{
		// set up the ControllerAction variable we will return at the end of the function
		FlightAdjustment flightAdjustment = new FlightAdjustment();
		
		// Starts as the own ship at infinite distance, so later steps always have a non-null
		// object to measure against.
		FlyingObject closestObject = ship;
		float clostestObjectsDistance = Float.MAX_VALUE;

		// fire the bullet that was requested last turn
		if (fireBullet)
		{
			fireBullet = false;
			return new FireBullet();
		}
		
		// toggle the shield if it was requested last turn
		if (toggleShield)
		{
			toggleShield = false;

			return new ToggleShield();
		}
		
	    for (FlyingObject flyingObject : universe.getFlyingObjects()) {
	    	
	    	if (ship.equals(flyingObject)){
	            continue;
	        }
	        
	    	// Hazards never become the closest object; they only set a facing a quarter turn off
	    	// their heading. The no-approach branch below resets only acceleration, so this facing
	    	// can reach the returned move.
	    	if (flyingObject instanceof BlackHole || flyingObject instanceof Asteroid || flyingObject instanceof Bullet || flyingObject instanceof BombBonus){
	        	float angle = flyingObject.getHeading() - (float) (Math.PI / 2.0f);
	        			
	        	flightAdjustment.setAcceleration(0.50f);
	        	flightAdjustment.setFacing(angle);
	    	}
	    	else {
		        float distance = (float) Math.sqrt ((Math.pow(ship.getX() - flyingObject.getX(), 2) + Math.pow(ship.getY() - flyingObject.getY(), 2)));

		        // Magnet and points bonuses are taken regardless of distance
		        if (flyingObject instanceof MagnetBonus || flyingObject instanceof PointsBonus){
		            // This assignment is unconditional, so the last such bonus in scan order wins,
		            // and a later object nearer than it can still replace it.
		            clostestObjectsDistance = distance;
		            closestObject = flyingObject;		            
		        }
		        else {
		        	if (distance < clostestObjectsDistance){
			        	clostestObjectsDistance = distance;
			        	closestObject = flyingObject;
		        	}
		        }
	    	}
	    }
	   
	    // Only the first matching edge applies, tested left, top, right, bottom; a ship near both
	    // the left and top edges faces π.
	    if (ship.getX() < 100){
	    	flightAdjustment.setAcceleration(0.20f);
	    	flightAdjustment.setFacing((float)Math.PI); 	
	    }
	    else if (ship.getY() < 100){
	    	flightAdjustment.setAcceleration(0.20f);
	    	flightAdjustment.setFacing(0.0f); 
	    }
	    else if (ship.getX() > (Universe.getWidth() - 100)){
	    	flightAdjustment.setAcceleration(0.30f);
	    	flightAdjustment.setFacing((float)Math.PI / 2); 
	    }
	    else if (ship.getY() > (Universe.getHeight() - 100)){
	    	flightAdjustment.setAcceleration(0.30f);
	    	flightAdjustment.setFacing((float)Math.PI); 
	    }
	    
	    // The aim is led by distance/10: at 250 units it passes 25 to getNextX and getNextY, then
	    // converts the angle as 2π minus findAngle plus π/2.
	    if((Util.distance(ship.getX(), ship.getY(), closestObject.getX(), closestObject.getY())) < 400 
	    		|| closestObject instanceof BulletBonus || closestObject instanceof MagnetBonus || closestObject instanceof FuelBonus
	    		|| closestObject instanceof PointsBonus){
	    	float facing = 2 * (float)Math.PI - Util.findAngle(ship.getX(), ship.getY(), closestObject.getNextX((int)(clostestObjectsDistance / 10)), closestObject.getNextY((int)(clostestObjectsDistance / 10))) + (float) (Math.PI / 2.0f);
	    	
	    	flightAdjustment.setAcceleration(0.5f);
	    	flightAdjustment.setFacing(facing); 
	    }
	    else{
	    	flightAdjustment.setAcceleration(0.0f);
	    }
	    
	    // A ship within 300 units stops the ship and queues a bullet; within 150 it also queues a
	    // shield toggle.
	    if((Util.distance(ship.getX(), ship.getY(), closestObject.getX(), closestObject.getY())) < 300 && closestObject instanceof Ship){
	    	flightAdjustment.setAcceleration(0.0f);
	    	fireBullet = true;
	    	if((Util.distance(ship.getX(), ship.getY(), closestObject.getX(), closestObject.getY())) < 150 && closestObject instanceof Ship){
	    		toggleShield = true;
	    	}
	    }

		return flightAdjustment;
	}
}
