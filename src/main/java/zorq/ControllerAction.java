package zorq;

/**
 * What a controller chooses to do in a turn. Each kind carries itself out on the ship that chose
 * it; one the ship has nothing for does nothing.
 */
public abstract class ControllerAction {

	abstract void execute(Ship ship, Universe universe);
}
