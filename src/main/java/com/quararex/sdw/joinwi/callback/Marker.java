/*
 * Declares an empty interface with no methods, which types can implement as a tag.
 */
package com.quararex.sdw.joinwi.callback;

public interface Marker {
}
