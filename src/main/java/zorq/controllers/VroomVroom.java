/*
 * Chooses a move from the nearest ship, the nearest fuel bonus and the nearest of four other bonus
 * kinds, all gathered in one scan that skips bullets. Decisions run in a fixed order: teleport to
 * a bonus, head for a jump bonus, seek fuel or another bonus when no ship is within 250, shield or
 * fire at a ship within 350, chase a ship within 4000, and otherwise return an empty adjustment.
 * Each facing aims at the target's position the distance divided by 10 steps ahead.
 */
package zorq.controllers;

import zorq.BlackHole;
import zorq.BombBonus;
import zorq.Bullet;
import zorq.BulletBonus;
import zorq.ControllerAction;
import zorq.FireBullet;
import zorq.FireEMP;
import zorq.FireLaser;
import zorq.FlightAdjustment;
import zorq.FlyingObject;
import zorq.FuelBonus;
import zorq.MagnetBonus;
import zorq.ShieldBonus;
import zorq.Ship;
import zorq.ShipJump;
import zorq.ShipJumpBonus;
import zorq.ToggleShield;
import zorq.Universe;
import zorq.Util;
import zorq.base.ShipController;

public class VroomVroom extends ShipController {

  public VroomVroom(Ship ship) {
    super(ship);
  }

  @Override
  public String getName() {
    return "Vroom Vroom";
  }

  public ControllerAction makeMove(Universe u) {
    FlightAdjustment fa = new FlightAdjustment();
    FlyingObject closestShip = this.ship;
    FlyingObject closestFuelBonus = null;
    FlyingObject closestBonus = null;
    float distance, facingShip = 0, facingfuel = 0, facingBonus = 0;
    float closestShipDistance = Float.MAX_VALUE, closestFuelBonusDistance = Float.MAX_VALUE, closestBonusDistance = Float.MAX_VALUE;
    boolean fuelbonus = false, otherBonus = false;

    // Bullets are skipped outright, so they never become a target and never count toward any
    // distance.
    for (FlyingObject flyingObject : u.getFlyingObjects()) {
      if (this.ship.equals(flyingObject)) {
        continue;
      } else if (flyingObject instanceof Bullet) {
        continue;
      } else if (flyingObject instanceof Ship) {
        distance = (float) Math.sqrt((Math.pow((this.ship.getX() - flyingObject.getX()), 2) + Math
            .pow((this.ship.getY() - flyingObject.getY()), 2)));
        if (distance < closestShipDistance) {
          closestShipDistance = distance;
          closestShip = flyingObject;
        }
        // facingShip is refreshed for the nearest ship so far each time a ship is seen; a ship 230
        // away is aimed 23 steps ahead.
        if (closestShip instanceof Ship &&
            !(closestShip instanceof BlackHole) && !(closestShip instanceof BombBonus)) {
          facingShip = (2 * (float) Math.PI) -
              Util.findAngle(ship.getX(), ship.getY(), closestShip.getNextX(
                  (int)(closestShipDistance / 10)),
                  closestShip.getNextY((int)(closestShipDistance / 10))) + (float) Math.PI / 2;
        }
      }
      // Uses the same nearest search for fuel bonuses; fuelbonus only records that at least one
      // exists.
      if (flyingObject instanceof FuelBonus) {
        distance = (float) Math.sqrt((Math.pow((this.ship.getX() - flyingObject.getX()), 2) + Math
            .pow((this.ship.getY() - flyingObject.getY()), 2)));
        if (distance < closestFuelBonusDistance) {
          closestFuelBonusDistance = distance;
          closestFuelBonus = flyingObject;
        }
        facingfuel = 2 * ((float) Math.PI) -
            Util.findAngle(ship.getX(), ship.getY(), closestFuelBonus.getNextX(
                (int)(closestFuelBonusDistance / 10)),
                closestFuelBonus.getNextY((int)(closestFuelBonusDistance / 10))) + (float) Math.PI / 2;
        fuelbonus = true;
      }
      // Bullet, shield, magnet and jump bonuses share one nearest search, so closestBonus and
      // facingBonus refer to the nearest of the four kinds together.
      if (flyingObject instanceof BulletBonus || flyingObject instanceof ShieldBonus
          || flyingObject instanceof MagnetBonus || flyingObject instanceof ShipJumpBonus) {
        distance = (float) Math.sqrt((Math.pow((this.ship.getX() - flyingObject.getX()), 2) + Math
            .pow((this.ship.getY() - flyingObject.getY()), 2)));

        if (distance < closestBonusDistance) {
          closestBonusDistance = distance;
          closestBonus = flyingObject;
        }
        facingBonus = 2 * ((float) Math.PI) -
            Util.findAngle(ship.getX(), ship.getY(), closestBonus.getNextX(
                (int)(closestBonusDistance / 10)),
                closestBonus.getNextY((int)(closestBonusDistance / 10))) + (float) Math.PI / 2;
        otherBonus = true;
      }
    }
    // Teleport comes before everything else and prefers fuel over other bonuses when both exist,
    // whatever their distances.
    if (ship.canTeleport()) {
      if (fuelbonus) {
        return new ShipJump(closestFuelBonus.getX(), closestFuelBonus.getY());
      } else if (otherBonus) {
        return new ShipJump(closestBonus.getX(), closestBonus.getY());
      }
    }
    // closestBonus stays null when none of the four kinds exists, which makes instanceof false, so
    // this branch needs a jump bonus to be the nearest of them.
    if (ship.getFuelAmmount() != 0 && closestBonus instanceof ShipJumpBonus) {
      fa.setFacing(facingBonus);
      fa.setAcceleration(.2f);
      return fa;
    }
    // Fuel is sought below 500, or when a fuel bonus is within 200, but only with no ship within
    // 250 and only when a fuel bonus exists; the other bonuses likewise.
    if (fuelbonus && ship.getFuelAmmount() != 0 && (ship.getFuelAmmount() < 500 || closestFuelBonusDistance < 200)
        && closestShipDistance > 250) {
      fa.setFacing(facingfuel);
      fa.setAcceleration(.2f);
      return fa;
    } else if (otherBonus && ship.getFuelAmmount() != 0
        && (ship.getBulletsAmmount() == 0 || closestBonusDistance < 200) && closestShipDistance > 250) {
      fa.setFacing(facingBonus);
      fa.setAcceleration(.2f);
     return fa;
    }
    // Both combat branches need a ship within 350, and the shield comes first: a ship at 300 draws
    // ToggleShield while the shield is down and ready. Firing follows on later moves, and only
    // when canFire is true, even for EMP and laser.
    if (closestShipDistance < 350 && !ship.isShieldUp() && ship.canShield()) {
      return new ToggleShield();
    } else if (closestShipDistance < 350 && closestShip instanceof Ship && ship.canFire()) {
      if (ship.canFireEMP()) {
        return new FireEMP();
      } else if (ship.canFireLaser()) {
      return new FireLaser();
      }
      return new FireBullet();
    }
    // With no ship seen, closestShipDistance stays at Float.MAX_VALUE and this branch is skipped,
    // so the unset adjustment is returned.
    if (closestShipDistance < 4000 && closestShip instanceof Ship) {
      fa.setFacing(facingShip);
      fa.setAcceleration(.5f);
      return fa;
    }
    return fa;
  }
}
