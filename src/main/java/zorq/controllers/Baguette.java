/*
 * Picks one action per turn for a ship by scanning every flying object once, then trying responses
 * in a fixed order. It stops or raises the shield when something is very close, drops the shield
 * once clear, and heads for the centre near a wall. Otherwise it flees a nearby obstacle, attacks
 * a ship within 225 units, or chases the best bonus. targetX and targetY are static, so all
 * Baguette instances share the bonus position that getBonus remembers between turns.
 */
package zorq.controllers;

import java.util.Arrays;
import java.util.Vector;

import zorq.BlackHole;
import zorq.BombBonus;
import zorq.Bonus;
import zorq.Bullet;
import zorq.BulletBonus;
import zorq.ControllerAction;
import zorq.EmpBonus;
import zorq.FireBullet;
import zorq.FireEMP;
import zorq.FlightAdjustment;
import zorq.FlyingObject;
import zorq.FuelBonus;
import zorq.PointsBonus;
import zorq.ShieldBonus;
import zorq.Ship;
import zorq.ToggleShield;
import zorq.Universe;
import zorq.Util;
import zorq.base.ShipController;

public class Baguette extends ShipController{
		public Baguette(Ship pShip){
			super(pShip);
		}
		
		public String getName(){
			return "Baguette";
		}
		
		/**
		 * Last bonus position steered for; getBonus treats a different position as a new target.
		 */
		private static float targetX = 0;
		private static float targetY = 0;
	
	public ControllerAction makeMove(Universe u){
			// maxDis is the distance to the farthest corner. For a ship at (100,100) in the 1600x1000
			// universe that is (1600,1000), about 1749 units away.
			float[] maxDisArr = new float[4];
			maxDisArr[0] = Util.distance(ship.getX(), ship.getY(), u.getWidth(), u.getHeight());
			maxDisArr[1] = Util.distance(ship.getX(), ship.getY(), u.getWidth(), 0);
			maxDisArr[2] = Util.distance(ship.getX(), ship.getY(), 0, u.getHeight());
			maxDisArr[3] = Util.distance(ship.getX(), ship.getY(), 0, 0);
			Arrays.sort(maxDisArr);
			float maxDis = maxDisArr[maxDisArr.length -1];
			float bDis = 0;
			Vector<FlyingObject> flyingObjects = u.getFlyingObjects();
			float defScore = 0;
			float score = 0;
			float dist = 0;
			FlyingObject fObj;
			// Both searches start at the ship itself with a huge distance, so an empty scan leaves
			// them pointing at the ship.
			FlyingObject closestObject = ship; float closestObjectDistance = Float.MAX_VALUE;
			Ship targetShip = ship; float closestShipDistance = Integer.MAX_VALUE;
			float accel = 0, angle = 0;
			Bonus best = null;
			for ( int i = 0; i < flyingObjects.size(); i++ ){
				fObj = flyingObjects.elementAt(i);
				if (!ship.equals(fObj)){
					// Only exact Bullet instances whose creator equals "Baguette" are skipped, so
					// every Baguette's own shots are ignored but other bullets count as obstacles.
					if(!fObj.getClass().equals(Bullet.class) || !((Bullet)fObj).getCreator().equals(this.getName())) {
						dist = Util.distance(ship.getX(), ship.getY(), fObj.getX(), fObj.getY());
						// A bonus counts only when it is more than 45 units from every edge; one
						// nearer an edge, a bomb or a black hole is handled as an ordinary obstacle.
						if(fObj instanceof Bonus && !(fObj instanceof BombBonus) && !(fObj instanceof BlackHole) && fObj.getY() < u.getHeight() - 45 && fObj.getY() > 45 && fObj.getX() < u.getWidth() - 45 && fObj.getX() > 45){
							score = bonusVal(fObj, dist, maxDis);
							if ( score > defScore ){
								defScore = score;
								best = (Bonus)fObj;
								bDis = dist;
							}
						} else if(dist - (ship.getRadius() + fObj.getRadius()) < closestObjectDistance){
							// Compares and stores the surface gap rather than the centre distance.
							// A centre distance of 50 with radii 10 and 8 gives 32.
							closestObjectDistance = dist - (ship.getRadius() + fObj.getRadius());
							closestObject = fObj;
						}
						
						// Exact-class test, so a ship can be both the closest obstacle and the
						// attack target in one pass.
						if(fObj.getClass().equals(Ship.class) && (closestShipDistance > dist)){
							targetShip = (Ship) fObj;
							closestShipDistance = dist;
						}
					}
				}	
			}
			// Thresholds are surface gaps: 15 for anything, 30 for a ship, and only while the
			// shield is down.
			if((closestObjectDistance < 15 && !ship.isShieldUp()) || (closestObject.getClass().equals(Ship.class) && closestObjectDistance < 30 && !ship.isShieldUp())){
				// too close: raise the shield near a bomb, otherwise stop
				if(closestObjectDistance < 100 && closestObject.getClass().equals(BombBonus.class)){
					return new ToggleShield();
				}
				return new FlightAdjustment(true); 
			} else if((ship.isShieldUp() && closestObjectDistance > 15) || (closestObject.getClass().equals(Ship.class) && closestObjectDistance > 30 && ship.isShieldUp())){
				// turn the shield off
				return new ToggleShield();
			} else {
				// 40-unit wall margin. With width 1600, x = 1570 exceeds 1560 and steers toward
				// (800, 500).
				if(ship.getY() > u.getHeight() - 40 || ship.getY() < 40 || ship.getX() > u.getWidth() - 40 || ship.getX() < 40) {
					accel = 1;
								// angle to the middle
						angle = Util.calcAngle(ship.getX(), ship.getY(), u.getWidth()/2, u.getHeight()/2);
						return new FlightAdjustment(angle, accel);
				} else {
					if ( closestObjectDistance < 100){
						// Accelerates until speed equals 5, then coasts on the flee heading.
						if(ship.getSpeed() == 5) {
							accel = 0;
						} else {
							accel = 1;
						}
						angle = getRunAwayAngle(closestObject);
						return new FlightAdjustment(angle, accel);
					} else if( closestShipDistance < 225){
						if(ship.canFireEMP()){
							return new FireEMP();
						} else if(ship.canFire()){
							return new FireBullet();
						} else {
						accel = 0;
						angle = getTargetAngle(targetShip);
						return new FlightAdjustment(angle, accel);
						}
					} else {
						// best is only set for a score above 0 and the lowest nonzero score is
						// 1000, so this test holds whenever best is set.
						if(best != null && defScore > 500){
							return getBonus(best, bDis);
						}
						return new FlightAdjustment(true);
					}
				}
			}
	}
		/**
		 * Fixed score by bonus type, doubling from 1000 to 16000; unlisted types score 0 and can
		 * never become best.
		 */
		private float bonusVal(FlyingObject pfo, float pDist, float pMaxDist){
			float score = 0;
			if (pfo instanceof BulletBonus){
				score = 1000;
			} else if(pfo instanceof EmpBonus){
				score = 2000;
			} else if(pfo instanceof ShieldBonus){
				score = 4000;
			} else if(pfo instanceof FuelBonus){
				score = 8000;
			} else if(pfo instanceof PointsBonus){
				score = 16000;
			}
			
			return score; // the higher, the better
		}
		
		/**
		 * A new position is recorded and the ship halts first if moving, then accelerates from
		 * rest. On later turns for the same spot it accelerates below speed 5 and at speed 5
		 * coasts, stopping if its next position would be farther than bonusDist.
		 */
		private FlightAdjustment getBonus(FlyingObject target, float bonusDist){
			float accel = 0, angle = 0;
				
			if(targetX == target.getX() && targetY == target.getY()){
				if(ship.getSpeed() == 5){
					float nextDist = Util.distance(ship.getNextX(), ship.getNextY(), target.getX(), target.getY());
					if(nextDist > bonusDist) return new FlightAdjustment(true);
					accel = 0;
				} else{
					accel = 1;
				}
			} else {
				targetX = target.getX();
				targetY = target.getY();
				if(ship.getSpeed() > 0){
					return new FlightAdjustment(true);
				}
				accel = 1;
			}
			
			angle = Util.calcAngle(ship.getX(), ship.getY(), target.getX(), target.getY());
			return new FlightAdjustment(angle, accel);
			
		}
		/**
		 * Uses the obstacle's next position. Each offset is π above getTargetAngle's, so the
		 * heading points away: xDelta 10, yDelta 0 gives 4.71 − 1.571 ≈ 3.14 here versus ≈ 0
		 * there. Results can exceed 2π.
		 */
		private float getRunAwayAngle(FlyingObject pRunFrom){
			double xDelta = pRunFrom.getNextX() - ship.getX();
			double yDelta = pRunFrom.getNextY() - ship.getY();
			if ( xDelta > 0 && yDelta >= 0 ){// Quadrant I
				return 4.71f - (float) Math.atan2( xDelta , yDelta );
			} else if ( yDelta > 0 && xDelta <= 0 ) {// Quadrant II
				return 4.71f + (float) Math.atan2( -xDelta , yDelta );
			} else if ( yDelta <= 0 && xDelta < 0 ) {// Quadrant III
				return 7.85f - (float) Math.atan2( -xDelta , -yDelta );
			} else {								// Quadrant IV
				return 7.85f + (float) Math.atan2( xDelta , -yDelta );
			}
		}
		
		/**
		 * Aims at the target's next position rather than its current one.
		 */
		private float getTargetAngle(Ship pTarget){
			double xDelta = pTarget.getNextX() - ship.getX();
			double yDelta = pTarget.getNextY() - ship.getY();
			if ( xDelta > 0 && yDelta >= 0 ){// Quadrant I
				return 1.57f - (float) Math.atan2( xDelta , yDelta );
			} else if ( yDelta > 0 && xDelta <= 0 ) {// Quadrant II
				return 1.57f + (float) Math.atan2( -xDelta , yDelta );
			} else if ( yDelta <= 0 && xDelta < 0 ) {// Quadrant III
				return 4.71f - (float) Math.atan2( -xDelta , -yDelta );
			} else {								// Quadrant IV
				return 4.71f + (float) Math.atan2( xDelta , -yDelta );
			}
		}
}
