/*
 * Wraps a LinkedHashMap in a Serializable type so it can be passed where a Serializable is
 * expected; the constructor and setter keep the given map by reference.
 */
package com.solvimex.emoa.data;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class MapWrapper implements Serializable{
    private LinkedHashMap mMap;

    public MapWrapper(LinkedHashMap map) {
        this.mMap = map;
    }

    public void setMap(LinkedHashMap map) {
        this.mMap = map;
    }

    public LinkedHashMap getMap() {
        return mMap;
    }
}
