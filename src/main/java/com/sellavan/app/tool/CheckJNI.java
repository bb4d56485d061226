/*
 * Loads the native library MyNative when the class is first used and exposes one native method
 * that takes two string arrays.
 */
package com.sellavan.app.tool;

public class CheckJNI {
    static{
        System.loadLibrary("MyNative");
    }
    public static native String cToJava(String[] string1, String[] string2);
}
