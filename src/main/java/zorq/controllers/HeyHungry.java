/*
 * Picks one action per call for a ship by first ranking everything in the universe into a fixed
 * slot array, then running shield, close-threat, teleport, supply and attack rules in sequence.
 * fillArray rebuilds the array on every call, and the helpers measure distance and angles from the
 * own ship to those slots. Several rules return an action at once, so one call raises or lowers
 * the shield, fires, jumps or steers, never more than one. The jumped, fireBullet, target and
 * accel fields carry state between calls, making teleport and bullet fire take place over two
 * calls.
 */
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
import zorq.LaserBonus;
import zorq.ShieldBonus;
import zorq.Ship;
import zorq.ShipJump;
import zorq.ShipJumpBonus;
import zorq.ToggleShield;
import zorq.Universe;
import zorq.Util;
import zorq.base.ShipController;

public class HeyHungry extends ShipController 
{
	// GLOBALS //
	// CONSTANTS //
	private final String shipName = "Hey Hungry, I'm Dad.";

	// IMPORTANT DISTANCES/ANGLES //
	private final int MIN_ACCEPTABLE_THREAT_RANGE = 70;	// Threats closer than this raise the shield
	private final int MIN_FIRE_RANGE              = 180;// Range within which weapons are fired
	private final int MIN_SHIP_HUNT				  = 500;// Range within which a ship is hunted down

	// THRESHOLDS //
	private final int GET_FUEL_THRESH = 1100;
	private final int GET_BULLETS_THRESH = 10;
	private final int GET_SHIELD_THRESH = 200;

	// ACCELERATIONS //
	private final float SHIP_ACCEL  = 1.25f;
	private final float BOMB_ACCEL  = 0.1f;
	private final float BONUS_ACCEL = 0.5f;
	private final float DEFAULT_ACCEL = 0.1f;
	private final float STOP_ACCEL = 0.0f;

	//     ARRAY    //
	private final int FLYINGOBJECTS_SIZE = 16;
	/**
	 * Indices into myFlyingObjects; each slot holds the nearest (or highest-scoring) object of its
	 * kind from the latest scan, or null if none exists.
	 */
	private final int CLOSEST_SHIP_NUM = 0;
	private final int CLOSEST_FUELLESS_NUM = 1;
	private final int CLOSEST_SHIELDLESS_NUM = 2;
	private final int HIGH_SCORE_SHIP = 3;
	private final int CLOSEST_FUELBONUS_NUM = 4;
	private final int CLOSEST_SHIELDBONUS_NUM = 5;
	private final int CLOSEST_BULLETBONUS_NUM = 6;
	private final int CLOSEST_LASERBONUS_NUM = 7;
	private final int CLOSEST_EMPBONUS_NUM = 8;
	private final int CLOSEST_SHIPJUMP_NUM = 9;
	private final int CLOSEST_BOMB = 10;
	private final int CLOSEST_BULLET = 11;
	private final int CLOSEST_OBJECT = 12;
	private final int CLOSEST_BONUS = 13;
	private final int SECOND_PLACE = 14;
	private final int THIRD_PLACE = 15;
	/**
	 * Toggled in the intercept branch, so without laser or EMP a bullet is fired on every second
	 * call while a ship is in range.
	 */
	private boolean fireBullet;
	private boolean hasShielded;
	private FlyingObject myFlyingObjects[] = new FlyingObject[FLYINGOBJECTS_SIZE];

	private FlyingObject target;
	private float facing;
	/**
	 * Holds the last bonus acceleration set in the closest-bonus branch (0 before that), and is
	 * reused when out of bullets.
	 */
	private float accel;
	private String name;
	private int need;
	/**
	 * True after a teleport decision; the next call with teleport still available either steers to
	 * fuel or fires at target, then clears it.
	 */
	private boolean jumped;
	private String funName;
	private String tag;

	// CONSTRUCTOR //
	public HeyHungry(Ship ship)
	{
		super(ship);
		fireBullet = false;
		hasShielded = false;
		facing = 0;
		accel = 0;
		funName = "Nothing";
		tag = "DAD SAYS: ";
		name = tag + shipName;
		need = -1;
		jumped = false;
	}

	@Override
	public String getName()
	{
		return name;
	}

	private void setName(String name){
		this.name = name;
	}

	// MAKE MOVE
	public ControllerAction makeMove(Universe universe) 
	{
		// Initializations
		FlightAdjustment flightAdjustment = new FlightAdjustment();
		// The old array is discarded each call, so slots never hold objects from a previous scan.
		myFlyingObjects = fillArray(myFlyingObjects, universe);

		// NEW NAME MESSAGE //
		if(ship.getScore() < 0)
			setName(tag + "Why am I LOSING!?");
		else if((myFlyingObjects[HIGH_SCORE_SHIP] != null) && (getShip().getScore() > (((Ship)myFlyingObjects[HIGH_SCORE_SHIP]).getScore())))
		{
			funName = ((Ship)myFlyingObjects[HIGH_SCORE_SHIP]).getShipController().getName();
			setName(tag + "Come and get me, " + funName + "!!");
		}
		else if((myFlyingObjects[HIGH_SCORE_SHIP] != null) && (getShip().getScore() < (((Ship)myFlyingObjects[HIGH_SCORE_SHIP]).getScore())))
			setName(tag + shipName);
		else
			setName(shipName);

		// Toggle shield if needed //
		if((putShieldUp(myFlyingObjects[CLOSEST_BULLET], myFlyingObjects[CLOSEST_BOMB], myFlyingObjects[CLOSEST_SHIP_NUM])) 
				&& (!ship.isShieldUp()) && (ship.canShield()))
		{
			hasShielded = true;
			return new ToggleShield();
		}
		// Only a raised shield is lowered: when no threat is near, or when its health is 0.
		if((!putShieldUp(myFlyingObjects[CLOSEST_BULLET], myFlyingObjects[CLOSEST_BOMB], myFlyingObjects[CLOSEST_SHIP_NUM])) 
				&& (ship.isShieldUp()) || (ship.getShieldHealth() == 0 && ship.isShieldUp()))
		{
			hasShielded = false;
			return new ToggleShield();
		}
		// END SHIELD //

		// SAVE MY ASS //
		if((myFlyingObjects[CLOSEST_OBJECT] != null) && (!(myFlyingObjects[CLOSEST_OBJECT] instanceof Bullet)) && (!(myFlyingObjects[CLOSEST_OBJECT] instanceof BombBonus))
				&& (!(myFlyingObjects[CLOSEST_OBJECT] instanceof Ship)))
		{
			target = myFlyingObjects[CLOSEST_OBJECT];
			facing = setMyFacing(target);
			flightAdjustment.setFacing(facing);
			flightAdjustment.setAcceleration(0.0f);
		}
		else if(myFlyingObjects[CLOSEST_OBJECT] != null && (myFlyingObjects[CLOSEST_OBJECT] instanceof Ship))
		{
			target = myFlyingObjects[CLOSEST_OBJECT];
			facing = getKillAngle(target);
			flightAdjustment.setFacing(facing);
			flightAdjustment.setAcceleration(0.1f);

			if(findDistance(target) < MIN_FIRE_RANGE)
			{
				// Weapons are tried laser, then EMP, then bullet, so only one is sent per call.
				if(ship.canFireLaser())
					return new FireLaser();
				if(ship.canFireEMP())
					return new FireEMP();

				jumped = false;
				return new FireBullet(); 
			}
		}

		// NEED TO JUMP //
		if((getShip().canTeleport()) && (!jumped) && (getShip().getFuelAmmount() < GET_FUEL_THRESH))
		{
			jumped = true;
			target = myFlyingObjects[CLOSEST_FUELBONUS_NUM];
			if(target != null)
				return setShipJump(target);
		}
		else if((getShip().canTeleport()) && (!jumped) && (myFlyingObjects[HIGH_SCORE_SHIP] != null))
		{
			jumped = true;
			target = myFlyingObjects[HIGH_SCORE_SHIP];
			return setShipJump(myFlyingObjects[HIGH_SCORE_SHIP]);
		}
		else if((getShip().canTeleport()) && (jumped) && (getShip().getFuelAmmount() < GET_FUEL_THRESH))
		{
			jumped = false;
			target = myFlyingObjects[CLOSEST_FUELBONUS_NUM];
			if(target != null)
			{
				facing = setMyFacing(target);
				flightAdjustment.setFacing(facing);
				flightAdjustment.setAcceleration(BONUS_ACCEL);
			}
		}
		else if((getShip().canTeleport()) && (jumped))
		{
			facing = getKillAngle(target);
			flightAdjustment.setFacing(facing);
			flightAdjustment.setAcceleration(SHIP_ACCEL);
		
			if(ship.canFireLaser())
			{
				jumped = false;
				return new FireLaser();
			}
			if(ship.canFireEMP())
			{
				jumped = false;
				return new FireEMP();
			}

			jumped = false;
			return new FireBullet(); 
		}
		
		// A positive need is a slot index (fuel, bullet or shield bonus), so the check below both
		// tests for a need and selects the slot.
		need = findNeed();
		// GET TO STUFF TO SURVIVE AND/OR KILL PEOPLE //
		if((need > 0) && (myFlyingObjects[need] != null))
		{
			target = myFlyingObjects[need];
			facing = setMyFacing(target);
			flightAdjustment.setFacing(facing);
			flightAdjustment.setAcceleration(BONUS_ACCEL);
		}
		else if((myFlyingObjects[CLOSEST_BONUS] != null) && (!(myFlyingObjects[CLOSEST_BONUS] instanceof BombBonus)) && (myFlyingObjects[CLOSEST_SHIP_NUM] != null)
				&& findDistance(myFlyingObjects[CLOSEST_SHIP_NUM]) > findDistance(myFlyingObjects[CLOSEST_BONUS]))
		{
			// While the same bonus stays nearest, the stored facing from when it was first chosen
			// is reused rather than recomputed.
			if(target != myFlyingObjects[CLOSEST_BONUS])
			{
				target = myFlyingObjects[CLOSEST_BONUS];
				facing = setMyFacing(myFlyingObjects[CLOSEST_BONUS]);
				accel = BONUS_ACCEL;
				flightAdjustment.setFacing(facing);
				flightAdjustment.setAcceleration(accel);
			}
			else
			{
				flightAdjustment.setFacing(facing);
				flightAdjustment.setAcceleration(BONUS_ACCEL);
			}
		}
			
		// ENEMY SHIP INTERCEPT COURSE //
		else if((myFlyingObjects[CLOSEST_SHIP_NUM] != null) && (findDistance(myFlyingObjects[CLOSEST_SHIP_NUM]) < MIN_FIRE_RANGE))	
		{
			target = myFlyingObjects[CLOSEST_SHIP_NUM];
			facing = getKillAngle(target);
			flightAdjustment.setFacing(facing);
			flightAdjustment.setAcceleration(0.5f);
		
			if(ship.canFireLaser())
				return new FireLaser();
			if(ship.canFireEMP())
				return new FireEMP();
			if(fireBullet)
			{
				fireBullet = false;
				return new FireBullet();
			}
			else
				fireBullet = true;	
		}
		else if((myFlyingObjects[HIGH_SCORE_SHIP] != ship) && (myFlyingObjects[HIGH_SCORE_SHIP] != null))
		{
			target = myFlyingObjects[HIGH_SCORE_SHIP];
			facing = getKillAngle(target);
			flightAdjustment.setFacing(facing);
			flightAdjustment.setAcceleration(0.3f);
		}

		// With no bullets, this overrides everything above and steers straight at the nearest ship
		// using the stored accel value.
		if(getShip().getBulletsAmmount() == 0 && myFlyingObjects[CLOSEST_SHIP_NUM] != null)
		{
			target = myFlyingObjects[CLOSEST_SHIP_NUM];
			facing = setMyFacing(target);
			flightAdjustment.setFacing(facing);
			flightAdjustment.setAcceleration(accel);
		}
		return flightAdjustment;
	}
	//END MAKE MOVE //

	private FlyingObject[] fillArray(FlyingObject[] inObjects, Universe universe)
	{
		inObjects = null;
		inObjects = new FlyingObject[FLYINGOBJECTS_SIZE];

		for (FlyingObject temp : universe.getFlyingObjects())
		{
			if (ship.equals(temp))
				continue;
			else
			{
				// The nearest-object slot considers every kind, including ships and bullets, and
				// is filled by the first object seen and then only by nearer ones.
				if((inObjects[CLOSEST_OBJECT] == null) ||
						((inObjects[CLOSEST_OBJECT] != null) && (findDistance(temp) < findDistance(inObjects[CLOSEST_OBJECT]))))
					inObjects[CLOSEST_OBJECT] = temp;
			
				if(temp instanceof Ship)
				{
					if((inObjects[CLOSEST_SHIP_NUM] == null) ||
							((inObjects[CLOSEST_SHIP_NUM] != null) && (findDistance(temp) < findDistance(inObjects[CLOSEST_SHIP_NUM]))))
						inObjects[CLOSEST_SHIP_NUM] = temp;

					// The first ship seen fills this slot unconditionally; afterwards only a
					// nearer ship with shield health 0 replaces it. The fuel-less slot below
					// follows the same rule with fuel 0.
					if((inObjects[CLOSEST_SHIELDLESS_NUM] == null) ||
							(((inObjects[CLOSEST_SHIELDLESS_NUM] != null) && (((Ship)temp).getShieldHealth() == 0))
									&& (findDistance(temp) < findDistance(inObjects[CLOSEST_SHIELDLESS_NUM]))))
						inObjects[CLOSEST_SHIELDLESS_NUM] = temp;
					
					if((inObjects[CLOSEST_FUELLESS_NUM] == null) ||
							(((inObjects[CLOSEST_FUELLESS_NUM] != null) && (((Ship)temp).getFuelAmmount() == 0))
									&& (findDistance(temp) < findDistance(inObjects[CLOSEST_FUELLESS_NUM]))))
						inObjects[CLOSEST_FUELLESS_NUM] = temp;
					
					// SECOND_PLACE and THIRD_PLACE shift only when a new leader appears, so they
					// hold earlier leaders in scan order, not the true runners-up.
					if((inObjects[HIGH_SCORE_SHIP] == null) ||
							(((inObjects[HIGH_SCORE_SHIP] != null) && (((Ship)temp).getScore() > ((Ship)inObjects[HIGH_SCORE_SHIP]).getScore()))))
					{
						inObjects[THIRD_PLACE] = inObjects[SECOND_PLACE];
						inObjects[SECOND_PLACE] = inObjects[HIGH_SCORE_SHIP];
						inObjects[HIGH_SCORE_SHIP] = temp;
					}
				}
			
				if(temp instanceof FuelBonus)
					fillBonusSlot(inObjects, CLOSEST_FUELBONUS_NUM, temp);
				if(temp instanceof ShieldBonus)
					fillBonusSlot(inObjects, CLOSEST_SHIELDBONUS_NUM, temp);
				if(temp instanceof BulletBonus)
					fillBonusSlot(inObjects, CLOSEST_BULLETBONUS_NUM, temp);
				if(temp instanceof LaserBonus)
					fillBonusSlot(inObjects, CLOSEST_LASERBONUS_NUM, temp);
				if(temp instanceof EmpBonus)
					fillBonusSlot(inObjects, CLOSEST_EMPBONUS_NUM, temp);
				if(temp instanceof ShipJumpBonus)
					fillBonusSlot(inObjects, CLOSEST_SHIPJUMP_NUM, temp);
				if(temp instanceof BombBonus)
					fillBonusSlot(inObjects, CLOSEST_BOMB, temp);
				if(temp instanceof Bullet)
					fillBonusSlot(inObjects, CLOSEST_BULLET, temp);
				// Black holes are kept out of the nearest-bonus slot even when they are Bonus
				// instances.
				if(temp instanceof Bonus && !(temp instanceof BlackHole))
				{
					if((inObjects[CLOSEST_BONUS] == null) ||
							((inObjects[CLOSEST_BONUS] != null) && (findDistance(temp) < findDistance(inObjects[CLOSEST_BONUS]))))
						inObjects[CLOSEST_BONUS] = temp;
				}
			}
		}
		return inObjects;
	}

	/**
	 * Stores temp in the slot if it is empty or temp is nearer than its occupant, giving the
	 * nearest object of that kind after a full scan.
	 */
	private void fillBonusSlot(FlyingObject[] inObjects, int objNum, FlyingObject temp)
	{
		if((inObjects[objNum] == null) ||
				((inObjects[objNum] != null && (findDistance(temp) < findDistance(inObjects[objNum])))))
			inObjects[objNum] = temp;
	}

	private float findDistance(FlyingObject object) //distances and facings
	{
		return Util.distance(ship.getX(), ship.getY(), object.getX(), object.getY());
	}

	/**
	 * Leads the target by distance/10: at 250 units it passes 25 to getNextX and getNextY, then
	 * maps findAngle's result as 2π minus it plus π/2.
	 */
	private float getKillAngle(FlyingObject badGuy)
	{
		final float twoPi = (float)(Math.PI * 2.0f);
		final float halfPi = (float)(Math.PI / 2.0f);
		int lead = (int) (findDistance(badGuy) / 10.0f);

		return (twoPi - Util.findAngle(getShip().getX(), getShip().getY(), badGuy.getNextX(lead), badGuy.getNextY(lead)) + halfPi);
	}
	/**
	 * Aims at the object's current position with no lead, using calcAngle directly.
	 */
	private float setMyFacing(FlyingObject object)
	{
		return Util.calcAngle(getShip().getX(), getShip().getY(), object.getX(), object.getY());
	}

	/**
	 * True when the bullet, the bomb or the ship, tested in that order, is nearer than
	 * MIN_ACCEPTABLE_THREAT_RANGE. With a bullet at 100 and a ship at 30 this returns true.
	 */
	private boolean putShieldUp(FlyingObject bullet, FlyingObject bomb, FlyingObject ship)
	{
		if(bullet != null)
		{
			if(findDistance(bullet) < MIN_ACCEPTABLE_THREAT_RANGE)
				return true;
		}
		if(bomb != null)
		{
			if(findDistance(bomb) < MIN_ACCEPTABLE_THREAT_RANGE)
				return true;
		}
		if(ship != null)
		{
			if(findDistance(ship) < MIN_ACCEPTABLE_THREAT_RANGE)
				return true;
			else
				return false;
		}
		else
			return false;	
	}

	/**
	 * Checks run in order fuel, bullets, shield, so only the first unmet need is returned. Fuel of
	 * exactly 0 is skipped: with fuel 0 and 5 bullets this returns the bullet bonus slot.
	 */
	private int findNeed()
	{
		if((ship.getFuelAmmount() < GET_FUEL_THRESH) && (ship.getFuelAmmount() != 0))
			return CLOSEST_FUELBONUS_NUM;
		if((ship.getBulletsAmmount() < GET_BULLETS_THRESH))
			return CLOSEST_BULLETBONUS_NUM;
		if((ship.getShieldHealth() < GET_SHIELD_THRESH))
			return CLOSEST_SHIELDBONUS_NUM;	
		else
			return -1;
	}

	/**
	 * attackVector lies in [π, 3π) for a non-negative facing, so the atan offset is about 63 to 73
	 * units. The quadrant of the target's facing picks the signs: facing 0 gives a jump to x−50,
	 * y−63. A negative facing or one of 2π or more falls to the final +50, +50 case.
	 */
	private ShipJump setShipJump(FlyingObject theirShip)
	{
		target = theirShip;
		
		final double targetFacing = target.getFacing();
		double attackVector = targetFacing % (2 * Math.PI) + Math.PI;
		if (theirShip.getFacing() < Math.PI / 2)
			return new ShipJump(theirShip.getX() - 50, (float) (theirShip.getY() - 50*Math.atan(attackVector)));
		else if (theirShip.getFacing() >= Math.PI / 2 && theirShip.getFacing()< Math.PI)
			return new ShipJump(theirShip.getX() + 50, (float) (theirShip.getY() - 50*Math.atan(attackVector)));
		else if (theirShip.getFacing() >= Math.PI && theirShip.getFacing()< 1.5 * Math.PI)
			return new ShipJump(theirShip.getX() + 50, (float) (theirShip.getY() + 50*Math.atan(attackVector)));
		else if (theirShip.getFacing() >= 1.5 * Math.PI && theirShip.getFacing() < 2 * Math.PI)
			return new ShipJump(theirShip.getX() - 50, (float) (theirShip.getY() + 50*Math.atan(attackVector)));
		else
			return new ShipJump(theirShip.getX()+50, theirShip.getY()+50);
	}

	// ACCELERATION ASSIGNER //
	private float chooseAcceleration(FlyingObject closestObject)
	{
		float accel = STOP_ACCEL;

		if ((closestObject instanceof Ship) && (findDistance(closestObject) < MIN_SHIP_HUNT))
			accel = SHIP_ACCEL;
		else if (closestObject instanceof BombBonus)
			accel = BOMB_ACCEL;
		else if (closestObject instanceof Bonus)
			accel = BONUS_ACCEL;
		else
			accel = DEFAULT_ACCEL;

		return accel;
	}
}
