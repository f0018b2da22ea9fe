/*
 * Mutable pair of latitude and lontitude values, both 0 from the no-argument constructor; the
 * getters and setters just read and write the public fields.
 */
package com.brinedor.locker.location;

public class PointD {
	
	public double latitude;//纬度
	public double lontitude;//经度

	public PointD(double latitude, double lontitude) {
		this.latitude = latitude;
		this.lontitude = lontitude;
	}

	public PointD() {
		this.latitude = 0;
		this.lontitude = 0;
	}

	public void setLontitude(double lontitude) {
		this.lontitude = lontitude;
	}

	public double getLontitude() {
		return lontitude;
	}

	public void setLattitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLattitude() {
		return latitude;
	}
}
