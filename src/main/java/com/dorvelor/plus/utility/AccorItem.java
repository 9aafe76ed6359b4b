/*
 * Converts between the four menu sections and fixed integer codes. Both parse methods fall back to
 * RESTAURANTS when nothing matches, so an unknown code such as 7 gives RESTAURANTS.
 */
package com.dorvelor.plus.utility;

public enum AccorItem {
	OFFERS(0),
	RESTAURANTS (1),
	BARS(2),
	HOTELS(3);
	
	private final int value;
	private AccorItem(int value) { this.value = value; }
    public int getValue() { return value; }
    
    public static AccorItem parseMenuItem(int input){
    	AccorItem result = RESTAURANTS;
    	for ( AccorItem menu : values() ) {
    		if ( menu.value == input ) {
    			result = menu;
    			break;
    		}
    	}
    	
    	return result;
    }
    
    /**
     * Matches the constant's name exactly and case-sensitively: "BARS" gives BARS, but "Bars"
     * falls back to RESTAURANTS.
     */
    public static AccorItem parseMenuItem(String input){
    	AccorItem result = RESTAURANTS;
    	for ( AccorItem menu : values() ) {
    		if ( input.equals(menu.toString()) ) {
    			result = menu;
    			break;
    		}
    	}
    	
    	return result;
    }
}
