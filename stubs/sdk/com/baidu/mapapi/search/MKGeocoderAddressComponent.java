// Stand-in for the Baidu search SDK's MKGeocoderAddressComponent, written for this project.
package com.baidu.mapapi.search;

public class MKGeocoderAddressComponent
{
	public String province;
	public String city;
	public String district;
	public String street;
	public String streetNumber;
}
