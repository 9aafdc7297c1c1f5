// Stand-in for the location SDK's options (outside SDK): the device stand-in has no use for them.
package com.baidu.location;

public class LocationClientOption {
	public void a(int scanSpan) {}
	public void a(boolean openGps) {}
	public void a(String coorType) {}
	public void a(float distance) {}
	public void b(String addrType) {}
	public void b(int priority) {}
	public void b(boolean disableCache) {}
	public void c(boolean poiExtraInfo) {}
}
