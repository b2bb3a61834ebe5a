package zorq;

/**
 * Angle and distance functions shared by the game and the controllers. Angles are radians, and a
 * facing or heading f points along (cos f, sin f).
 */
public class Util {

	private static final double TWO_PI = 2 * Math.PI;

	/**
	 * The facing from the first point to the second, in [0, 2π).
	 */
	public static float calcAngle(float x1, float y1, float x2, float y2) {
		return wrap(Math.atan2(y2 - y1, x2 - x1));
	}

	/**
	 * atan2 of the x difference over the y difference, in [0, 2π). 2π - findAngle + π/2 is the
	 * facing from the first point to the second.
	 */
	public static float findAngle(float x1, float y1, float x2, float y2) {
		return wrap(Math.atan2(x2 - x1, y2 - y1));
	}

	public static float distance(float x1, float y1, float x2, float y2) {
		return (float) Math.hypot(x2 - x1, y2 - y1);
	}

	/**
	 * The angle brought into [0, 2π).
	 */
	static float wrap(double angle) {
		float wrapped = (float) (((angle % TWO_PI) + TWO_PI) % TWO_PI);
		return wrapped < (float) TWO_PI ? wrapped : 0f;
	}
}
