/*
 * Single-method callback through which a custom group query hands back its result.
 */
package com.belbebex.data;

import android.os.Bundle;

/** Answer of a custom group query: the groups come in the bundle. */
public interface GroupQueryCallBack {
    void onResult(Bundle bundle);
}
