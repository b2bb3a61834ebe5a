package zorq.controllers;

import zorq.BlackHole;
import zorq.BombBonus;
import zorq.Bonus;
import zorq.Bullet;
import zorq.ControllerAction;
import zorq.FireBullet;
import zorq.FireEMP;
import zorq.FireLaser;
import zorq.FlightAdjustment;
import zorq.FlyingObject;
import zorq.FuelBonus;
import zorq.PointsBonus;
import zorq.Ship;
import zorq.ShipJump;
import zorq.ShipJumpBonus;
import zorq.ToggleShield;
import zorq.Universe;
import zorq.Util;
import zorq.base.ShipController;

public class StarDestroyer extends ShipController {
	
	private Ship ship;
	private boolean shielded = false;
	/**
	 * Set at the start of every makeMove. The helper methods scan this field, so they rely on that
	 * assignment.
	 */
	private Universe universe;
	
	public StarDestroyer(Ship newship) {
		super(newship);
		this.ship = newship;
	}
	
	public String getName() {
		return "Star Destroyer";
	}
	
	public ControllerAction makeMove(Universe u) {
		universe = u;
		
		FlyingObject closestObject = null;				// Object closest to ship (including enemy ships)
		// Start just beyond the universe width. closestObject stays null when nothing else is
		// present, and null fails every instanceof test below.
		float closestDist = Universe.getWidth()+100;	// Closest distance (greater than width of universe)
		float dangerRange = 250;						// Event horizon Universe units away from ship
		ControllerAction action = null;					// Action to be returned
		
		/*
		 * Get the closest flying object to the ship. Disregard ship itself.
		 */
		for (FlyingObject object : universe.getFlyingObjects()) {
			if (object.equals(ship)) {
				continue;
			} else {
				float distance = (float) Math.sqrt((Math.pow(ship.getX()-object.getX(), 2) + Math.pow(ship.getY()-object.getY(), 2)));
				if (distance < closestDist) {
					closestDist = distance;
					closestObject = object;
				}
			}
		}

		/*
		 * If the object is close, deal with it, either by shooting, evading, or whatever is suitable.
		 */
		if(closestDist <= dangerRange) {
			// Bullets whose creator name equals this controller's name are passed over, so only
			// bullets from differently named controllers trigger evasion.
			if(closestObject instanceof Bullet
					&& ((Bullet) closestObject).getCreator().compareTo(ship.getShipController().getName()) != 0
					&& willCollide(closestObject)) {
				return bulletCase(closestObject);
			}
			
			if (closestObject instanceof BombBonus && willCollide(closestObject)) {
				// Steer a quarter turn off the bearing to the bomb at low thrust, sidestepping
				// rather than reversing.
				return new FlightAdjustment((float) (getTargetAngle(closestObject) + Math.PI/2), .10f);
			}
			
			if (closestObject instanceof Ship) {
				return fire(closestObject);
			}
		}
		// Only bulletCase raises the shield; once no bullet case holds, it is lowered.
		if (ship.isShieldUp())
			return new ToggleShield();
		/*
		 * Steer away from black holes that aren't too far away.
		 */
		if (closestObject instanceof BlackHole) {
			// A black hole is handled only when it is the closest object overall, but out to 500
			// units rather than dangerRange.
			float bhRange = 500;
			if (getDistance(closestObject) < bhRange)
				return blackHoleCase(closestObject);
		}
		
		/*
		 * Check to see whether we have low fuel
		 */
		if (ship.getFuelAmmount() < 2000/2) {
			// The threshold is 1000 fuel. getFuel returns null when no fuel or jump bonus is
			// found, and the move then falls through to the rules below.
			action = getFuel();
			if (action!=null) {
				return action;
			}
		}
		
		// teleported links two calls. TeleportBehindLeader sets it after jumping. The next call
		// without a jump available goes back there, which clears it and makes one fire() step at
		// the leader.
		if (ship.canTeleport()) {
			return TeleportToPowerup();
		}else {
			if (!ship.canTeleport() && teleported){
				return TeleportBehindLeader();
			}
			else {
				if (ship.canFireEMP()) {
					return new FireEMP();
				}
				
				// Jump bonuses within the universe width are collected before any other bonus.
				closestDist = Universe.getWidth();
				ShipJumpBonus closestJump = null;
				for (FlyingObject object : universe.getFlyingObjects()) {
					if (object instanceof ShipJumpBonus) {
					float distance = (float) Math.sqrt((Math.pow(ship.getX() - object.getX(), 2) + Math.pow(ship.getY() - object.getY(), 2)));
					if (distance < closestDist) {
						closestDist = distance;
						closestJump = (ShipJumpBonus) object;
						}
					}
				}
				
				if (closestJump != null) {
					return retrieveBonus(closestJump);
				}
				
				if (closestObject instanceof Bonus && !(closestObject instanceof BombBonus) && !(closestObject instanceof BlackHole)) {
					return retrieveBonus(closestObject);
				}else {
					// Turn to face 3.14 radians without thrust.
					return new FlightAdjustment(3.14f, 0.0f);
				}
			}
		}
	}
	
private ControllerAction bulletCase(FlyingObject bullet) {
		
		int shieldDistance = 40;
		/*
		 * Raise shields if the ship has the ability
		 */
		float distance = (float) Math.sqrt((Math.pow(ship.getX()-bullet.getX(), 2) + Math.pow(ship.getY()-bullet.getY(), 2)));
		// Each shield toggle uses the whole move. The shield is raised when the bullet is within
		// 40 units and shielding is possible, and lowered once the bullet is 40 or more away.
		if (distance < shieldDistance && ship.canShield() && !ship.isShieldUp()) {
			return new ToggleShield();
		}
		
		if (ship.isShieldUp() && distance >= shieldDistance) {
			return new ToggleShield();
		}
		
		/*
		 * Calculate the angle between bullet and ship
		 */
		float y = bullet.getY()-ship.getY();			//Delta y
		float x = bullet.getX()-ship.getX();			//Delta x
		float moveAngle = (float) Math.atan(y/x);		//angle to move
		// Adding 3pi/2 moves at right angles to the bullet's bearing, at half thrust.
		return new FlightAdjustment((float) (getTargetAngle(bullet) + Math.PI + Math.PI/2), .5f);
	}
	
	private ControllerAction blackHoleCase(FlyingObject blackHole) {
	
		// Head directly away from the black hole at 0.1 thrust.
		return new FlightAdjustment((float)(getTargetAngle(blackHole) + Math.PI), .1f);
	}
	
	private ControllerAction retrieveBonus(FlyingObject bonus) {
		float v = ship.getSpeed(); //ship speed
		float dist = getDistance(bonus); //distance from ship to bonus
		// By the law of cosines, mag is the distance from the point v ahead along the facing to
		// the bonus, and theta is the angle at the bonus. With v = 0, mag = dist and theta =
		// acos(1) = 0, so the ship aims straight at it. Rounding past 1, or mag = 0, gives NaN,
		// which is reset to 0.
		float alpha = ship.getFacing() - getTargetAngle(bonus); //angle between the ship and bonus (w.r.t. ship)
		float mag = (float)Math.sqrt(v * v + dist * dist - 2 * v * dist * Math.cos(alpha)); // Magnitude required from angle addition law
		float theta = (float) Math.acos((mag * mag + dist * dist - v * v) / (2 * mag * dist)); // Calculates angle required to move, accounts for zero movement
		if (Float.isNaN(theta)) {
			theta = 0;
		}
		
		// Beyond 30 units, mag is scaled down as the acceleration: 500 units at rest gives 0.5.
		// Within 30 units, the raw mag is used.
		if (dist > 30) {
			mag = mag / 1000;
		}
		float dir = getTargetAngle(bonus) - theta;
		return new FlightAdjustment(dir, mag);
	}
	
	private boolean facing = false;
	private ControllerAction fire(FlyingObject enemyShip) {
			/*
			 * Face at the first update, then fire on the second.
			 */
			if (!facing) {
				// On the first call, face where the target will be after (int) distance / 10
				// frames. The cast applies before the division, so 257.9 units gives 25 frames.
				facing = true;
				
				// Frames to rotation, roughly
				int frames = (int)getDistance(enemyShip)/10;
				// Target enemy ship's next location
				float tx = enemyShip.getNextX(frames);
				float ty = enemyShip.getNextY(frames);
				return new FlightAdjustment(Util.calcAngle(ship.getX(), ship.getY(), tx, ty), 0.0f);
			}
			facing = false;
			
			// The laser is preferred; otherwise FireBullet is returned without consulting canFire.
			if (ship.canFireLaser()) {
				return new FireLaser();
			}
			return new FireBullet();
		
	}
	
	private ControllerAction getFuel() {
		FlyingObject closestObj = null;
		float sDist = Universe.getWidth();
		
		for (FlyingObject object : universe.getFlyingObjects()) {
			// Jump bonuses count as fuel sources here. Only objects nearer than the universe width
			// are considered.
			if(object instanceof FuelBonus || object instanceof ShipJumpBonus) {
				float d = getDistance(object);
				if (d < sDist) {
					sDist = d;
					closestObj = object;
				}
			}
		}
		if (closestObj == null)
			return null;
		
		return retrieveBonus(closestObj);
	}
	
	private boolean teleported = false;
	
	private ControllerAction TeleportToPowerup() {
		PointsBonus pb = null;
		FuelBonus fb = null;
		
		for(FlyingObject object: universe.getFlyingObjects()) {
			// The first jump bonus in iteration order is taken at once, not the nearest. Otherwise
			// the last fuel bonus seen wins over the last points bonus, and with neither the ship
			// jumps behind the leader.
			if(object instanceof ShipJumpBonus) {
				return new ShipJump(object.getX(), object.getY());
			}
			if(object instanceof PointsBonus) {
				pb = (PointsBonus)object;
			}
			else if(object instanceof FuelBonus) {
				fb = (FuelBonus)object;
			}
		}
		if(fb != null)
			return new ShipJump(fb.getX(), fb.getY());
		else if(pb != null)
			return new ShipJump(pb.getX(), pb.getY());
		else
			return TeleportBehindLeader();
	}
	
	private ControllerAction TeleportBehindLeader() {
		Ship leader = null;
		float topScore = 0;
		
		for(FlyingObject object: universe.getFlyingObjects()) {
			if(object instanceof Ship) {
				// The leader is the highest-scoring other ship with a score above 0, and ties keep
				// the first found. With no such ship the result is null, meaning no action.
				if(((Ship) object).getScore() > topScore && object != ship) {
					topScore = ((Ship) object).getScore();
					leader = (Ship) object;
				}
			}
		}
		if (leader == null)
			return null;
		if (!teleported) {
			float radius = 20;
			// This is a point 20 units behind the leader, along its facing plus pi, so facing 0
			// gives (x - 20, y).
			float xpos = leader.getX() + (float)(radius * Math.cos(leader.getFacing() + Math.PI));
			float ypos = leader.getY() + (float)(radius * Math.sin(leader.getFacing() + Math.PI));
			teleported = true;
			return new ShipJump(xpos, ypos);
		} else {
			teleported = false;
			return fire(leader);
		}
	}
	
	private boolean willCollide(FlyingObject object) {
		float ox = object.getX();
		float oy = object.getY();
		float theta = object.getHeading();
		
		// Any nonzero diff is treated as a collision course.
		float diff = (float)((Math.cos(ship.getHeading())-Math.cos(theta))/(ship.getX()-ox)-(Math.sin(ship.getHeading()) - Math.sin(theta))/(ship.getY()-oy));
		// Equal x or y coordinates make a denominator zero. The resulting infinity or NaN is
		// nonzero, so the method returns true.
		if (Math.abs(diff)!=0)
			return true;
		return false;
	}
	
	private float getTargetAngle(FlyingObject object) {
		return Util.calcAngle(ship.getX(), ship.getY(), object.getX(), object.getY());
	}
	
	private float getDistance(FlyingObject object) {
		return Util.distance(ship.getX(), ship.getY(), object.getX(), object.getY());
	}
}
