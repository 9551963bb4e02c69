// Stand-in for Play Core's split helper (com.google.android.play.core.splitinstall.SplitInstallHelper):
// no split is installed here, so there are no split resources to load.
package com.google.android.play.core.splitinstall;

import android.content.Context;
import android.content.res.Resources;

public class SplitInstallHelper {
    public static void loadResources(Context context, Resources resources) {
    }

    public static void loadResources(Context context) {
    }
}
