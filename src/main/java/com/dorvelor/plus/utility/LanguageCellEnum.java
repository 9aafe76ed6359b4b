/*
 * Maps each language cell to a fixed integer position from 0 to 14 and back again, by number or by
 * constant name, with English returned for any input that matches nothing.
 */
package com.dorvelor.plus.utility;

public enum LanguageCellEnum {
	LANGUAGE_ENGLISH_CELL(0),
	LANGUAGE_BRA_PORTUGESE_CELL(1),
	LANGUAGE_DUTCH_CELL(2),
	LANGUAGE_FRANCE_CELL(3),
	LANGUAGE_GERMAN_CELL(4),
	LANGUAGE_INDONESIAN_CELL(5),
	LANGUAGE_ITALIAN_CELL(6),
	LANGUAGE_JAPANESE_CELL(7),
	LANGUAGE_KOREAN_CELL(8),
	LANGUAGE_POLISH_CELL(9),
	LANGUAGE_PORTUGESE_CELL(10),
	LANGUAGE_RUSSIAN_CELL(11),
	LANGUAGE_SIM_CHINESE_CELL(12),
	LANGUAGE_SPANISH_CELL(13),
	LANGUAGE_THAI_CELL(14);

	private final int value;

	private LanguageCellEnum(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Scans values() in order. For example, 7 returns LANGUAGE_JAPANESE_CELL, while -1 or 15 falls
	 * through to English.
	 */
	public static LanguageCellEnum parseMenuItem(int value) {
		for (LanguageCellEnum e : LanguageCellEnum.values()) {
			if (e.value == value) {
				return e;
			}
		}

		return LANGUAGE_ENGLISH_CELL;
	}

	/**
	 * Compares against each constant's default enum name, exactly and case-sensitively. A null
	 * name throws NullPointerException from equals.
	 */
	public static LanguageCellEnum parseMenuItem(String name) {
		for (LanguageCellEnum e : LanguageCellEnum.values()) {
			if (name.equals(e.toString())) {
				return e;
			}
		}

		return LANGUAGE_ENGLISH_CELL;
	}
}
