package graph.view;

/**
 * Holds the coordinates of four points.
 * Includes getter methods for the individual values.
 */
public final class CoordinateSet {
	/**
	 * Fields are package-private and not final, so same-package code can change a point after
	 * construction. The getters return the current values. The points are kept in the order given
	 * and their shape is never checked.
	 */
	double x1;
	double y1;
	double x2;
	double y2;
	double x3;
	double y3;
	double x4;
	double y4;

	/**
	 * @param x1 x-value of the first point
	 * @param y1 y-value of the first point
	 * @param x2 x-value of the second point
	 * @param y2 y-value of the second point
	 * @param x3 x-value of the third point
	 * @param y3 y-value of the third point
	 * @param x4 x-value of the fourth point
	 * @param y4 y-value of the fourth point
	 */
	public CoordinateSet(double x1, double y1, double x2, double y2, double x3, double y3, double x4, double y4) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
		this.x3 = x3;
		this.y3 = y3;
		this.x4 = x4;
		this.y4 = y4;
	}
	
	/**
	 * @return the x-value of the first point
	 */
	public double getX1() {
		return x1;
	}
	
	/**
	 * @return the y-value of the first point
	 */
	public double getY1() {
		return y1;
	}
	
	/**
	 * @return the x-value of the second point
	 */
	public double getX2() {
		return x2;
	}
	
	/**
	 * @return the y-value of the second point
	 */
	public double getY2() {
		return y2;
	}
	
	/**
	 * @return the x-value of the third point
	 */
	public double getX3() {
		return x3;
	}
	
	/**
	 * @return the y-value of the third point
	 */
	public double getY3() {
		return y3;
	}
	
	/**
	 * @return the x-value of the fourth point
	 */
	public double getX4() {
		return x4;
	}
	
	/**
	 * @return the y-value of the fourth point
	 */
	public double getY4() {
		return y4;
	}
}
