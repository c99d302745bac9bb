/*
 * Exposes BuildConfig.DEBUG, copied once into a static field, through isDev().
 */
package io.drew.education;

public class Env {

    private static boolean isDev = BuildConfig.DEBUG;

    public static boolean isDev() {
        return isDev;
    }
}
