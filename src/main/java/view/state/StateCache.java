/*
 * Holds a single static WeakHashMap whose entries are dropped once their keys are no longer
 * strongly reachable.
 */
package view.state;

import java.util.WeakHashMap;

public abstract class StateCache {

    public static final WeakHashMap cache = new WeakHashMap();
}
