/*
 * Helpers that drive the app under Robolectric and then drain the main looper, so that posted work
 * has run before a test asserts. apri takes the intent the last tap started and builds that
 * activity from it. indietro presses Back on a child and passes its result code and intent to the
 * parent. Loading waits poll the caricamento panel against a wall-clock bound. connessione
 * replaces the shadow ConnectivityManager's active network, which is what getActiveNetworkInfo
 * returns to the app.
 */
package com.norvazo.appone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import Database.DatabaseHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Test helper: moves through the app as a player does, from MainActivity on.
 */
final class Giocatore {

    /**
     * Only static helpers, so no instances are made.
     */
    private Giocatore() {
    }

    /** Starts the app and waits, with a bound, until the loading panel is gone. */
    static MainActivity avvia() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        attendi(main);
        return main;
    }

    /**
     * Loops until the loading panel is GONE and fails after 20 seconds of real time. Each round
     * idles the main looper so messages posted from the loading thread run, then sleeps 5 ms to
     * give that thread time. The final idle runs anything posted between the last check and the
     * return.
     */
    static void attendi(MainActivity main) {
        long limite = System.currentTimeMillis() + 20000;
        while (main.caricamento.getVisibility() != View.GONE) {
            assertTrue("loading did not end", System.currentTimeMillis() < limite);
            inattivo();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        inattivo();
    }

    /** Sets field {@code campo} to {@code valore} in each riddle of {@code id}, as the screens do. */
    static void segna(Activity activity, int campo, int valore, int... id) {
        // Each update must report success. With no IDs given, nothing is changed; for example,
        // segna(main, FIELD_RISOLTO, 1, 1, 2) marks riddles 1 and 2 solved.
        for (int i : id) {
            assertTrue(DatabaseHelper.AggiornaDato(activity.getString(campo), valore, i));
        }
    }

    static void inattivo() {
        // Runs every task already due on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void aspetta(long millis) {
        // Moves the main looper's clock forward by millis, running delayed tasks that fall due in
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the activity that the last tap on {@code da} started. */
    static <T extends Activity> T apri(Activity da, Class<T> classe) {
        // Takes the next started intent from the shadow's queue, so a later call sees the one
        // after it.
        Intent intent = shadowOf(da).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(classe.getName(), intent.getComponent().getClassName());
        // Building with the same intent gives the child the extras the parent put in, such as ID.
        T activity = Robolectric.buildActivity(classe, intent).setup().get();
        inattivo();
        return activity;
    }

    /** Presses Back on {@code figlia} and hands its result to {@code madre}, as Android does. */
    static void indietro(Activity madre, Activity figlia) {
        // The child's intent is kept before Back so the parent's shadow can match the result to
        // the request that started the child.
        Intent intent = figlia.getIntent();
        premiIndietro(figlia);
        assertTrue(figlia.isFinishing());
        shadowOf(madre).receiveResult(intent, shadowOf(figlia).getResultCode(), shadowOf(figlia).getResultIntent());
        inattivo();
    }

    static void premiIndietro(Activity activity) {
        // Both key down and key up are sent because Activity handles Back on key up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    static ListaIndovinelliActivity apriCarriera(MainActivity main) {
        main.findViewById(R.id.pulsanteGioca).performClick();
        return apri(main, ListaIndovinelliActivity.class);
    }

    static ListaIndovinelliActivity apriPreferiti(MainActivity main) {
        main.findViewById(R.id.pulsantePreferiti).performClick();
        return apri(main, ListaIndovinelliActivity.class);
    }

    /** The row that the list shows at {@code posizione}. */
    static View riga(ListaIndovinelliActivity lista, int posizione) {
        ListView listView = lista.listaIndovinelli;
        // Scrolls the row into view and lets 100 ms of looper time pass for layout. The adapter
        // position is then mapped to a child index; for example, position 12 with first visible
        // position 10 is child 2.
        listView.setSelection(posizione);
        aspetta(100);
        View riga = listView.getChildAt(posizione - listView.getFirstVisiblePosition());
        assertNotNull("row " + posizione + " is not shown", riga);
        return riga;
    }

    /** Taps the row at {@code posizione}, as the list does on a touch. */
    static void tocca(ListaIndovinelliActivity lista, int posizione) {
        ListView listView = lista.listaIndovinelli;
        // The item ID is read from the adapter so the click listener receives the same ID as a
        // real touch would give.
        listView.performItemClick(riga(lista, posizione), posizione, listView.getAdapter().getItemId(posizione));
    }

    static SchermataGiocoActivity apriIndovinello(ListaIndovinelliActivity lista, int posizione) {
        tocca(lista, posizione);
        return apri(lista, SchermataGiocoActivity.class);
    }

    /** Taps the letter button that shows {@code lettera}. */
    static void premi(SchermataGiocoActivity gioco, char lettera) {
        // Looks through the buttons named pulsanteLettera1 to pulsanteLettera9 and reads each
        // label from the TextView nested two LinearLayouts deep. It clicks the first button whose
        // label matches and fails if none does.
        for (int i = 1; i <= 9; i++) {
            View pulsante = gioco.findViewById(gioco.getResources().getIdentifier("pulsanteLettera" + i, "id", gioco.getPackageName()));
            TextView testo = (TextView) ((LinearLayout) ((LinearLayout) pulsante).getChildAt(0)).getChildAt(0);
            if (testo.getText().toString().equals(String.valueOf(lettera))) {
                pulsante.performClick();
                return;
            }
        }
        throw new AssertionError("no button shows " + lettera);
    }

    static void scrivi(SchermataGiocoActivity gioco, String lettere) {
        for (char c : lettere.toCharArray()) {
            premi(gioco, c);
        }
    }

    static void cancella(SchermataGiocoActivity gioco) {
        // Button 10 is the delete key.
        gioco.findViewById(R.id.pulsanteLettera10).performClick();
    }

    static String soluzione(SchermataGiocoActivity gioco) {
        return gioco.lblSoluzione.getText().toString();
    }

    static void connessione(boolean presente) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network means no connection. Otherwise a connected Wi-Fi network is set, which
        // passes the type check in PhoneUtilities.ConnectionEnabled.
        if (!presente) {
            shadowOf(cm).setActiveNetworkInfo(null);
        } else {
            shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                    android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        }
    }
}
