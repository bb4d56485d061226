/*
 * Maps a flat list position to a view-type number for a list made of consecutive sections, all
 * held in static fields shared by every caller. Each section has an on/off flag and a size: 10 for
 * type 1, newProductSlots for type 5, hotProductCount for type 7, guessProductCount for type 13
 * and 1 for the rest. The computeXLevel methods call one another in a chain; each returns the end
 * index of one section, which is the previous end plus that section's size when its flag is on.
 * Each isBelowX predicate tests one section's range, and resolveItemType tries them in list order.
 * Values are read fresh on every call.
 */
package com.sellavan.app.adapter.home;

public class ItemTypeResolver {

    /**
     * With every flag on and the default counts, the sections fall as: 0 at index 0, 1 at 1 to 10,
     * 14 at 11, 10 at 12, 11 at 13, 9 at 14, 2 at 15, 3 at 16, 15 at 17, 16 at 18, 4 at 19, 5 at
     * 20 to 28, 6 at 29, 12 at 30 and 8 at 31. That makes 32 positions, and types 7 and 13 are
     * empty.
     */
    public static boolean zeroEnabled = true;
    public static boolean oneEnabled = true;
    public static boolean secondEnabled = true;
    public static boolean thirdEnabled = true;
    /**
     * Some flags gate two sections each: fourthEnabled covers types 2 and 3, fifthEnabled types 15
     * and 16, sixthEnabled types 4 and 5, seventhEnabled types 6 and 7, and ninthEnabled types 12
     * and 13.
     */
    public static boolean fourthEnabled = true;
    public static boolean fifthEnabled = true;
    public static boolean sixthEnabled = true;
    public static boolean seventhEnabled = true;
    public static boolean eighthEnabled = true;
    public static boolean ninthEnabled = true;
    public static boolean tenthEnabled = true;
    public static boolean eleventhEnabled = true;
    /**
     * Size of the type 5 section. setNewProductSlots keeps it a multiple of 3, but a direct write
     * to this public field does not.
     */
    public static int newProductSlots = 9;
    /**
     * hotProductCount sizes the type 7 section and guessProductCount the type 13 section before the final slot. Both
     * are added as given and are empty at the default 0.
     */
    public static int hotProductCount = 0;
    public static int guessProductCount = 0;

    public static void setThirdEnabled(boolean enabled) {
        thirdEnabled = enabled;
    }

    public static void setFourthEnabled(boolean enabled) {
        fourthEnabled = enabled;
    }

    public static void setFifthEnabled(boolean enabled) {
        fifthEnabled = enabled;
    }

    public static void setEleventhEnabled(boolean enabled) {
        eleventhEnabled = enabled;
    }

    public static void setSecondEnabled(boolean enabled) {
        secondEnabled = enabled;
    }

    /**
     * Total number of positions: the end of the type 13 section, plus one for the final type 8
     * slot when tenthEnabled is on.
     */
    public static int computeFifteenthLevel() {
        return tenthEnabled ? (1 + computeNinthLevel()) : (computeNinthLevel());
    }

    public static int computeNinthLevel() {
        return ninthEnabled ? (guessProductCount + computeTenthLevel()) : (computeTenthLevel());
    }


    public static int computeSeventhLevel() {
        int level = fifthEnabled ? (1 + computeFourthLevel()) : (computeFourthLevel());
        return level;
    }


    public static int computeFourthLevel() {
        return fourthEnabled ? (1 + computeSixthLevel()) : (computeSixthLevel());
    }

    public static int computeTenthLevel() {
        return ninthEnabled ? (1 + computeEighthLevel()) : (computeEighthLevel());
    }

    public static int computeEighthLevel() {
        return seventhEnabled ?
                (hotProductCount + computeEleventhLevel()) :
                (computeEleventhLevel());
    }


    public static int computeEleventhLevel() {
        return seventhEnabled ? (1 + computeThirdLevel())
                : (computeThirdLevel());
    }


    public static int computeThirdLevel() {
        return sixthEnabled ? (newProductSlots + computeTwelfthLevel())
                : (computeTwelfthLevel());
    }


    public static int computeTwelfthLevel() {
        return sixthEnabled ? (1 + computeSecondLevel())
                : (computeSecondLevel());
    }


    public static int computeSecondLevel() {
        return fifthEnabled ? (1 + computeSeventhLevel())
                : (computeSeventhLevel());
    }


    public static int computeFirstLevel() {
        return thirdEnabled ? (1 + computeLastLevel()) : (computeLastLevel());
    }


    public static int computeBaseLevel() {
        return (oneEnabled ? (computeBaseValue() + 10) : computeBaseValue());
    }


    public static int computeSpecialLevel() {
        return eleventhEnabled ? (1 + computeBaseLevel())
                : (computeBaseLevel());
    }

    public static boolean isWithinSpecialRange(int sec) {
        return (secondEnabled
                && (!isBelowSpecial(sec)) && (sec < computeLastLevel()));
    }

    public static void setGuessProductCount(int value) {
        guessProductCount = value;
    }

    public static void setHotProductCount(int value) {
        hotProductCount = value;
    }

    /**
     * 向上取整为3的倍数
     */
    public static void setNewProductSlots(int value) {
        // Integer division rounds down, so adding 2 first rounds up: 7 gives 3*(9/3)=9, 9 gives
        // 3*(11/3)=9, 1 gives 3 and 0 gives 0.
        newProductSlots = 3 * ((2 + value) / 3);
    }


    public static int computeLastLevel() {
        return secondEnabled ? (1 + computeSpecialLevel())
                : (computeSpecialLevel());
    }


    public static int computeBaseValue() {
        int sec = zeroEnabled ? 1 : 0;
        return sec;
    }


    public static int computeSixthLevel() {
        return fourthEnabled ? (computeFirstStep() + 1) : computeFirstStep();
    }


    public static int computeFirstStep() {
        return eighthEnabled ? (1 + computeFirstLevel())
                : (computeFirstLevel());
    }

    public static boolean isBelowSecondStep(int sec) {
        return (fourthEnabled
                && (!isBelowSecondLevel(sec)) && (sec < computeSixthLevel()));
    }

    public static boolean isLastIndex(int index) {
        return (tenthEnabled && (index == computeFifteenthLevel() - 1));
    }

    public static boolean isBelowNinth(int index) {
        return (fifthEnabled
                && (!isBelowSeventh(index)) && (index < computeSecondLevel()));
    }

    public static boolean isBelowSeventh(int index) {
        return (fifthEnabled
                && (!isBelowFourth(index)) && (index < computeSeventhLevel()));
    }

    public static boolean isBelowTenth(int sec) {
        return (ninthEnabled
                && (!isBelowEleventh(sec)) && (sec < computeNinthLevel()));
    }

    public static boolean isBelowEleventh(int sec) {
        return (ninthEnabled
                && (!isBelowTwelfth(sec)) && (sec < computeTenthLevel()));
    }

    public static boolean isBelowTwelfth(int sec) {
        return (seventhEnabled
                && (!isBelowThird(sec)) && (sec < computeEighthLevel()));
    }

    public static boolean isBelowThird(int sec) {
        return (seventhEnabled
                && (!isBelowFifth(sec)) && (sec < computeEleventhLevel()));
    }

    public static boolean isBelowFifth(int sec) {
        return (sixthEnabled
                && (!isBelowSixth(sec)) && (sec < computeThirdLevel()));
    }

    public static boolean isBelowSixth(int sec) {
        return (sixthEnabled
                && (!isBelowNinth(sec)) && (sec < computeTwelfthLevel()));
    }

    public static boolean isBelowSecondLevel(int sec) {
        return ((eighthEnabled)
                && (!isBelowFirstStep(sec)) && (sec < computeFirstStep()));
    }

    public static boolean isBelowSpecial(int sec) {
        return (eleventhEnabled
                && (!isBelowBase(sec)) && (sec < computeSpecialLevel()));
    }

    /**
     * 根据各区块的开关和数量, 计算列表中该位置的条目类型
     */
    public static int resolveItemType(int sec) {
        int i;
        // Order matters here. Each predicate rules out only the section tested just before it, so
        // on its own it can also be true for earlier positions; isBelowFirstStep(0), for example,
        // is true at the defaults. The earlier branches catch those positions first. At the
        // defaults, position 22 fails every test through isBelowSixth and passes isBelowFifth,
        // since 22 is at least 20 and below 29, giving type 5.
        if (isZero(sec)) {
            i = 0;
        } else if (isBelowBase(sec)) {
            i = 1;
        } else if (isBelowSpecial(sec)) {
            i = 14;
        } else if (isWithinSpecialRange(sec)) {
            i = 10;
        } else if (isBelowFirstStep(sec)) {
            i = 11;
        } else if (isBelowSecondLevel(sec)) {
            i = 9;
        } else if (isBelowSecondStep(sec)) {
            i = 2;
        } else if (isBelowFourth(sec)) {
            i = 3;
        } else if (isBelowSeventh(sec)) {
            i = 15;
        } else if (isBelowNinth(sec)) {
            i = 16;
        } else if (isBelowSixth(sec)) {
            i = 4;
        } else if (isBelowFifth(sec)) {
            i = 5;
        } else if (isBelowThird(sec)) {
            i = 6;
        } else if (isBelowTwelfth(sec)) {
            i = 7;
        } else if (isBelowEleventh(sec)) {
            i = 12;
        } else if (isBelowTenth(sec)) {
            i = 13;
        } else if (isLastIndex(sec)) {
            i = 8;
        } else {
            // Positions at or past computeFifteenthLevel land here as type 13; at the defaults a
            // negative position is caught earlier as type 1.
            i = 13;
        }

        return i;
    }


    public static boolean isBelowFirstStep(int sec) {
        return ((thirdEnabled)
                && (!isWithinSpecialRange(sec)) && (sec < computeFirstLevel()));
    }

    public static boolean isZero(int sec) {
        return (zeroEnabled) && (sec == 0);
    }

    public static boolean isBelowBase(int sec) {
        return (oneEnabled)
                && (!isZero(sec)) && (sec < computeBaseLevel());
    }

    public static boolean isBelowFourth(int sec) {
        return (fourthEnabled)
                && (!isBelowSecondStep(sec)) && (sec < computeFourthLevel());
    }

}
