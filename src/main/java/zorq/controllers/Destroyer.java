/*
 * Drives a ship through a small queue of one-shot actions held in three flags. A steering turn may
 * set fireBullet, fireLaser and toggleShield; later calls return the bullet, then the laser, then
 * the shield toggle, one per call, before steering again. Steering locks onto the nearest object
 * that is not a bullet, bomb or black hole. It starts from a wall-avoidance heading and replaces
 * it with a lead on that object when it is within 400 units or is a fuel bonus.
 */
package zorq.controllers;

import zorq.BlackHole;
import zorq.BombBonus;
import zorq.Bullet;
import zorq.ControllerAction;
import zorq.FireBullet;
import zorq.FireLaser;
import zorq.FlightAdjustment;
import zorq.FlyingObject;
import zorq.FuelBonus;
import zorq.LaserBonus;
import zorq.Ship;
import zorq.ToggleShield;
import zorq.Universe;
import zorq.Util;
import zorq.base.ShipController;

public class Destroyer extends ShipController{
	public Destroyer(Ship pShip){
		super(pShip);
	   }
	public String getName(){
		return "Destroyer";
	}
    
	private boolean fireBullet = false;
	private boolean toggleShield = false;
	private boolean fireLaser = false;
	
	/**
	 * True exactly when the ship can shield and the given object is under 200 units away.
	 */
	private boolean protection(FlyingObject closest){
		boolean possible = false;
		boolean saved = false;
		boolean attackmode = false;
		boolean shieldstatus = false;
		if (ship.canShield()){
			possible = true;
		}
		if(findDistance(closest) < 200) {
			attackmode= true;
		}
		if( possible == true && saved == false && attackmode == true){
			shieldstatus = true;
		}
		return shieldstatus;
	}
	
	private float findDistance(FlyingObject object){
		return (float) Math.sqrt( Math.pow((ship.getX()-object.getX()), 2) + Math.pow((ship.getY() - object.getY()), 2));
	}
	
	/**
	 * Skips bullets and the ship itself; with nothing else present it returns the ship, whose
	 * distance 0 makes protection ask for the shield.
	 */
	private FlyingObject getClosestObject(Universe uni){
		FlyingObject closestObject = ship;
		float clostestObjectsDistance = Float.MAX_VALUE;
		for (FlyingObject flyingObject : uni.getFlyingObjects()){
			if((!(flyingObject instanceof Bullet) && !(ship.equals(flyingObject)))){
				float distance = findDistance(flyingObject);
				if(distance < clostestObjectsDistance){
					clostestObjectsDistance = distance;
					closestObject = flyingObject;
				}
			}
		}
		return closestObject;
	}
	
	
	public ControllerAction makeMove (Universe u){   
		// Queued actions drain in this order, so a turn that set both fire flags yields a bullet,
		// then a laser.
		if (fireBullet== true){
			fireBullet= false;
			return new FireBullet();	
		}
		if (fireLaser== true){
			fireLaser= false;
			return new FireLaser();	
		}
		

		if (toggleShield == true){
			toggleShield = false;
			return new ToggleShield();
		}
		

			// Set on a steering turn when the shield should change: raised when protection()
			// asks for it, lowered otherwise. It toggles on the next turn that has no queued shot.
			toggleShield = protection(getClosestObject(u)) != ship.isShieldUp();
            FlightAdjustment fa = new FlightAdjustment();
            FlyingObject closeObject = ship;
            float clostestObjectsDistance = Float.MAX_VALUE;
            // Bombs and black holes are never chosen here, so they are neither approached nor shot
            // at.
            for (FlyingObject flyingObject : u.getFlyingObjects()){
                    if((ship.equals(flyingObject) || (flyingObject  instanceof Bullet) || (flyingObject instanceof BombBonus) || (flyingObject instanceof BlackHole))){
                            continue;
                    }
                    float distance = (float) Math.sqrt( Math.pow((ship.getX()-flyingObject.getX()), 2) + Math.pow((ship.getY() - flyingObject.getY()), 2));
                    if(distance < clostestObjectsDistance){
                            clostestObjectsDistance = distance;
                            closeObject = flyingObject;    
                    } 
            }
            
            	// Margins are 120 on the left and top and 150 on the right and bottom. For
            	// example, x = 100 faces 0 at 0.5 thrust. The lock-on below can replace this
            	// facing.
            	if (ship.getX() < 120){
                    fa.setAcceleration(0.5f);
                    fa.setFacing(0.0f);

            } 
            else if (ship.getX() > u.getWidth() - 150){
                    fa.setAcceleration(0.5f);
                    fa.setFacing((float) Math.PI);

            } else if (ship.getY() < 120){
                    fa.setAcceleration(.5f);
                    fa.setFacing((float) Math.PI);
            }
            else if (ship.getY() > u.getHeight() - 150){
                    fa.setAcceleration(0.5f);
                    fa.setFacing((float) Math.PI / 2);
            }
            
            
            //Locks onto asteroids and bonuses
            float face; 
            // Leads the target by distance/10 turns, so an object 250 away is aimed at its
            // position 25 turns ahead.
            if (Util.distance(ship.getX(),ship.getY(),closeObject.getX(), closeObject.getY()) < 400  || closeObject instanceof FuelBonus) {
            	face = 2 * (float) Math.PI - Util.findAngle(ship.getX(), ship.getY(), closeObject.getNextX((int)(clostestObjectsDistance/10)), closeObject.getNextY((int)(clostestObjectsDistance/10))) + (float) Math.PI / 2;
            	fa.setAcceleration(0.5f);
            	fa.setFacing(face);
            	
            	
            } else if (Util.distance(ship.getX(),ship.getY(),closeObject.getX(), closeObject.getY()) < 400  || closeObject instanceof LaserBonus) {
            	face = 2 * (float) Math.PI - Util.findAngle(ship.getX(), ship.getY(), closeObject.getNextX((int)(clostestObjectsDistance/10)), closeObject.getNextY((int)(clostestObjectsDistance/10))) + (float) Math.PI / 2;
            	fa.setAcceleration(0.5f);
            	fa.setFacing(face);
        
            }else {
            	
            	// Keeps any wall-avoidance facing and only lowers thrust.
            	fa.setAcceleration(.2f);
            	
            }
            
            // Centre distance to the nearest non-excluded object; under 300 both flags are set and
            // fire on the next two turns.
            if (Util.distance(ship.getX(),ship.getY(), closeObject.getX(), closeObject.getY()) < 500 && closeObject instanceof Ship){
            	fireBullet = true;
            	
            	if (Util.distance(ship.getX(),ship.getY(), closeObject.getX(), closeObject.getY()) < 300 && closeObject instanceof Ship){
                	fireLaser = true;
                	
            	}
            
            }
            
            return fa;
            }
}
