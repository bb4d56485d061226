/*
 * Scrambles a string: it shifts each char code, rotates the positions, and passes the bytes of the
 * result to the codec's Base64.encode. A null src throws NullPointerException at toCharArray.
 */
package com.sellavan.app.util;

import com.sellavan.app.codec.Base64;

public class MessageEncoder {
    public static String encode(String src) {
        char[] srcCharArray = src.toCharArray();
        int[] intCharArray = new int[srcCharArray.length];
        int[] intEncodeArray = new int[srcCharArray.length];
        char[] tmpArray = new char[srcCharArray.length];
        char[] encodeResultArray = new char[srcCharArray.length];
        int tmpValue;
        // Shift every char by 18, wrapping values above 126 back by 94
        for (int i = 0; i < srcCharArray.length; i++) {
            // Example: 'A' (65) becomes 83 ('S'), while '~' (126) gives 144, which wraps back to
            // 50 ('2').
            tmpValue = (int) srcCharArray[i] + 18;
            LogUtil.debug("msgchar", srcCharArray[i] + "");
            if (tmpValue > 126) {
                intCharArray[i] = ((tmpValue - 94) + 65535) % 65535;
                tmpArray[i] = (char) intCharArray[i];
            } else {
                intCharArray[i] = (((int) srcCharArray[i] + 18) + 65535) % 65535;
                tmpArray[i] = (char) intCharArray[i];
            }
        }
        // Rotate the shifted chars three places to the right
        for (int i = 0; i < srcCharArray.length; i++) {
            // For length 4, index 0 moves to 3 and index 1 moves to 0; an empty string skips both
            // loops, so the modulo never divides by zero.
            int number = ((i + 3) % srcCharArray.length);
            intEncodeArray[number] = intCharArray[i];
            encodeResultArray[number] = (char) intEncodeArray[number];
        }
        String tmpStr = String.valueOf(encodeResultArray);
        // getBytes uses the platform default charset, so chars above 127 can produce different
        // bytes on different devices.
        String FinalResult = Base64.encode(tmpStr.getBytes());
        return FinalResult;
    }
}
