/*
 * Declares a callback whose subclasses receive a single raw Map result through onResult.
 */
package com.quararex.sdw.joinwi.callback;

import java.util.Map;

public abstract class MapCallback {
    public abstract void onResult(Map result);
}
