/*
 * Fetches a JSON object from the update_url string resource on a new background thread and copies
 * each of its boolean members into the private "update" preferences, keyed by member name.
 * Non-boolean members are skipped, and any exception is swallowed, so a failed download or parse
 * writes nothing. The thread is already started when it is returned, so callers can join it to
 * wait for the write.
 */
package com.zennolix.theme.pattern.base.update;

import android.content.Context;
import android.content.SharedPreferences;

import com.zennolix.theme.pattern.base.R;
import com.zennolix.theme.pattern.base.ThemeApplication;

import org.json.JSONObject;

import java.net.URL;
import java.util.Iterator;
import java.util.Scanner;

/** Stores the update entry's switches; a failed fetch leaves the stored ones as they are. */
public class UpdateManager {

    public static Thread getUpdateEntry() {
        // The context is read on the calling thread; if it is null, the NullPointerException
        // inside run is absorbed by the catch.
        final Context context = ThemeApplication.getAppContext();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try (Scanner scanner = new Scanner(
                        new URL(context.getString(R.string.update_url)).openStream(), "UTF-8")) {
                    // The \\A delimiter matches only at the start of input, so next() returns the
                    // whole body as one token; an empty body makes next() throw, which the catch
                    // absorbs.
                    JSONObject entry = new JSONObject(scanner.useDelimiter("\\A").next());
                    SharedPreferences.Editor editor =
                            context.getSharedPreferences("update", Context.MODE_PRIVATE).edit();
                    for (Iterator<String> keys = entry.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        // For example, {"a":false,"b":1} stores a=false and drops b; keys absent
                        // from the response keep their stored values.
                        if (entry.get(key) instanceof Boolean) {
                            editor.putBoolean(key, entry.getBoolean(key));
                        }
                    }
                    editor.apply();
                } catch (Exception e) {
                    //ignore
                }
            }
        });
        thread.start();
        return thread;
    }
}
