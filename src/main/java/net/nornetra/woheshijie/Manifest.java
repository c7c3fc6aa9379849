/*
 * Declares one custom permission name as a compile-time string constant.
 */
package net.nornetra.woheshijie;

public final class Manifest {
    public static final class permission {
        /**
         * The value is prefixed with the package name.
         */
        public static final String JPUSH_MESSAGE="net.nornetra.woheshijie.permission.JPUSH_MESSAGE";
    }
}
