/*
 * Declares the C2D_MESSAGE permission name under this package as a constant that code can
 * reference.
 */
package com.melbetor.gonews24x7;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.melbetor.gonews24x7.permission.C2D_MESSAGE";
    }
}
