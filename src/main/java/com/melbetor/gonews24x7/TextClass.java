/*
 * Holds a single method that returns a fixed name string.
 */
package com.melbetor.gonews24x7;

public class TextClass {
	
		public String name(){
			return "Alex";
		}
}
