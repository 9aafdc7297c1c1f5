/*
 * Single-method callback: execute takes no arguments and returns nothing.
 */
package com.brinedex.callback;

public interface Action {
	
	public void execute();
}
