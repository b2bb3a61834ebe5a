package zorq.controllers;

import zorq.BlackHole;
import zorq.BombBonus;
import zorq.Bonus;
import zorq.Bullet;
import zorq.BulletBonus;
import zorq.ControllerAction;
import zorq.EmpBonus;
import zorq.FireBullet;
import zorq.FireEMP;
import zorq.FireLaser;
import zorq.FlightAdjustment;
import zorq.FlyingObject;
import zorq.FuelBonus;
import zorq.Laser;
import zorq.LaserBonus;
import zorq.MagnetBonus;
import zorq.PointsBonus;
import zorq.ShieldBonus;
import zorq.Ship;
import zorq.ShipJump;
import zorq.ShipJumpBonus;
import zorq.ToggleShield;
import zorq.Universe;
import zorq.Util;
import zorq.base.ShipController;

/**
 * Priorities, in order: raise or lower the shield, jump near the score leader, flee a black hole,
 * steer to the best bonus, then aim at and fire on the closest enemy.
 */
public class DadImHungry extends ShipController {

	public DadImHungry(Ship pShip){
		super(pShip);
	}
	
	/**
	 * Alternates turns against an enemy: one turn faces the aim bearing, the next fires.
	 */
	private boolean fire = false;
	
	
	public String getName(){
		return "Dad I'm Hungry!";
	}
	
	//TODO: make this in the zero friction mode,,,  we can use exta frames to progagate change ,,,,   use ship.isZeroFriction
	/* count = move that you have not move.
	 * OverideShieldMode
	 * EndZeroFriction
	 * ShipJump - DNDh
	 * DeflectBullet - XX
	 * Defelcting - DNDh
	 * switchbullte - XX
	 * add a history __
	 * check for hull    XX
	 * count of stop and cotrol when it active */
	//TODO: Stay away from walls
	private final int engineStopCounter = 25;
	/**
	 * Counts turns spent within 100 units of the chosen bonus. After 25 such turns a stop is
	 * forced and the count resets.
	 */
	private int stopTimer = 0;
	
	
	public ControllerAction makeMove(Universe u){
		FlightAdjustment fa = new FlightAdjustment();
		FlyingObject closestBlackHole = null;
		float closestBlackHoleDistance = Float.MAX_VALUE;
		FlyingObject closestMine = null; 
		float closestMineDistance = Float.MAX_VALUE;
		FlyingObject closestFuel = null;
		float closestFuelDistance = Float.MAX_VALUE;
		FlyingObject closestShield = null;
		float closestShieldDistance = Float.MAX_VALUE;
		FlyingObject closestAmmo = null;
		float closestAmmoDistance = Float.MAX_VALUE;
		Ship closestEnemy = null;
		float closestEnemyDistance = Float.MAX_VALUE;
		FlyingObject closestBullet = null;
		float closestBulletDistance = Float.MAX_VALUE;

		//Get the bonus with the highest priority
		FlyingObject highestPriorityBonus = null;
		float highestPriorityDistance = 0;
		float highestPriority = 0;
		
		//For keeping track of the current 
		FlyingObject currentPriorityBonus = null;
		float currentPriority = 0;
		
		// Ship currently in the lead
		Ship highScoreEnemy = null;
		int highScore = 0;
		int currentScore = 0;
		
		// Distance to the current object
		float currentObjectDistance = 0;
		
		float bearing = 0;
		
		// BombBonus and BlackHole are tested before the generic Bonus branch, so neither can
		// become the chase target.
		for (FlyingObject fO : u.getFlyingObjects()){
			//Skip over the ship
			if(ship.equals(fO)) continue;
			
			currentObjectDistance = getDistance(ship, fO);
			
			//Get the closest bomb and, for now, avoid it.
			if(fO instanceof BombBonus ){
				if(currentObjectDistance < closestMineDistance){
					closestMineDistance = currentObjectDistance;
					closestMine = fO;
				}
			//Get the closest black hole and, for now, avoid it.
			} else if(fO instanceof BlackHole){
				if(currentObjectDistance < closestBlackHoleDistance){
					closestBlackHoleDistance = currentObjectDistance;
					closestBlackHole = fO;
				}
			//Get the bonus with the highest priority --> The ship will target this bonus.
			} else if(fO instanceof Bonus){
				currentPriority = getPriority(ship, fO);
				currentPriorityBonus = fO;
				
				//Check to see if a bonus is actually reachable.
				if(currentPriority > highestPriority && ((closestBlackHole == null) || !(Util.distance(currentPriorityBonus.getX(), currentPriorityBonus.getY(), closestBlackHole.getX(), closestBlackHole.getY()) < 150)) ){
					highestPriority = currentPriority;
					highestPriorityBonus = fO;
					highestPriorityDistance = getDistance(ship, highestPriorityBonus);
				}
			//Get all the items separately. Helps for debugging.	
			} else if(fO instanceof ShieldBonus){
				if(currentObjectDistance < closestShieldDistance){
					closestShieldDistance = currentObjectDistance;
					closestShield = fO;
				}
			} else if(fO instanceof FuelBonus){
				if(currentObjectDistance < closestFuelDistance){
					closestFuelDistance = currentObjectDistance;
					closestFuel = fO;
				}	
			} else if(fO instanceof BulletBonus){
				if(currentObjectDistance < closestAmmoDistance){
					closestAmmoDistance = currentObjectDistance;
					closestAmmo = fO;
				}
			} else if(fO instanceof Ship && !(fO.equals(ship))){
				Ship currentEnemy = (Ship) fO;
				currentScore = currentEnemy.getScore();
				if(currentScore > highScore){
					highScore = currentScore;
					highScoreEnemy = currentEnemy;
				}
				if(currentObjectDistance < closestEnemyDistance){
					closestEnemyDistance = currentObjectDistance;
					closestEnemy = (Ship) fO;
				}	
			} else if(fO instanceof Bullet || fO instanceof Laser){
				if(currentObjectDistance < closestBulletDistance){
					closestBulletDistance = currentObjectDistance;
					closestBullet = fO;
				}
			}
			
		}
		// Be careful if a bullet or mine is too close by.
		if(closestBulletDistance<75 || closestEnemyDistance<75 || closestMineDistance<75){
			if(!ship.isShieldUp() && ship.canShield()){
				return new ToggleShield();
			} 
		} else {
			if(ship.isShieldUp()){
				return new ToggleShield();
			}
		}
		
		// highScoreEnemy stays null unless some enemy scores above 0. The jump lands 100 units off
		// the leader's y.
		if(ship.canTeleport() && ship.canFireLaser() && highScoreEnemy != null){
			return new ShipJump(highScoreEnemy.getX(), highScoreEnemy.getY() + 100);
		}
		
		//Avoid the black hole first and foremost
		if(closestBlackHole!=null && getDistance(ship, closestBlackHole) < 275){
			fa.setFacing(getAngle(ship, closestBlackHole) + (float)Math.PI);
			fa.setAcceleration(0.3f);
			return fa;
		}
		
		//Go to the highest priority bonus
		if(highestPriorityBonus != null){
			// At exactly 100 units the counter neither increments nor resets.
			if(highestPriorityDistance < 100){
				stopTimer++;
			}
			if(stopTimer >= engineStopCounter){
				fa.setStop(true);
				stopTimer = 0; //reset the stop timer.
				return fa;
			} else {
				if(highestPriorityDistance > 100){
					stopTimer = 0;
				}
				fa.setStop(false);
				bearing = getAngle(ship, highestPriorityBonus);
				fa.setFacing(bearing);
				fa.setAcceleration(0.3f);
			}
		}
		
		// Aiming overwrites the bonus heading and sets acceleration to 0.
		if(closestEnemy!=null){
			if(((closestEnemyDistance < 300) && ship.canFire()) || ((closestEnemyDistance < 400) && ship.canFireLaser())) {
				
				//Select the appropriate aiming technique
				if(ship.canFireLaser())
					bearing = aimLaser(ship, closestEnemy);
				else 
					bearing = aimBullet(ship, closestEnemy);
			
				fa.setAcceleration(0);
				fa.setFacing(bearing);
				
				// If no weapon is ready on the firing turn, the aim adjustment is returned and the
				// cycle restarts.
				if(fire == false){
					fire = true;
					return fa;
				} else{
					fire = false;
					if(ship.canFireEMP() && closestEnemyDistance < 250){
						return new FireEMP();
					} else if (ship.canFireLaser() && closestEnemyDistance < 400){
						return new FireLaser();
					} else if(ship.canFire() && closestEnemyDistance <400){
						return new FireBullet();
					}
				}
			}
		} 
		
		return fa;
	} // End makeMove
	
	//Returns the distance between 2 objects
	private float getDistance(Ship ship, FlyingObject fO){
		return (float) Math.sqrt( Math.pow( (ship.getX()-fO.getX()), 2) + Math.pow( (ship.getY() - fO.getY()), 2));
	}
		
	private float getAngle(Ship ship, FlyingObject bonus){
		return Util.calcAngle(ship.getX(),ship.getY(),bonus.getX(),bonus.getY());
	}

	//TODO: add a way to figure out if a fuel bonus is unreachable
	//TODO: add a means of determining the condition of the enemy relative to you.
	private float getPriority(Ship ship, FlyingObject bonus){
		float distance = getDistance(ship, bonus);
		
		int shipFuelAmount = ship.getFuelAmmount();
		int shipShieldAmount = ship.getShieldHealth();
		int shipBulletAmount = ship.getBulletsAmmount();
		int weaponLevel = ship.getWeaponLevel();
		
		final float blackHoleWeight = -Float.MAX_VALUE;
		final float mineWeight = -Float.MAX_VALUE;
		
		float fuelWeight;
		float shieldWeight;
		float bulletWeight;
		float laserWeight;
		float empWeight;
		float pointsWeight;
		float magnetWeight;
		float jumpWeight;

		if(bonus instanceof BlackHole){
			return blackHoleWeight;
		} else if (bonus instanceof BombBonus){
			return mineWeight;
		} else if(bonus instanceof FuelBonus){
			if(shipFuelAmount <=500){
				fuelWeight = 1000;
			} else if(shipFuelAmount > 500 && shipFuelAmount <= 1000){
				fuelWeight = 750;
			} else if(shipFuelAmount > 1000 && shipFuelAmount <= 1500){
				fuelWeight = 50;
			} else {
				fuelWeight = 10;
			}
			return (fuelWeight/distance);
		} else if(bonus instanceof ShieldBonus){
			if(shipShieldAmount <= 250){
				shieldWeight = 500;
			} else if(shipShieldAmount > 250 && shipShieldAmount <= 500){
				shieldWeight = 300;
			} else if(shipShieldAmount > 500 && shipShieldAmount <= 750){
				shieldWeight = 25;
			} else {
				shieldWeight = 10;
			}
			return (shieldWeight/distance);
		} else if(bonus instanceof BulletBonus){
			if(shipBulletAmount > 25 && weaponLevel >= 3){
				bulletWeight = 20;
			} else {
				bulletWeight = 60;
			}
			return (bulletWeight/distance);
		} else if(bonus instanceof LaserBonus){
			if(ship.canTeleport()){
				laserWeight = 100;
			} else if(ship.canFireLaser()){
				laserWeight = 70;
			} else {
				laserWeight = 65;
			}
			return (laserWeight/distance);
		} else if(bonus instanceof EmpBonus){
			if(ship.canFireEMP()){
				empWeight = 5;
			} else {
				empWeight = 20;
			}
			return (empWeight/distance);
		} else if(bonus instanceof ShipJumpBonus){
			if(ship.canFireLaser()){
				jumpWeight = 100;
			} else {
				jumpWeight = 25;
			}
			return (jumpWeight/distance);
		} else if(bonus instanceof MagnetBonus){
			magnetWeight= 20;
			return (magnetWeight/distance);
		} else if(bonus instanceof PointsBonus){
			pointsWeight= 20;
			return (pointsWeight/distance);
		} else {
			//Unassigned bonuses get a low weight
			return (1/distance);
		}
	}
	
	
	private float aimBullet(Ship ship, FlyingObject fo){
		float distance = getDistance(ship, fo);
		//TODO: account for relative velocity.
		float bulletSpeed = ship.getSpeed() + 8; //TODO: fix the bullet speed parameter in the ship class.
		// Travel time is truncated to whole turns. At distance 100 and ship speed 2 the bullet
		// speed is 10, giving 10 turns.
		int bulletTravelTime = (int)(distance/bulletSpeed);
		return Util.calcAngle(ship.getX(), ship.getY(), fo.getNextX(bulletTravelTime), fo.getNextY(bulletTravelTime));
	}
	
	private float aimLaser(Ship ship, FlyingObject fo){
		// Under 200 units the laser aims at the current position; farther out it leads by 4 turns.
		if(getDistance(ship, fo) < 200){
			return Util.calcAngle(ship.getX(), ship.getY(), fo.getX(), fo.getY());
		}
		return Util.calcAngle(ship.getX(), ship.getY(), fo.getNextX(4), fo.getNextY(4)); //Magic numbers
	}
}
