/*
 * Holds one measurement, a date string and an angle, fixed at construction.
 */
package pelvazo.scoliometer;

public class Person {

	private String date;
	private double angle;
	
	public Person(String date, double angle) {
		this.date  = date;
		this.angle = angle;
	}
	
	public String getDate() {
		return date;
	}
	
	public double getAngle() {
		return angle;
	}
}
