/*
 * Tests ads and achievements, with the network switched on and off through Giocatore.connessione.
 * ritorno opens the first riddle, comes back, and reports whether a new dialog titled with the
 * interstitial string was shown and is still showing. carrieraConRete sets the static return
 * counter GestorePreferenze.schermateViste to 1 first, so the expected pattern starts from a known
 * count. The achievements test reads the unlocked IDs from the intent the button starts.
 */
package com.norvazo.appone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import Gestori.GestorePreferenze;

import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Ads and achievements, and the rule of the interstitial. */
@RunWith(RobolectricTestRunner.class)
public class ServiziTest {

    /** Opens the first riddle and comes back; true when that return showed the interstitial. */
    private static boolean ritorno(ListaIndovinelliActivity lista) {
        // Counts the dialogs shown so far so that a new one can be told apart. A return that adds
        // none reports false.
        int prima = ShadowDialog.getShownDialogs().size();
        Giocatore.indietro(lista, Giocatore.apriIndovinello(lista, 0));
        List<Dialog> mostrati = ShadowDialog.getShownDialogs();
        if (mostrati.size() == prima) {
            return false;
        }
        Dialog annuncio = mostrati.get(mostrati.size() - 1);
        assertEquals(lista.getString(R.string.ADMOB_INTERSTITIAL), shadowOf(annuncio).getTitle());
        return annuncio.isShowing();
    }

    /** The career list with a connection, in a fresh process whose return count starts at 1. */
    private static ListaIndovinelliActivity carrieraConRete() {
        Giocatore.connessione(true);
        // The counter is static and is set directly. Starting from 1, the third return is the
        // first to show the interstitial.
        GestorePreferenze.schermateViste = 1;
        return Giocatore.apriCarriera(Giocatore.avvia());
    }

    private static View rigaBanner(ListaIndovinelliActivity lista) {
        return (View) lista.findViewById(R.id.bannerView).getParent();
    }

    @Test
    public void conLaConnessioneIlBannerCaricaEOgniTerzoRitornoMostraLInterstitial() {
        ListaIndovinelliActivity lista = carrieraConRete();

        assertEquals(View.VISIBLE, rigaBanner(lista).getVisibility());
        assertNotNull(lista.mAdRequest);
        // The spacer weight is 0.03 when the banner row is shown and 0.05 when it is hidden
        // offline.
        assertEquals(0.03f, ((LinearLayout.LayoutParams) lista.spaziatore.getLayoutParams()).weight, 0f);
        assertFalse(ritorno(lista));
        assertFalse(ritorno(lista));
        assertTrue(ritorno(lista));

        Giocatore.connessione(false);
        ListaIndovinelliActivity senzaRete = Giocatore.apriCarriera(Giocatore.avvia());
        assertEquals(View.GONE, rigaBanner(senzaRete).getVisibility());
        assertNull(senzaRete.mAdRequest);
        assertEquals(0.05f, ((LinearLayout.LayoutParams) senzaRete.spaziatore.getLayoutParams()).weight, 0f);
    }

    @Test
    public void lInterstitialDovutoAspettaCheSiaCaricoETorniLaRete() {
        ListaIndovinelliActivity lista = carrieraConRete();
        ritorno(lista);
        ritorno(lista);
        assertTrue(ritorno(lista));
        Dialog annuncio = ShadowDialog.getLatestDialog();

        // Still open, so not loaded again: the sixth return waits for it.
        assertFalse(ritorno(lista));
        assertFalse(ritorno(lista));
        assertFalse(ritorno(lista));
        // Once the first interstitial is dismissed, the next return, the seventh, shows one again.
        annuncio.dismiss();
        assertTrue(ritorno(lista));
        ShadowDialog.getLatestDialog().dismiss();

        // Offline the count stops where an interstitial is due, and it shows once the network is back.
        Giocatore.connessione(false);
        ritorno(lista);
        assertFalse(ritorno(lista));
        assertFalse(ritorno(lista));
        Giocatore.connessione(true);
        // The first return after the network comes back shows the interstitial that was due.
        assertTrue(ritorno(lista));
    }

    @Test
    public void gliAchievementsSbloccanoQuelliGuadagnatiESenzaReteAvvisano() {
        Giocatore.connessione(true);
        MainActivity main = Giocatore.avvia();
        // Two solved riddles with medal 1 and one favourite should unlock primi_passi and mi_piace
        // but not corsa_oro, eta_del_ferro or dai_un_contributo.
        Giocatore.segna(main, R.string.FIELD_RISOLTO, 1, 1, 2);
        Giocatore.segna(main, R.string.FIELD_MEDAGLIA, 1, 1, 2);
        Giocatore.segna(main, R.string.FIELD_PREFERITO, 1, 3);

        main.findViewById(R.id.pulsanteAchievements).performClick();
        Intent achievements = shadowOf(main).getNextStartedActivity();
        // The unlocked IDs are read from the EXTRA_UNLOCKED list in the intent that the
        // achievements button started.
        List<String> sbloccati = achievements.getStringArrayListExtra(Games.Achievements.EXTRA_UNLOCKED);
        assertTrue(sbloccati.contains(main.getString(R.string.achievement_primi_passi)));
        assertTrue(sbloccati.contains(main.getString(R.string.achievement_mi_piace)));
        assertFalse(sbloccati.contains(main.getString(R.string.achievement_corsa_oro)));
        assertFalse(sbloccati.contains(main.getString(R.string.achievement_eta_del_ferro)));
        assertFalse(sbloccati.contains(main.getString(R.string.achievement_dai_un_contributo)));

        Giocatore.connessione(false);
        // Offline, the button shows the NO_INTERNET toast and starts nothing.
        main.findViewById(R.id.pulsanteAchievements).performClick();
        assertEquals(main.getString(R.string.NO_INTERNET), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
