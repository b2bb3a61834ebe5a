package zorq;

import java.io.PrintStream;
import java.util.Random;
import java.util.Vector;

import zorq.base.ShipController;

/**
 * Plays a match: java -jar zorq.jar TURNS NAME... Each NAME is a class of zorq.controllers that
 * flies one ship; the standings are printed best score first.
 */
public class Zorq {

	static final String USAGE = "usage: java -jar zorq.jar TURNS NAME... (TURNS a positive number, each NAME a class of zorq.controllers)";

	public static void main(String[] args) {
		System.exit(run(args, System.out, System.err));
	}

	/**
	 * Plays the match that the arguments name and prints the standings to out. Returns the exit
	 * status: 0, or 2 after a one-line message on err.
	 */
	static int run(String[] args, PrintStream out, PrintStream err) {
		int turns = 0;
		try {
			turns = args.length < 2 ? 0 : Integer.parseInt(args[0]);
		} catch (NumberFormatException e) {
			// not a number: turns stays 0 and the usage is printed below
		}
		if (turns <= 0) {
			err.println(USAGE);
			return 2;
		}
		Random random = new Random();
		Universe universe = new Universe();
		Vector<Ship> ships = new Vector<Ship>();
		for (int i = 1; i < args.length; i++) {
			Ship ship = new Ship(100 + random.nextFloat() * (Universe.getWidth() - 200), 100 + random.nextFloat() * (Universe.getHeight() - 200));
			try {
				Class.forName("zorq.controllers." + args[i]).asSubclass(ShipController.class).getConstructor(Ship.class).newInstance(ship);
			} catch (ReflectiveOperationException | ClassCastException e) {
				err.println("unknown controller: " + args[i]);
				return 2;
			}
			ships.add(ship);
			universe.add(ship);
		}
		for (int kind = 0; kind < Universe.BONUS_KINDS; kind++) {
			for (int i = 0; i < 2; i++) {
				universe.place(universe.newBonus(kind));
			}
		}
		universe.place(new BlackHole(0, 0));
		for (int i = 0; i < 3; i++) {
			universe.place(new Asteroid(0, 0));
		}
		for (int turn = 0; turn < turns && hasShips(universe); turn++) {
			universe.step();
		}
		ships.sort((a, b) -> b.getScore() - a.getScore());
		for (Ship ship : ships) {
			out.println(ship.getShipController().getName() + ": score " + ship.getScore() + ", fuel " + ship.getFuelAmmount() + ", shield "
					+ ship.getShieldHealth() + ", bullets " + ship.getBulletsAmmount()
					+ (universe.getFlyingObjects().contains(ship) ? "" : ", destroyed"));
		}
		return 0;
	}

	private static boolean hasShips(Universe universe) {
		for (FlyingObject object : universe.getFlyingObjects()) {
			if (object instanceof Ship) {
				return true;
			}
		}
		return false;
	}
}
