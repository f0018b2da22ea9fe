// Stand-in for com.brinedor.adbuttonlib.model.FotoAdStrategy, the house-ad ("mad wall") strategy
// of the adbuttonlib ad library, which is not part of the sources and no package registry serves.
// Its strategy server is not rebuilt: no wall is ever offered, so the ad managers' showHomeAd
// always takes the local branch (type 3), and loading the strategy does nothing.
package com.brinedor.adbuttonlib.model;

import android.content.Context;

public class FotoAdStrategy {

    /** The wall info of the loaded strategy; empty means no wall. */
    public static String getMadWallInfo() {
        return "";
    }

    /** Loads the strategy once per start; the stand-in has no server to load it from. */
    public static void loadStrategyOnceOnStartRemoved(Context context) {
    }
}
