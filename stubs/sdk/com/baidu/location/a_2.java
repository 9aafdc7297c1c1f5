// Stand-in for the location SDK's fix (outside SDK): status, coordinates and address names.
package com.baidu.location;

public class a_2 {

	private final int status;
	private final double latitude, longitude;
	private final String province, city, district, street;

	public a_2(int status, double latitude, double longitude, String province, String city, String district, String street) {
		this.status = status;
		this.latitude = latitude;
		this.longitude = longitude;
		this.province = province;
		this.city = city;
		this.district = district;
		this.street = street;
	}

	public double a() { return latitude; }
	public double b() { return longitude; }
	public int d() { return status; }
	public String e() { return province; }
	public String f() { return city; }
	public String g() { return district; }
	public String h() { return street; }
}
