/*
 * Single-method callback taking any number of untyped arguments.
 */
package app.ui;

public interface Callback2 {

	public void invoke(Object... args);
	
}
