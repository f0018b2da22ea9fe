/*
 * Plain record of coordinates and address parts; city starts empty, other strings null.
 */
package com.brinedor.locker.location;

public class UserPlace {

	public double lat;
	public double lon;

	public String country;
	public String province;
	public String city = "";
	public String address;
	public String district;
	public String cityFullName;
	public String cityPinYin;
}
