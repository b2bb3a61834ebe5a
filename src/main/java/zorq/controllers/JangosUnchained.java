/*
 * Picks one action per call from a fixed priority list. The list runs: raise the shield, fire a
 * shot queued by the previous call, teleport toward score, health or fuel, dodge a bomb, flee a
 * black hole, then choose between the nearest bonus and the nearest enemy. A single scan per call
 * records the nearest or most valuable object of each kind. The fireLaser and fireBullet flags
 * carry an attack over two calls: the first call aims, and the next one fires.
 */
package zorq.controllers;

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
import zorq.PointsBonus;
import zorq.ShieldBonus;
import zorq.Ship;
import zorq.ShipJump;
import zorq.ShipJumpBonus;
import zorq.ToggleShield;
import zorq.Universe;
import zorq.Util;
import zorq.base.ShipController;

public class JangosUnchained extends ShipController {
	private final float pi = (float)Math.PI;
	/**
	 * Divisor for the lead distance; an enemy 180 units away is aimed at its position 20 steps
	 * ahead.
	 */
	private final float mod = 9.0f;
	private final float stepOnGas = 0.45f;
	/**
	 * Distance under which a bomb or an enemy triggers an EMP.
	 */
	private final float safeRange = 45.0f;
	private final float atkRange = 325.0f;
	
	public JangosUnchained(Ship s) {
		super(s);
	}

	@Override
	public String getName() {
		return "Jango's Unchained, Slave II";
	}

	private boolean fireBullet = false;
	private boolean fireLaser = false;
	
	@Override
	public ControllerAction makeMove(Universe universe) {
		// raise the shield once it has enough health
		if (ship.getShieldHealth() > 100 && !ship.isShieldUp())
		{
			return new ToggleShield();
		}
		
		// fire queued by the previous move
		if (fireLaser)
		{
			fireLaser = false;
			return new FireLaser();
		}
		
		if (fireBullet)
		{
			fireBullet = false;
			return new FireBullet();
		}
		
		FlightAdjustment fa = new FlightAdjustment();
		float direction = 0.0f;
		FlyingObject enemy = null;	// closest enemy
		FlyingObject bonus = null; 	// closest non-bomb bonus
		
		FlyingObject shield = null;
		FlyingObject highShield = null;
		FlyingObject fuel = null;
		FlyingObject highFuel = null;
		FlyingObject points = null;
		FlyingObject warp = null;
		
		FlyingObject bomb = null;
		FlyingObject blkHole = null;
		
		FlyingObject mvp = null;
		
		float enemyDist = Float.MAX_VALUE;
		float bonusDist = Float.MAX_VALUE;
		float shieldDist = Float.MAX_VALUE;
		float highShieldAmt = 0.0f;
		float fuelDist = Float.MAX_VALUE;
		float highFuelAmt = 0.0f;
		float pointsVal = 0.0f;
		float warpDist = Float.MAX_VALUE;
		
		float bombDist= Float.MAX_VALUE;
		float blkHoleDist = Float.MAX_VALUE;
		float mvpScore = 0.0f;
		
		// scan all objects
		for (FlyingObject fo : universe.getFlyingObjects()) {
			if (ship.equals(fo)) continue;
			float distance = getDist(fo); // precalc to avoid repetitive calc
			
			if (fo instanceof Ship) {
				// The score must beat the running best, which starts at zero, so a ship scoring
				// zero never becomes mvp.
				if (((Ship)fo).getScore() > mvpScore)
				{
					mvpScore = ((Ship)fo).getScore();
					mvp = fo;
				}
				if (distance < enemyDist) { // enemy
					enemyDist = distance;
					enemy = fo;
				}
			}
			
			if (fo instanceof Bonus && !(fo instanceof BombBonus) && !(fo instanceof BlackHole)) {
				if(fo instanceof ShieldBonus){ //gets highest shield, and closest high values
				// With >=, a later shield bonus of equal amount replaces the earlier one.
				if(((ShieldBonus)fo).getAmount() >= highShieldAmt){
						highShieldAmt = ((ShieldBonus)fo).getAmount();
					highShield = fo;
				}
				if(distance < shieldDist){
					shieldDist = distance;
					shield = fo;
				}
				}if(fo instanceof FuelBonus && ((FuelBonus)fo).getAmount() >= 300){
				if(((FuelBonus)fo).getAmount() >= highFuelAmt){
						highFuelAmt = ((FuelBonus)fo).getAmount();
					highFuel = fo;
				}
				if(distance < fuelDist){
					fuelDist = distance;
					fuel = fo;
				}
				}if (fo instanceof PointsBonus){
				if(((PointsBonus)fo).getAmount() > pointsVal){
				pointsVal = ((PointsBonus)fo).getAmount();
				points = fo;
				}	
				}if(fo instanceof ShipJumpBonus){
				if(distance < warpDist){
				warpDist = distance;
				warp = fo;
				}
				}if(distance < bonusDist) {
					bonusDist = distance;
					bonus = fo; // capture to go to
				}
			}	
			if (fo instanceof BlackHole) {
				if (distance < blkHoleDist) {
					blkHoleDist = distance;
					blkHole = fo;
				}
			}
			if (fo instanceof BombBonus) {
				if (distance < bombDist) {
					bombDist = distance;
					bomb = fo;
				}
			}
		}
		//check for available actions.
		
		//score boost
		if(ship.canTeleport() && ship.getFuelAmmount() > 500 && ship.getShieldHealth() > 500){
			if(mvp != null && ((Ship)mvp).getShieldHealth() < 250  && ship.getBulletsAmmount() > 7){
				return new ShipJump((mvp.getNextX()+35), mvp.getNextY());
			}
			
			if(points != null)
				return new ShipJump(points.getX(), points.getY());
			
			if(warp != null)
				return new ShipJump(warp.getX(), warp.getY());
			
		}
		
		if (ship.getShieldHealth() < 500 && shield != null) {
			if(ship.canTeleport()){
				// The jump goes to the largest shield bonus, not the nearest one; without a
				// teleport, the ship only flies to the nearest one within 500 units when fuel is
				// above 600.
				return new ShipJump(highShield.getX(), highShield.getY());
			}else if(shieldDist < 500 && ship.getFuelAmmount() > 600){
				direction = getDirAngle(shield);
				fa.setFacing(direction);
				fa.setAcceleration(stepOnGas);
				return fa;
			}
		}
		
		if(ship.getFuelAmmount() < 500 && fuel != null){
			if(ship.canTeleport()){
				return new ShipJump(highFuel.getX(), highFuel.getY());
			}else if(fuelDist < atkRange){
				direction = getDirAngle(fuel);
				fa.setFacing(direction);
				fa.setAcceleration(stepOnGas);
				return fa;
			}
		}
		
		if (bombDist < safeRange && !ship.isShieldUp()) {
			if (ship.canFireEMP()) {
				return new FireEMP();
			}
			direction = getDirAngle(bomb);
			// Steers 60 degrees off the bomb's bearing instead of straight away from it.
			fa.setFacing(direction + 60.0f * (pi/180.0f));
			fa.setAcceleration(stepOnGas);
			return fa;
		}
		
		if (blkHoleDist < 400) {
			direction = getAtkAngle(blkHole, blkHoleDist);
			// Adding pi turns the ship away from where the black hole will be, under a much
			// stronger thrust of 10.
			fa.setFacing(direction + pi);
			fa.setAcceleration(10.0f);
			return fa;
		}
		
		if (bonus != null && enemy != null) { 
			// A bonus and an enemy at equal distance match no branch and fall through to the fixed
			// point.
			if (bonusDist < enemyDist) {
				direction = getDirAngle(bonus);
				fa.setFacing(direction);
				fa.setAcceleration(stepOnGas);
				return fa;
			} else if (enemyDist < bonusDist && enemyDist <= atkRange) { // if closer to me, kill
				if (enemyDist < safeRange && ship.canFireEMP()) {
					return new FireEMP();
				}
				direction = getAtkAngle(enemy, enemyDist);
				fa.setFacing(direction);
				fa.setAcceleration(stepOnGas);
				// The attack returns only the aiming move and leaves the shot to the next call. If
				// no weapon is ready, control falls through to the fixed point.
				if (ship.canFireLaser()) {
					fireLaser = true;
					return fa;
				} else if (ship.canFire()) {
					fireBullet = true;
					return fa;
				}
			} else if (enemyDist > atkRange) { // if enemy too far, get bonus
				direction = getDirAngle(bonus);
				fa.setFacing(direction);
				fa.setAcceleration(stepOnGas);
				return fa;
			}
		} 
		
		// otherwise head for a fixed point
		direction = Util.calcAngle(ship.getX(), ship.getY(), 1200.0f, 800.0f);
		fa.setFacing(direction);
		fa.setAcceleration(stepOnGas);
		return fa;
	}
	
	private float getDist(FlyingObject fo) {
		return Util.distance(ship.getX(), ship.getY(), fo.getX(), fo.getY());
	}
	
	private float getDirAngle(FlyingObject fo) {
		return Util.calcAngle(ship.getX(), ship.getY(), fo.getX(), fo.getY());
	}
	
	private float getAtkAngle(FlyingObject fo, float dist) {
		// Reflects findAngle's result and adds a quarter turn to form the facing. getDirAngle
		// instead uses calcAngle on the current position, with no lead.
		float angle = (float)(Math.PI*2) - Util.findAngle(ship.getX(), ship.getY(), 
					 fo.getNextX((int)(dist / mod)), fo.getNextY((int)(dist / mod)));
		angle += (float)(Math.PI)/2;
		return angle;
	}
}
