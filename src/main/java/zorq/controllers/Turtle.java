/*
 * Picks one action per move from a single scan that tracks the nearest object, the nearest ship
 * and the nearest collectable bonus that is not near a wall. The checks run in this order: shield
 * against a bullet within 40, fight any ship within 230, back away from a nearest bomb or black
 * hole, then go for the bonus. The fight and dodge branches each span two calls through
 * hasAdjusted, turning on one move and acting on the next. The shield flag remembers a shield this
 * controller raised, so the fight branch can toggle it again.
 */
package zorq.controllers;

import zorq.BlackHole;
import zorq.BombBonus;
import zorq.Bonus;
import zorq.Bullet;
import zorq.BulletBonus;
import zorq.ControllerAction;
import zorq.FireBullet;
import zorq.FireEMP;
import zorq.FireLaser;
import zorq.FlightAdjustment;
import zorq.FlyingObject;
import zorq.FuelBonus;
import zorq.Ship;
import zorq.ShipJump;
import zorq.ToggleShield;
import zorq.Universe;
import zorq.Util;
import zorq.base.ShipController;

public class Turtle extends ShipController {

  /**
   * The edge limits are read once, when the controller is built, and isCloseToWall compares bonus
   * positions against them.
   */
  private float universeCeiling = Universe.getHeight();
  private float universeRight = Universe.getWidth();
  private float pi = (float) Math.PI;
  private boolean hasAdjusted = false;
  /**
   * Set when this controller sends ToggleShield against a bullet or a bomb. It is cleared when the
   * fight branch sends its next ToggleShield or when the bomb branch starts a dodge.
   */
  private boolean shield = false;

  public Turtle(Ship ship) {
    super(ship);
  }

  @Override
  public String getName() {
    return "Turtle";
  }

  public ControllerAction makeMove(Universe u) {
    FlightAdjustment fa = new FlightAdjustment();
    FlyingObject clostestShip = null;
    FlyingObject clostestObject = null;
    FlyingObject closestBonus = null;
    float clostestObjectDistance = Float.MAX_VALUE;
    float clostestShipsDistance = Float.MAX_VALUE;
    float clostestBonusDistance = Float.MAX_VALUE;

    // Get all of the objects in the universe and get the closest distance
    // to them
    for (FlyingObject flyingObject : u.getFlyingObjects()) {
      if (this.ship.equals(flyingObject)) {
        continue;
      }
      float distance = Util.distance(ship.getX(), ship.getY(), flyingObject.getX(),
          flyingObject.getY());
      // Bombs, black holes, and bonuses within 50 of an edge, are never chosen as the bonus target.
      if (flyingObject instanceof Bonus && !(flyingObject instanceof BombBonus) && !(flyingObject instanceof BlackHole) &&
          distance < clostestBonusDistance && !isCloseToWall(flyingObject)) {
        clostestBonusDistance = distance;
        closestBonus = flyingObject;
      }
      if (flyingObject instanceof Ship && distance < clostestShipsDistance) {
        clostestShipsDistance = distance;
        clostestShip = flyingObject;
      }

      // This is the nearest object of any kind, ships and bonuses included; only a bullet here
      // triggers the shield check below.
      if (distance < clostestObjectDistance) {
        clostestObjectDistance = distance;
        clostestObject = flyingObject;
      }
    }

    // If a bullet is within 40 but the shield can't be raised, no other branch runs and the
    // untouched adjustment at the end is returned.
    if (clostestObject instanceof Bullet && clostestObjectDistance < 40.0f && !ship.isShieldUp()) {

      if (ship.canShield()) {
        this.shield = true;
        return new ToggleShield();
      }

    } else {

      if (clostestShip != null && clostestShipsDistance < 230.0f) {

        // Aims at where the ship will be, looking ahead by the distance divided by 10 and
        // truncated: a ship 157 away is aimed 15 steps ahead.
        fa.setFacing(2 * pi -
            Util.findAngle(ship.getX(), ship.getY(), clostestShip.getNextX((int)(clostestShipsDistance/10)), clostestShip
                .getNextY((int)(clostestShipsDistance/10))) +
            pi / 2);

        fa.setAcceleration(.5f);

        // hasAdjusted is set here and in the bomb branch, and each clears it on the move after its
        // turn. While it is set, this branch fires instead of only turning.
        if (!this.hasAdjusted) {
          this.hasAdjusted = true;
          return fa;
        }
        // The next move turns to the ship again.
        this.hasAdjusted = false;

        // Weapons are tried in the order EMP, laser, bullet. With none ready it teleports to the
        // nearest bonus, and failing that it toggles a shield it raised earlier. If none of these
        // applies, the turn set above is returned.
        if (ship.canFireEMP()) {
          return new FireEMP();
        } else if (ship.canFireLaser()) {
          return new FireLaser();
        } else if (ship.canFire()) {
          return new FireBullet();
        } else if (ship.canTeleport() && closestBonus != null) {
          return new ShipJump(closestBonus.getX(), closestBonus.getY());
        } else if (shield) {
          this.shield = false;
          return new ToggleShield();
        }

      } else if (clostestObject instanceof BombBonus || clostestObject instanceof BlackHole) {

        if (!this.hasAdjusted) {
          this.hasAdjusted = true;
          this.shield = false;

          // Faces a quarter turn off the hazard's heading and accelerates backwards at -.5.
          float angle = clostestObject.getHeading() - pi / 2;
          fa.setFacing(angle);
          fa.setAcceleration(-.5f);

          return fa;
        }
        // The next move dodges again.
        this.hasAdjusted = false;

        // On the move after the dodge, the shield goes up only for a bomb; for a black hole, or
        // when shielding isn't possible, the empty adjustment is returned.
        if (ship.canShield() && clostestObject instanceof BombBonus) {
          this.shield = true;
          return new ToggleShield();
        }
      } else if (closestBonus != null) {
        // With fuel below 200 or bullets below 10, the ship flies to the matching bonus at .5
        // instead of jumping. Any other bonus is jumped to when teleport is ready, or else
        // approached at .4.
        if (closestBonus instanceof FuelBonus && ship.getFuelAmmount() < 200) {
          float angle = Util.calcAngle(ship.getX(), ship.getY(), closestBonus.getX(),
              closestBonus.getY());
          fa.setFacing(angle);
          fa.setAcceleration(.5f);

          return fa;
        }
        else if (closestBonus instanceof BulletBonus && ship.getBulletsAmmount() < 10) {
          float angle = Util.calcAngle(ship.getX(), ship.getY(), closestBonus.getX(),
              closestBonus.getY());
          fa.setFacing(angle);
          fa.setAcceleration(.5f);

          return fa;
        }
        else if (ship.canTeleport() && !(closestBonus instanceof BlackHole) &&
            !(closestBonus instanceof BombBonus)) {
          return new ShipJump(closestBonus.getX(), closestBonus.getY());
        }

        float angle = Util.calcAngle(ship.getX(), ship.getY(), closestBonus.getX(),
            closestBonus.getY());
        fa.setFacing(angle);
        fa.setAcceleration(.4f);

        return fa;
      }
    }

    return fa;
  }

  /**
   * Returns true when the object lies within 50 of any of the four edges; the bonus scan skips
   * such bonuses.
   */
  private boolean isCloseToWall(FlyingObject flyingObject) {
    boolean isClose = false;

    // Strict 50-unit margin: in the 1600-wide universe, x from 50 to 1550 counts as clear.
    if (flyingObject.getX() + 50.0f > universeRight || flyingObject.getX() - 50.0f < 0
        || flyingObject.getY() + 50.0f > universeCeiling || flyingObject.getY() - 50.0f < 0) {
      isClose = true;
    }

    return isClose;
  }
}
