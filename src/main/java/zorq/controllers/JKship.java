/*
 * Drives one ship from a queue of follow-up actions. Each makeMove call first hands back the
 * oldest queued action. Only when the queue is empty does it scan the universe, return a flight
 * adjustment and queue a shield toggle and at most one shot for the next calls.
 */
package zorq.controllers;

import java.util.ArrayList;

import zorq.BlackHole;
import zorq.BombBonus;
import zorq.Bonus;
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

public class JKship extends ShipController 
{
	public JKship(Ship ship) {
		super(ship);
		steps = new ArrayList<ControllerAction>();
	}

	/**
	 * Filled during one planning turn and drained one entry per call, oldest first, before any new
	 * scan.
	 */
	ArrayList<ControllerAction> steps;
	@Override
	public String getName() {
		return "JKship";
	}

	 // TODO: May want to add code to check for shield/background bonus intersection
	boolean fire = false;

	@Override
	public ControllerAction makeMove(Universe universe) {
		if(steps.size() > 0)
		{
			return steps.remove(0);
		}
		FlightAdjustment fa = new FlightAdjustment();
		// Both start as the ship itself, so when no ship or bonus is found, the angle math below
		// still has an object to read.
		FlyingObject closeS = ship, closeB = ship;

		float distS = Float.MAX_VALUE, distB = Float.MAX_VALUE, dir = 0;

		for (FlyingObject f : universe.getFlyingObjects()) {
			if (ship.equals(f))
				continue;

			float dist = (float) Math.sqrt(Math.pow(ship.getX() - f.getX(), 2)
					+ Math.pow(ship.getY() - f.getY(), 2));


			if (f instanceof Ship && dist < distS) {
				closeS = f;
				distS = dist;
			} else if (f instanceof Bonus && !(f instanceof BombBonus) && !(f instanceof BlackHole)
					&& dist < distB) {
				closeB = f;
				distB = dist;
			} else if (f instanceof BlackHole || f instanceof BombBonus) {
				if (dist < 300) {
					// A black hole or bomb bonus within 300 units ends the scan at once with
					// reverse thrust, a quarter turn off the hazard's heading, and nothing gets
					// queued.
					dir = f.getHeading() - (float) Math.PI / 2;
					fa.setFacing(dir);
					fa.setAcceleration(-0.05f);
					return fa;
				}
			}
		}
		if(ship.canShield())
		{
			steps.add(new ToggleShield());
		}
		
		// Within 200 units of any edge, heading for the centre takes priority over enemies and
		// bonuses.
		if(ship.getX() < 200 || ship.getX() > Universe.getWidth()-200
				|| ship.getY() < 200 || ship.getY() > Universe.getHeight()-200)
		{
			dir = (float)(Math.PI*2) -  Util.findAngle(ship.getX(), ship.getY(), Universe.getWidth()/2, Universe.getHeight()/2)
					 + (float)(Math.PI)/2;
		}
		else if (distS < 400) {
			// The shot leads the target by distS/10 steps, so an enemy 250 units away is aimed at
			// its position 25 steps ahead.
			dir = (float)(Math.PI*2) - Util.findAngle(ship.getX(), ship.getY(), 
					closeS.getNextX((int)(distS/10)), closeS.getNextY((int)(distS/10))) + (float)(Math.PI)/2;
			if(ship.canFireLaser() && distS < 450 && closeS != ship)
			{
				steps.add(new FireLaser());
			}
			else
			if(ship.canFire()  && distS < 450 && closeS != ship)
			{
			steps.add(new FireBullet());
			}
			else if(ship.canFireEMP() && distS < 450 && closeS != ship)
			{
				steps.add(new FireEMP());
			}
		} else {
			dir = (float)(Math.PI*2) - Util.findAngle(ship.getX(), ship.getY(), closeB.getX(), closeB.getY())
					+ (float)(Math.PI)/2;
		}

		fa.setFacing(dir);
		fa.setAcceleration(0.05f);
		return fa;
	}
}
