/*
 * A Level with a price and a resource name used for lookup.
 */
package com.pelranor.pepero.gamedata;

public interface SpecialLevel extends Level {
    int getPrice();

    String getResourceName();
}
