// Stand-in for the OSMP player engine SDK (not served): only the members this app calls.
package com.telvinex.OSMPUtils;

import java.io.File;

/**
 * Loads an engine library, first as lib&lt;name&gt;.so from the given folder, then from the system
 * library path. The engine's .so files are not part of this build, so this answers false.
 */
public class voLoadJNI {

    public static boolean loadProductLib(String path, String libName) {
        try {
            File file = new File(path, "lib" + libName + ".so");
            if (path != null && file.exists()) {
                System.load(file.getAbsolutePath());
            } else {
                System.loadLibrary(libName);
            }
            return true;
        } catch (UnsatisfiedLinkError | SecurityException e) {
            voLog.e("voLoadJNI", "Cannot load " + libName + ": " + e.getMessage());
            return false;
        }
    }
}
