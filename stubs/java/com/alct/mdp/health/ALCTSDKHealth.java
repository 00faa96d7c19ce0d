// Stand-in for the ALCT MDP SDK's ALCTSDKHealth: the stand-in service runs in this process
// (MDPLocationCollectionManager), so there is no service URL to reach and nothing to set up.
package com.alct.mdp.health;

import android.content.Context;

public class ALCTSDKHealth {

    public static void initialize(Context context, String serviceUrl) {
    }
}
