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
import zorq.Ship;
import zorq.ShipJump;
import zorq.ToggleShield;
import zorq.Universe;
import zorq.Util;
import zorq.base.ShipController;

public class TheStinger extends ShipController {

	public TheStinger(Ship ship) {
		super(ship);
	}

	@Override
	public String getName() {
		return "The Stinger";
	}

	/**
	 * Each flag splits a weapon or jump into two calls: the first visit to its branch aims and
	 * sets the flag, and the next visit returns the action and clears it. A flag left set fires on
	 * its next visit without aiming again.
	 */
	private boolean fireBullet = false;
	private boolean fireLaser = false;
	private boolean canShipJump = false;
	private boolean fireShields = false;
	private boolean fireEMP = false;
	private boolean bombNear = false;

	/**
	 * assuming there is an enemy near, try to dodge the enemy and press the
	 * attack by firing at possible spots, aim for the nearest bonus
	 */
	public ControllerAction makeMove(Universe u) {

		FlightAdjustment fA = new FlightAdjustment();
		fA.setAcceleration(0);
		// If no other object exists, this stays the ship itself and the distance stays
		// Float.MAX_VALUE. Divided by 10 and cast to int, that saturates to Integer.MAX_VALUE.
		FlyingObject closestObject = this.ship;
		float clostestObjectsDistance = Float.MAX_VALUE;
		for (FlyingObject flyingObject : u.getFlyingObjects()) {
			if (this.ship.equals(flyingObject)) {
				continue;
			}
			float distance = (float) Math.sqrt(Math.pow((this.ship.getX() - flyingObject.getX()), 2) + Math.pow((this.ship.getY() - flyingObject.getY()), 2));
			if (distance < clostestObjectsDistance) {
				clostestObjectsDistance = distance;
				closestObject = flyingObject;
			}
		}

		// Escape from the bomb
		if(closestObject instanceof BombBonus) {
			// The target point is getNextX/getNextY at distance/10, truncated. An object 250 away
			// is sampled at 25, and one under 10 away at 0.
			float bombFacing = 3 * (float) Math.PI/2 - Util.findAngle(this.ship.getX(), this.ship.getY(), closestObject.getNextX((int)(clostestObjectsDistance/10)), closestObject.getNextY((int)(clostestObjectsDistance/10)));
			int bombAcceleration = 1;			
			fA.setFacing(bombFacing);
			fA.setAcceleration(bombAcceleration);
			return fA;

			
		}
		// try to avoid black hole
		else if (closestObject instanceof BlackHole) {
			// calculate the opposite angle of the black hole and escape from it
			
			float blackHoleFacing = 3 * (float) Math.PI/2 - Util.findAngle(this.ship.getX(), this.ship.getY(), closestObject.getNextX((int)(clostestObjectsDistance/10)), closestObject.getNextY((int)(clostestObjectsDistance/10)));
			int blackHoleAcceleration = 1;			
			fA.setFacing(blackHoleFacing);
			fA.setAcceleration(blackHoleAcceleration);
			return fA;
			
		}
		
		// Grab the bonus
		else if (closestObject instanceof Bonus) {
			// find and set the angle/face that we should try to rotate to
			float bonusFacing = (2 * (float) Math.PI) - Util.findAngle(closestObject.getX(), closestObject.getY(),
					closestObject.getNextX((int)(clostestObjectsDistance/10)), closestObject.getNextY((int)(clostestObjectsDistance/10))) + (float) Math.PI/2;
			float bonusAcceleration = .5f;			
			fA.setFacing(bonusFacing);		
			fA.setAcceleration(bonusAcceleration);

		}
		// When there is a bullet, raise the shield
		else if (closestObject instanceof Bullet && !ship.isShieldUp() && ship.canShield()) {

			// This is returned only while the shield is down, so this branch never lowers a raised
			// shield.
			return new ToggleShield();

		}
		// if it is an enemy and we can fire, we attack
		else if (closestObject instanceof Ship && this.ship.canFire()) {			
			if (this.fireBullet) {
				this.fireBullet = false;
				return new FireBullet();
			}
		float bulletFacing = (2 * (float) Math.PI) - Util.findAngle(this.ship.getX(), this.ship.getY(),
				closestObject.getNextX((int)(clostestObjectsDistance/10)), closestObject.getNextY((int)(clostestObjectsDistance/10))) + (float) Math.PI/2;
				float bulletAcceleration = .5f;			
				fA.setFacing(bulletFacing);		
				fA.setAcceleration(bulletAcceleration);
				this.fireBullet = true;
		}

		// if it is an enemy and we can fire, we attack
		else if (closestObject instanceof Ship && this.ship.canFireEMP()) {
			// Reached only when canFire() is false, so EMP is tried only while bullets cannot be
			// fired.
			if (this.fireEMP) {
				this.fireEMP = false;
				return new FireEMP();

			}
		float empFacing = (2 * (float) Math.PI) - Util.findAngle(this.ship.getX(), this.ship.getY(),
				closestObject.getNextX((int)(clostestObjectsDistance/10)), closestObject.getNextY((int)(clostestObjectsDistance/10))) + (float) Math.PI/2;
				float empAcceleration = .5f;			
				fA.setFacing(empFacing);		
				fA.setAcceleration(empAcceleration);
				this.fireEMP = true;
		}
		
		// if it is an enemy and we can fire, we attack
		 else if (closestObject instanceof Ship && this.ship.canFireLaser()) {
			// Reached only when neither canFire() nor canFireEMP() holds.
			if (this.fireLaser) {
				this.fireLaser = false;
				return new FireLaser();
			}
			float laserFacing = (2 * (float) Math.PI) - Util.findAngle(this.ship.getX(), this.ship.getY(),
						closestObject.getNextX((int)(clostestObjectsDistance/10)), closestObject.getNextY((int)(clostestObjectsDistance/10))) + (float) Math.PI/2;			
			fA.setFacing(laserFacing);					
			this.fireLaser = true;
		}
		 
	
		 // if it is an enemy and we can teleport, we jump to it
				 else if (closestObject instanceof Ship && this.ship.canTeleport()) {

							if (this.canShipJump) {
								this.canShipJump = false;
								// Jumps to the target's current position, not the predicted one
								// used for aiming.
								return new ShipJump(closestObject.getX(), closestObject.getY());
							}

							this.canShipJump = true;
						} 
		 
	

		// Every other branch that does not return reaches this point, and these are the values sent.
		float facing = (2 * (float) Math.PI) - Util.findAngle(this.ship.getX(), this.ship.getY(),
				closestObject.getNextX((int)(clostestObjectsDistance/10)), closestObject.getNextY((int)(clostestObjectsDistance/10))) + (float) Math.PI/2;
		float accel = .5f;
		fA.setAcceleration(accel);
		fA.setFacing(facing);
		return fA;	 
	
		

	}

}
