/*
 * One chart point: x is a millisecond timestamp and y is the plotted value.
 */
package pelvazo.scoliometer.graph;

public class GraphXY {
	public long x;
	public double y;

	public GraphXY(long x, double y) {
		this.x = x;
		this.y = y;
	}
}
