/*
 * Stand-in for the game's native (C++) side of AlertViewAndroid.onClickCallback. The engine is not
 * rebuilt; this Robolectric shadow, named in robolectric.properties, receives each native call and
 * records its (index, id) as the C++ side would get them.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

import jp.co.LorbeVan.AlertViewAndroid;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AlertViewAndroid.class)
public class ShadowAlertViewAndroid {
    private static final List<int[]> clicks = new ArrayList<int[]>();

    @Implementation
    public static void onClickCallback(int index, int id) {
        clicks.add(new int[] {index, id});
    }

    public static List<int[]> getClicks() {
        return clicks;
    }
}
