// Stand-in for Play Games: no games service is reached. Achievements are unlocked on the client
// that asks, and the achievements intent carries the ids unlocked on it.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

public final class Games {

    public static final String API = "games";
    public static final String SCOPE_GAMES = "games";

    private Games() {
    }

    public static final class Achievements {

        public static final String ACTION = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";
        public static final String EXTRA_UNLOCKED = "unlocked";

        private static final Map<GoogleApiClient, ArrayList<String>> UNLOCKED = new WeakHashMap<>();

        private Achievements() {
        }

        public static void unlock(GoogleApiClient client, String id) {
            ArrayList<String> ids = UNLOCKED.computeIfAbsent(client, c -> new ArrayList<>());
            if (!ids.contains(id)) {
                ids.add(id);
            }
        }

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            ArrayList<String> ids = UNLOCKED.getOrDefault(client, new ArrayList<String>());
            return new Intent(ACTION).putStringArrayListExtra(EXTRA_UNLOCKED, new ArrayList<>(ids));
        }
    }
}
