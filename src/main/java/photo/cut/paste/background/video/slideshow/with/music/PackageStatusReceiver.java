package photo.cut.paste.background.video.slideshow.with.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

import photo.cut.paste.background.video.slideshow.with.music.photo.gallery.pro.GlobalAppData;

/**
 * Handles the install-referrer broadcast. It records the install time, keeps the first referrer it
 * sees, then notifies in-process receivers registered for ACTION_UPDATE_DATA.
 */
public class PackageStatusReceiver extends BroadcastReceiver {

    public static String appsKey = "apps";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or any other action is only logged; nothing is stored.
        if (intent == null) {
            Log.e("ReferrerReceiver", "Intent is null");
        } else if (!"com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            StringBuilder sb = new StringBuilder();
            sb.append("Wrong action! Expected: com.android.vending.INSTALL_REFERRER but was: ");
            sb.append(intent.getAction());
            Log.e("ReferrerReceiver", sb.toString());
        } else {
            Bundle extras = intent.getExtras();
            // Without extras there is no referrer, so this returns before the install time is
            // written.
            if (intent.getExtras() == null) {
                Log.e("ReferrerReceiver", "No data in intent");
                return;
            }
            // The install time is rewritten on every accepted broadcast, but setApp keeps only the
            // first referrer.
            GlobalAppData.setInstallTime(context.getApplicationContext(), new Date().getTime());
            // The cast throws ClassCastException if the extra holds a non-String value.
            setApp(context, (String) extras.get("referrer"));

            // Deliver the update broadcast to the local receivers registered for it.
            c.q.a.a_2 broadcastManager = c.q.a.a_2.a(context);
            Intent updateIntent = new Intent("ACTION_UPDATE_DATA");
            // The lock is held from matching through queueing, so the registered entries cannot
            // change mid-walk.
            synchronized (broadcastManager.b) {
                String action = updateIntent.getAction();
                String type = updateIntent.resolveTypeIfNeeded(broadcastManager.a.getContentResolver());
                Uri data = updateIntent.getData();
                String scheme = updateIntent.getScheme();
                Set<String> categories = updateIntent.getCategories();
                // 8 is the debug log resolution flag
                boolean debug = (updateIntent.getFlags() & 8) != 0;
                if (debug) {
                    Log.v("LocalBroadcastManager", "Resolving type " + type + " scheme " + scheme + " of intent " + updateIntent);
                }
                ArrayList entries = broadcastManager.c.get(updateIntent.getAction());
                if (entries != null) {
                    if (debug) {
                        Log.v("LocalBroadcastManager", "Action list: " + entries);
                    }
                    ArrayList<c.q.a.a_2.c_2> receivers = null;
                    for (int index = 0; index < entries.size(); index++) {
                        c.q.a.a_2.c_2 record = (c.q.a.a_2.c_2) entries.get(index);
                        if (debug) {
                            Log.v("LocalBroadcastManager", "Matching against filter " + record.a);
                        }
                        // A record flagged here was already collected in this pass and is skipped,
                        // so it is never queued twice.
                        if (record.c) {
                            if (debug) {
                                Log.v("LocalBroadcastManager", "  Filter's target already added");
                            }
                        } else {
                            // Negative results mean no match; the debug log maps -1 to -4 to type,
                            // data, action and category.
                            int match = record.a.match(action, type, scheme, data, categories, "LocalBroadcastManager");
                            if (match >= 0) {
                                if (debug) {
                                    Log.v("LocalBroadcastManager", "  Filter matched!  match=0x" + Integer.toHexString(match));
                                }
                                if (receivers == null) {
                                    receivers = new ArrayList<>();
                                }
                                receivers.add(record);
                                record.c = true;
                            } else if (debug) {
                                Log.v("LocalBroadcastManager", "  Filter did not match: " + (match != -4
                                        ? match != -3 ? match != -2 ? match != -1 ? "unknown reason" : "type" : "data"
                                        : "action" : "category"));
                            }
                        }
                    }
                    if (receivers != null) {
                        for (int index = 0; index < receivers.size(); index++) {
                            // Flags are cleared before queueing so the next broadcast can match
                            // these records again.
                            receivers.get(index).c = false;
                        }
                        broadcastManager.d.add(new c.q.a.a_2.b_2(updateIntent, receivers));
                        // One pending message drains the whole queue, so another is posted only if
                        // none is waiting.
                        if (!broadcastManager.e.hasMessages(1)) {
                            broadcastManager.e.sendEmptyMessage(1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns false and leaves the stored value alone once REFERRER_DATA exists. apply() writes
     * asynchronously.
     */
    private boolean setApp(Context context, String str) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        if (defaultSharedPreferences.contains("REFERRER_DATA")) {
            return false;
        }
        defaultSharedPreferences.edit().putString("REFERRER_DATA", str).apply();
        return true;
    }
}
