// Stand-in for the location SDK's listener interface (outside SDK, not served by any registry).
package com.baidu.location;

public interface c {

	/** A location fix. */
	void a(a_2 location);

	/** A point-of-interest answer; never sent by the stand-in. */
	void b(a_2 location);
}
