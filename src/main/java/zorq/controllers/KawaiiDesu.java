/*
 * Reacts to each object in turn, using wall-clock deadlines kept across calls. shieldTime holds
 * the shield up, fireTime opens a firing window, and bonusSearch throttles bonus chasing. The loop
 * returns the first action any object triggers, so the order of the universe's object list decides
 * which rule wins. The direction field also persists between calls, so later moves and shots reuse
 * the last aim that was computed.
 */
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
import zorq.ToggleShield;
import zorq.Universe;
import zorq.Util;
import zorq.base.ShipController;

public class KawaiiDesu extends ShipController {
	private FlyingObject enemy, bonus;
	private float powerup, enemyDist, angleFront, angleBack;
	private boolean brrrt, orient, fireAway;
	private long shieldTime, fireTime, bonusSearch;
	private float direction;
	
	public KawaiiDesu(Ship s) {
		super(s);
		
		shieldTime = 0;
		fireTime = 0;
		bonusSearch = 0;
		
		orient = false;
		fireAway = false;
		
	}
	@Override
	public String getName() {
		// return name of this controller
		return "Kawaii-Desu";
	}

	@Override
	public ControllerAction makeMove(Universe universe) {
		enemy = ship;
		enemyDist = 10000;
		powerup = 10000;
		
		float dist = 0;
		
				long now = System.currentTimeMillis();
		
		//Find Enemy
				for(FlyingObject fo : universe.getFlyingObjects()){
					if (ship.equals(fo)) continue;

					if(fo instanceof Bullet || fo instanceof Ship){
						dist = (float) Math.sqrt(Math.pow(ship.getX() - fo.getX(), 2)
								+ Math.pow(ship.getY() - fo.getY(), 2));
						// A bullet or ship within 125 units keeps the shield up for 137 ms. A ship
						// extends this to 237 ms and opens a 50 ms firing window.
						if(dist < 125 && dist > -125) { // Shield if a bullet or ship is close
							shieldTime = System.currentTimeMillis() + 137;
							if(!ship.isShieldUp()){
								return new ToggleShield();
							}
							if(fo instanceof Ship) { // if ship
								shieldTime = System.currentTimeMillis() + 237;
								fireTime = System.currentTimeMillis() + 50;
								enemy = fo;
								enemyDist = (float) Math.sqrt(Math.pow(ship.getX() - fo.getX(), 2)
										+ Math.pow(ship.getY() - fo.getY(), 2));
								direction = Util.calcAngle(ship.getX(), ship.getY(),
										enemy.getX(), enemy.getY());
								if(ship.canFireEMP()){
									return new FireEMP();
								}
							}
						}
						
						//Kill Enemy
						if(fo instanceof Ship && dist <= 225 && dist >= -225
								&& fireTime <= System.currentTimeMillis()){
							enemy = fo;
							enemyDist = (float) Math.sqrt(Math.pow(ship.getX() - fo.getX(), 2)
									+ Math.pow(ship.getY() - fo.getY(), 2));
							direction = Util.calcAngle(ship.getX(), ship.getY(),
									enemy.getX(), enemy.getY());
							fireTime = System.currentTimeMillis() + 50;
							if(fireTime < System.currentTimeMillis()) return new FlightAdjustment(direction, 0.2f);
						} else if(dist <= 225 && ship.getSpeed() != 5) return new FlightAdjustment(direction, 0.2f);
					}
					
					//get powerup
					if (bonusSearch <= System.currentTimeMillis() && (fo instanceof Bonus) && !(fo instanceof BombBonus) && !(fo instanceof BlackHole)) {
						// The deadline moves forward whenever any bonus is checked, even one
						// beyond 1250 units. So at most one bonus is considered per 125 ms.
						bonusSearch = System.currentTimeMillis() + 125;
						dist = (float) Math.sqrt(Math.pow(ship.getX() - fo.getX(), 2)
								+ Math.pow(ship.getY() - fo.getY(), 2));
						if(dist <= 1250) {
							bonus = fo;
							direction = Util.calcAngle(ship.getX(), ship.getY(),
								bonus.getX(), bonus.getY());
							return new FlightAdjustment(direction, 0.5f);
						}
					}
					
					// The shield drops once the deadline set by nearby threats has passed.
					if(shieldTime <= System.currentTimeMillis() && ship.isShieldUp()){
						return new ToggleShield();
					}
					
					//Firing logic
					if(fireTime >= System.currentTimeMillis()){
						// Inside the window, calls alternate between re-aiming and firing, with
						// the laser preferred over bullets.
						if(fireAway) {
							fireAway = false;
							if(ship.canFireLaser()){
								return new FireLaser();
							} else return new FireBullet();
						} else {
							fireAway = true;
							return new FlightAdjustment(direction, 0.2f);
						}
					}else if(fireTime <= System.currentTimeMillis()) fireAway = false;
					}
					
		// The fallback faces angleFront with no acceleration. Nothing in the class assigns
		// angleFront, so it keeps its default of zero.
		return new FlightAdjustment(angleFront, 0);
	}

}
