/*
 * Holds five fixed lists of strings that a static initializer fills once, when the class loads,
 * and hands them out through getters. The lists are public, static and mutable, and each getter
 * returns the shared list itself, so anything one caller adds, removes or reorders is seen by
 * every other caller.
 */
package com.sellavan.app.util;

import java.util.ArrayList;
import java.util.List;

public class EmojiGroups {
	/**
	 * Declared above the static block, so Java's textual order of static initialization creates
	 * all five lists before the block adds to them.
	 */
	public static List<String> firstGroup =new ArrayList<String>();
	public static List<String> secondGroup =new ArrayList<String>();
	public static List<String> thirdGroup =new ArrayList<String>();
	public static List<String> fourthGroup=new ArrayList<String>();
	public static List<String> fifthGroup=new ArrayList<String>();
	
	
	/**
	 * Returns the shared list, not a copy; sorting or clearing it changes this group for the whole
	 * process.
	 */
	public static List<String> getThirdGroup() {
		return thirdGroup;
	}
	
	static{
		// Entries keep the order they are added in here, which is the order callers iterate; after
		// loading, the fifth group holds 3 entries and the first, second and fourth hold 24 each.
		fifthGroup.add("");
		fifthGroup.add("");
		fifthGroup.add("");
		
		firstGroup.add("");
		firstGroup.add("");
		firstGroup.add("");
		firstGroup.add("");
		firstGroup.add("");
		firstGroup.add("");
		firstGroup.add("");
		firstGroup.add("");
		firstGroup.add("");
		firstGroup.add("");
		firstGroup.add("");
		firstGroup.add("");
		firstGroup.add("");
		firstGroup.add("");
		firstGroup.add("");
		firstGroup.add("");
		firstGroup.add("");
		firstGroup.add("");
		firstGroup.add("");
		firstGroup.add("");
		firstGroup.add("");
		firstGroup.add("");
		firstGroup.add("");
		firstGroup.add("");

		secondGroup.add("");
		secondGroup.add("");
		secondGroup.add("");
		secondGroup.add("");
		secondGroup.add("");
		secondGroup.add("");
		secondGroup.add("");
		secondGroup.add("");
		secondGroup.add("");
		secondGroup.add("");
		secondGroup.add("");
		secondGroup.add("");
		secondGroup.add("");
		secondGroup.add("");
		secondGroup.add("");
		secondGroup.add("");
		secondGroup.add("");
		secondGroup.add("");
		secondGroup.add("");
		secondGroup.add("");
		secondGroup.add("");
		secondGroup.add("");
		secondGroup.add("");
		secondGroup.add("");

		// Only 21 entries, unlike the 24 of the first, second and fourth groups.
		thirdGroup.add("");
		thirdGroup.add("");
		thirdGroup.add("");
		thirdGroup.add("");
		thirdGroup.add("");
		thirdGroup.add("");
		thirdGroup.add("");
		thirdGroup.add("");
		thirdGroup.add("");
		thirdGroup.add("");
		thirdGroup.add("");
		thirdGroup.add("");
		thirdGroup.add("");
		thirdGroup.add("");
		thirdGroup.add("");
		thirdGroup.add("");
		thirdGroup.add("");
		thirdGroup.add("");
		thirdGroup.add("");
		thirdGroup.add("");
		thirdGroup.add("");
		
		fourthGroup.add("");
		fourthGroup.add("");
		fourthGroup.add("");
		fourthGroup.add("");
		fourthGroup.add("");
		fourthGroup.add("");
		fourthGroup.add("");
		fourthGroup.add("");
		fourthGroup.add("");
		fourthGroup.add("");
		fourthGroup.add("");
		fourthGroup.add("");
		fourthGroup.add("");
		fourthGroup.add("");
		fourthGroup.add("");
		fourthGroup.add("");
		fourthGroup.add("");
		fourthGroup.add("");
		fourthGroup.add("");
		fourthGroup.add("");
		fourthGroup.add("");
		fourthGroup.add("");
		fourthGroup.add("");
		fourthGroup.add("");
	}

	public static List<String> getFirstGroup() {
		return firstGroup;
	}


	public static List<String> getSecondGroup() {
		return secondGroup;
	}



	public static List<String> getFourthGroup() {
		return fourthGroup;
	}
	public static List<String> getFifthGroup() {
		return fifthGroup;
	}
}
