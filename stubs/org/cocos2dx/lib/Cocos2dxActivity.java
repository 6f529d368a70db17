/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity. The engine (its Java library and the game's
 * C++ side) is not rebuilt: this is only the game's activity, the manifest's launcher, with the
 * static getContext() that the game's Java classes call.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    private static Context sContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only records the context; cocos2d-x's version also builds its render view.
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }
}
