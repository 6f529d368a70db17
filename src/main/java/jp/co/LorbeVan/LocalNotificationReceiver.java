/*
 * Defines a broadcast receiver for local notification intents whose onReceive returns at once
 * without reading its context or intent.
 */
package jp.co.LorbeVan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Receives local notification broadcasts; no action is taken.
public class LocalNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
