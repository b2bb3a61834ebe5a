package zorq;

/**
 * Anything in the universe: a position, a round body and a motion of speed along heading.
 * Objects are equal only to themselves.
 */
public abstract class FlyingObject {

	float x, y;
	float heading, facing, speed;
	final float radius;

	FlyingObject(float x, float y, float radius) {
		this.x = x;
		this.y = y;
		this.radius = radius;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getNextX() {
		return getNextX(1);
	}

	public float getNextY() {
		return getNextY(1);
	}

	/**
	 * Where the object will be after the given number of turns if nothing changes its motion.
	 */
	public float getNextX(int turns) {
		return (float) (x + turns * speed * Math.cos(heading));
	}

	public float getNextY(int turns) {
		return (float) (y + turns * speed * Math.sin(heading));
	}

	public float getHeading() {
		return heading;
	}

	public float getFacing() {
		return facing;
	}

	public float getRadius() {
		return radius;
	}

	public float getSpeed() {
		return speed;
	}

	void move() {
		x = getNextX();
		y = getNextY();
	}

	boolean isInside() {
		return x >= 0 && x <= Universe.getWidth() && y >= 0 && y <= Universe.getHeight();
	}

	/**
	 * Keeps the object inside the universe, reversing the part of its velocity that crossed an
	 * edge.
	 */
	void bounce() {
		if (x < 0 || x > Universe.getWidth()) {
			heading = Util.wrap(Math.PI - heading);
		}
		if (y < 0 || y > Universe.getHeight()) {
			heading = Util.wrap(-heading);
		}
		placeInside(x, y);
	}

	/**
	 * Puts the object at the given point, moved onto the nearest edge if it lies outside.
	 */
	void placeInside(float newX, float newY) {
		x = Math.max(0, Math.min(newX, Universe.getWidth()));
		y = Math.max(0, Math.min(newY, Universe.getHeight()));
	}

	float distanceTo(FlyingObject other) {
		return Util.distance(x, y, other.x, other.y);
	}

	/**
	 * Whether the two bodies overlap: their centres are nearer than the sum of their radii.
	 */
	boolean touches(FlyingObject other) {
		return distanceTo(other) < radius + other.radius;
	}
}
