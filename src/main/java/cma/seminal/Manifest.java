/*
 * Holds a single permission-name string constant for receiving maps.
 */
package cma.seminal;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="cma.cma.permission.MAPS_RECEIVE";
    }
}
