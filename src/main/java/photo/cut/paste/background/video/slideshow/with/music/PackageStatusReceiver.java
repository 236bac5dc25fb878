/*
 * Handles the install-referrer broadcast: after checking the intent and its action, it records the
 * current time as the install time, keeps the first referrer string it sees in the default shared
 * preferences, and then sends a local ACTION_UPDATE_DATA broadcast so receivers in this process
 * can reload.
 */
package photo.cut.paste.background.video.slideshow.with.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Date;

import photo.cut.paste.background.video.slideshow.with.music.photo.gallery.pro.GlobalAppData;

public class PackageStatusReceiver extends BroadcastReceiver {

    public static String appsKey = "apps";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            Log.e("ReferrerReceiver", "Intent is null");
        } else if (!"com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            StringBuilder sb = new StringBuilder();
            sb.append("Wrong action! Expected: com.android.vending.INSTALL_REFERRER but was: ");
            sb.append(intent.getAction());
            Log.e("ReferrerReceiver", sb.toString());
        } else {
            Bundle extras = intent.getExtras();
            // Missing extras end the call before the install time is stored or the update
            // broadcast is sent.
            if (intent.getExtras() == null) {
                Log.e("ReferrerReceiver", "No data in intent");
                return;
            }
            GlobalAppData.setInstallTime(context.getApplicationContext(), new Date().getTime());
            // The result of setApp is ignored, so the update broadcast goes out even when a
            // referrer was already stored.
            setApp(context, (String) extras.get("referrer"));

            // Deliver the update broadcast to the local receivers registered for it.
            Intent updateIntent = new Intent("ACTION_UPDATE_DATA");
            LocalBroadcastManager.getInstance(context).sendBroadcast(updateIntent);
        }
    }

    private boolean setApp(Context context, String str) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // REFERRER_DATA is write-once: once the key exists, later referrers are dropped and false
        // is returned.
        if (defaultSharedPreferences.contains("REFERRER_DATA")) {
            return false;
        }
        // apply writes asynchronously; a null referrer acts as a removal, so the key stays absent
        // and a later broadcast can still fill it.
        defaultSharedPreferences.edit().putString("REFERRER_DATA", str).apply();
        return true;
    }
}
