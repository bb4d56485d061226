package com.sellavan.app.tool;

import java.util.Map;

/**
 * Params common to every form request; the code names none, so params pass through unchanged.
 */
public class CommonParams {

    public static Map<String, String> process(Map<String, String> params) {
        return params;
    }
}
