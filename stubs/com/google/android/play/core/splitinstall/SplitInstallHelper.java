// Stand-in for the host's SplitInstallHelper (com.google.android.play.core.splitinstall.SplitInstallHelper).
package com.google.android.play.core.splitinstall;

public class SplitInstallHelper {
}
