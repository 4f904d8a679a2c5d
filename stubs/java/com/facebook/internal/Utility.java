// Stand-in for the Facebook SDK's internal Utility: deleteDirectory really deletes.
package com.facebook.internal;

import java.io.File;

public final class Utility {
    public static void deleteDirectory(File directory) {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteDirectory(file);
            }
        }
        directory.delete();
    }
}
