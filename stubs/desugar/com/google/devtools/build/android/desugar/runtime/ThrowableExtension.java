/*
 * Stand-in for the desugar runtime's ThrowableExtension (com.google.devtools.build.android.desugar.runtime),
 * which Android's D8/desugar tool inserts in place of Throwable.printStackTrace(); the app sources
 * call it directly. Only printStackTrace(Throwable) is used.
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
