package zorq.controllers;

import java.util.Iterator;

import zorq.Asteroid;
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

/**
 * Each move falls into one case: shield against a close bullet, attack, avoid an obstacle, or
 * chase a bonus.
 */
public class RPship extends ShipController 
{

	public RPship(Ship ship) {
		super(ship);
	}

	
	
	private boolean changeDirection = false;
	@Override
	public String getName() {
		return "rp:)";
	}

	@Override
	public ControllerAction makeMove(Universe universe) {
		
		FlyingObject enemy, obstacle, bonus;
		enemy = obstacle = bonus = null;
		float enemyDistance,obstacleDistance, bonusDistance;
		enemyDistance = obstacleDistance = bonusDistance = Float.MAX_VALUE;
		
		FlightAdjustment fa = new FlightAdjustment();
		float distance,direction, pi;
		distance = direction = 0;
		pi = (float)Math.PI;
		
		Iterator<FlyingObject> i = universe.getFlyingObjects().iterator();
		
		while(i.hasNext()) {
			FlyingObject fo = i.next();
			distance = Util.distance(this.ship.getX(),this.ship.getY(),fo.getX(),fo.getY());
			
			if(fo instanceof Ship && !this.ship.equals(fo)){ //find the closest enemy
				if(distance < enemyDistance) {
					enemy = fo;
					enemyDistance = distance;
				}
			}
			
			if(fo instanceof Bonus && !(fo instanceof BombBonus) && !(fo instanceof BlackHole)) { //find the closest bonus
				if(distance < bonusDistance) {
					bonus = fo;
					bonusDistance = distance;
				}
			}
				
			if(fo instanceof BombBonus || fo instanceof BlackHole || fo instanceof Asteroid 
					|| fo instanceof Bullet) { //closest dangerous object
				if(distance < obstacleDistance) {
					obstacle = fo;
					obstacleDistance = distance;
				}
			}
		}
		
		
		// Reacts only when the nearest hazard is a bullet within 40. If the shield can't be
		// raised, the untouched fa at the end is returned.
		if(obstacle != null && obstacleDistance < 40 && !ship.isShieldUp() && obstacle instanceof Bullet) {
			//if bullet too close, launch shield
			if(ship.canShield()) {
				return new ToggleShield();
			}
		} else if(enemy != null && enemyDistance < 200) {
			//attack the closest enemy in range
			direction = 2*pi - Util.findAngle(ship.getX(),ship.getY(),
					enemy.getNextX((int)(enemyDistance/10)),enemy.getNextY((int)(enemyDistance/10)))
					+ (pi/2); //adjust for phases
			fa.setFacing(direction);
			fa.setAcceleration(0.5f);
			
			//immediately switch to center facing enemy
			if(changeDirection == false) {
				changeDirection = true;
				return fa;
			}
			// The next move aims again, so each shot follows a fresh aim.
			changeDirection = false;
			
			if(ship.canFireEMP()) return new FireEMP();
			if(ship.canFireLaser()) return new FireLaser();
			if(ship.canFire()) return new FireBullet();
			// With nothing to fire, teleports to the bonus; otherwise the aimed fa is returned at
			// the end.
			if(ship.canTeleport() && bonus != null) {
				return new ShipJump(bonus.getX(), bonus.getY());
			}
		} else if(obstacle != null && !(obstacle instanceof Bullet)) {
			//change direction now to avoid
			if(ship.canTeleport() && bonus != null) {
				return new ShipJump(bonus.getX(), bonus.getY());
			}
			
			//turn every other move, relative to the obstacle's heading
			if(changeDirection == false) {
				changeDirection = true;
				// Steers a quarter turn off the obstacle's heading to cross its path.
				fa.setFacing(obstacle.getHeading()-(pi/2));
				fa.setAcceleration(0.2f);
				return fa;
			}
			// The next move turns again, so the ship keeps steering off the nearest obstacle.
			changeDirection = false;
		} else if(bonus != null) {
			//attack the closest bonus if no immediate danger
			if(ship.canTeleport() && !(bonus instanceof BlackHole) && 
					!(bonus instanceof BombBonus)) {
				return new ShipJump(bonus.getX(), bonus.getY());
			}
			fa.setFacing(Util.calcAngle(ship.getX(), ship.getY(), bonus.getX(), bonus.getY()));
			fa.setAcceleration(.4f);
			return fa;
		}
		// Reached with no facing or acceleration set when no case applies.
		return fa; 
	}

}
