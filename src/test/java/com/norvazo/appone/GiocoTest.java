/*
 * Tests SchermataGiocoActivity, opened either through the career list or built directly with an ID
 * extra. Letters are typed through Giocatore, and the solution label, DatabaseHelper fields,
 * dialogs and panels are checked after each step. The solution shows one slot per letter separated
 * by spaces, with underscores for empty slots, and a wrong full answer clears the slots. The medal
 * is set by the seconds since the first letter: up to 60 gives 1, up to 120 gives 2, and more
 * gives 3. Leaving the screen is checked to cancel timerMedaglia.
 */
package com.norvazo.appone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import BrivoRo.Indovinello;
import Database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.TimerTask;

/** Solving a riddle, a solved riddle, and the rules of the game screen. */
@RunWith(RobolectricTestRunner.class)
public class GiocoTest {

    private static int immagine(Activity activity, int id) {
        // Returns the resource ID the image's drawable was created from, so it can be compared
        // with R.drawable constants.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static boolean visibile(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Builds the screen for riddle {@code id} as the list starts it. */
    private static ActivityController<SchermataGiocoActivity> schermata(MainActivity main, int id) {
        return Robolectric.buildActivity(SchermataGiocoActivity.class,
                new Intent(main, SchermataGiocoActivity.class).putExtra("ID", id));
    }

    /** Opens riddle {@code id} as the list does. */
    private static SchermataGiocoActivity apri(MainActivity main, int id) {
        // setup() runs the activity through resume, and the idle lets work posted during layout
        // run before any check.
        SchermataGiocoActivity gioco = schermata(main, id).setup().get();
        Giocatore.inattivo();
        return gioco;
    }

    @Test
    public void risolvereUnIndovinelloDaLaMedagliaESbloccaIlSeguente() {
        MainActivity main = Giocatore.avvia();
        ListaIndovinelliActivity lista = Giocatore.apriCarriera(main);
        SchermataGiocoActivity gioco = Giocatore.apriIndovinello(lista, 0);

        assertNotNull(((ImageView) gioco.findViewById(R.id.imgTitolo)).getDrawable());
        assertNotNull(((ImageView) gioco.findViewById(R.id.imgCreatore)).getDrawable());
        assertEquals(DatabaseHelper.EstraiIndovinelloConID(1).Testo(), gioco.lblTestoGioco.getText().toString());
        assertTrue(gioco.lblTestoGioco.getMeasuredHeight() > 0);
        // The riddle text's size is expected to equal the label's measured height, within half a
        // pixel.
        assertEquals(gioco.lblTestoGioco.getMeasuredHeight(), gioco.lblTestoGioco.getTextSize(), 0.5f);
        assertEquals("_ _ _ _ _", Giocatore.soluzione(gioco));
        assertTrue(visibile(gioco, R.id.pannelloGioco));
        assertFalse(visibile(gioco, R.id.pannelloInterattivo));

        Giocatore.scrivi(gioco, "SED");
        // S, E and D are typed and then one delete removes D, leaving two filled slots.
        Giocatore.cancella(gioco);
        assertEquals("S E _ _ _", Giocatore.soluzione(gioco));
        Giocatore.scrivi(gioco, "AID");
        assertNotNull(gioco.findViewById(R.id.contenitoreSchermata).getAnimation());
        assertEquals("_ _ _ _ _", Giocatore.soluzione(gioco));

        // The correct answer given right after the first letter saves the riddle as solved with
        // medal 1 and opens the medal dialog.
        Giocatore.scrivi(gioco, "SEDIA");
        Dialog medaglia = ShadowDialog.getLatestDialog();
        assertTrue(medaglia.isShowing());
        Indovinello risolto = DatabaseHelper.EstraiIndovinelloConID(1);
        assertTrue(risolto.Risolto());
        assertEquals(1, risolto.Medaglia());

        // After 1300 ms of looper time the dialog shows the gold image and the instructions. A
        // touch closes it, and the solved panel then replaces the game panel.
        Giocatore.aspetta(1300);
        assertEquals(R.drawable.icona_valutazione_oro,
                shadowOf(((ImageView) medaglia.findViewById(R.id.imgMedaglia)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, medaglia.findViewById(R.id.imgIstruzioni).getVisibility());
        medaglia.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(medaglia.isShowing());
        assertTrue(visibile(gioco, R.id.pannelloInterattivo));
        assertFalse(visibile(gioco, R.id.pannelloGioco));

        Giocatore.indietro(lista, gioco);
        // The game screen reports RESULT_OK, one riddle counts as solved, and row 1 now opens
        // riddle 2.
        assertEquals(Activity.RESULT_OK, shadowOf(gioco).getResultCode());
        assertEquals(1, DatabaseHelper.EstraiQuantita(main.getString(R.string.WHERE_CONDITION_RISOLTI)));
        assertEquals(2, Giocatore.apriIndovinello(lista, 1).getIntent().getIntExtra("ID", 0));
    }

    @Test
    public void unIndovinelloRisoltoMostraMedagliaSoluzioneESpiegazione() {
        MainActivity main = Giocatore.avvia();
        // Riddles 1 and 2 are marked solved before the list is built, and riddle 1 gets medal 2,
        // so row 0 opens in the solved state.
        Giocatore.segna(main, R.string.FIELD_RISOLTO, 1, 1, 2);
        Giocatore.segna(main, R.string.FIELD_MEDAGLIA, 2, 1);
        ListaIndovinelliActivity lista = Giocatore.apriCarriera(main);
        SchermataGiocoActivity gioco = Giocatore.apriIndovinello(lista, 0);

        assertFalse(visibile(gioco, R.id.pannelloGioco));
        assertEquals(R.drawable.icona_valutazione_argento, immagine(gioco, R.id.imgMedagliaOttenuta));
        assertEquals("S E D I A", Giocatore.soluzione(gioco));
        // The show/hide label hides the solution on the first click and shows it again on the
        // second.
        gioco.findViewById(R.id.lblMostraNascondi).performClick();
        Giocatore.inattivo();
        assertEquals("_ _ _ _ _", Giocatore.soluzione(gioco));
        gioco.findViewById(R.id.lblMostraNascondi).performClick();
        Giocatore.inattivo();
        assertEquals("S E D I A", Giocatore.soluzione(gioco));

        // The favourite button shows a toast, switches the icon and saves the flag in the
        // database.
        gioco.findViewById(R.id.btnPreferito).performClick();
        assertEquals(main.getString(R.string.AGGIUNTA_PREFERITO), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.icona_preferiti, immagine(gioco, R.id.btnPreferito));
        assertTrue(DatabaseHelper.EstraiIndovinelloConID(1).Preferito());

        gioco.findViewById(R.id.lblSpiegazione).performClick();
        AlertDialog spiegazione = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(DatabaseHelper.EstraiIndovinelloConID(1).Spiegazione(), shadowOf(spiegazione).getMessage().toString());

        Giocatore.indietro(lista, gioco);
        SchermataGiocoActivity senzaSpiegazione = Giocatore.apriIndovinello(lista, 1);
        View lblSpiegazione = senzaSpiegazione.findViewById(R.id.lblSpiegazione);
        // Riddle 2 is expected to have no explanation, so the row holding the label, two parents
        // up, is GONE and the label is not shown.
        assertEquals(View.GONE, ((View) lblSpiegazione.getParent().getParent()).getVisibility());
        assertFalse(lblSpiegazione.isShown());
    }

    @Test
    public void lasciareUnIndovinelloFermaIlCronometro() {
        MainActivity main = Giocatore.avvia();
        // The controller is kept so the test can take the activity through pause, stop and destroy
        // itself.
        ActivityController<SchermataGiocoActivity> schermata = schermata(main, 1).setup();
        SchermataGiocoActivity gioco = schermata.get();
        Giocatore.premi(gioco, 'S');

        Giocatore.premiIndietro(gioco);
        schermata.pause().stop().destroy();
        // A cancelled Timer throws IllegalStateException on schedule, so this proves that leaving
        // the screen cancelled timerMedaglia.
        assertThrows(IllegalStateException.class, () -> gioco.timerMedaglia.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    @Test
    public void laMedagliaDipendeDaiSecondiDallaPrimaLettera() {
        MainActivity main = Giocatore.avvia();
        // Each case holds a riddle ID, the seconds since the first letter and the expected medal.
        // 60 seconds still gives 1 and 61 gives 2; 120 still gives 2 and 121 gives 3.
        int[][] casi = {{1, 60, 1}, {3, 61, 2}, {6, 120, 2}, {7, 121, 3}};
        for (int[] caso : casi) {
            SchermataGiocoActivity gioco = apri(main, caso[0]);
            String risposta = DatabaseHelper.EstraiIndovinelloConID(caso[0]).Risposta();
            Giocatore.premi(gioco, risposta.charAt(0));
            // The timer is cancelled so it cannot change secondiTrascorsi after the value is set
            // by hand, and the rest of the answer is then typed.
            gioco.timerMedaglia.cancel();
            gioco.secondiTrascorsi = caso[1];
            Giocatore.scrivi(gioco, risposta.substring(1));
            assertEquals(caso[2], DatabaseHelper.EstraiIndovinelloConID(caso[0]).Medaglia());
        }
    }

    @Test
    public void leRisposteLungheMostranoPrimaEUltimaESaltanoGliSpazi() {
        MainActivity main = Giocatore.avvia();
        SchermataGiocoActivity gioco = apri(main, 4);
        // Riddle 4 has a two-word answer, so its first and last letters are filled in from the
        // start and the gap between the words is kept empty.
        assertEquals("L _ _ _   _ _ _ _ A", Giocatore.soluzione(gioco));

        // UNAP fills the slots after L, skips over the word gap, and leaves the preset final A in
        // place.
        Giocatore.scrivi(gioco, "UNAP");
        assertEquals("L U N A   P _ _ _ A", Giocatore.soluzione(gioco));
        // Two deletes remove P and then A, going back over the gap.
        Giocatore.cancella(gioco);
        Giocatore.cancella(gioco);
        assertEquals("L U N _   _ _ _ _ A", Giocatore.soluzione(gioco));
        Giocatore.scrivi(gioco, "APIEN");
        assertTrue(DatabaseHelper.EstraiIndovinelloConID(4).Risolto());
    }

    @Test
    public void cancellareSiFermaAllaPrimaLetteraDaScrivere() {
        MainActivity main = Giocatore.avvia();
        SchermataGiocoActivity lunga = apri(main, 5);
        // Riddle 5 starts with C and E shown. A delete before any typing changes nothing, and
        // after H two deletes stop at the H slot without removing C.
        Giocatore.cancella(lunga);
        assertEquals("C _ _ _ _ E", Giocatore.soluzione(lunga));
        Giocatore.premi(lunga, 'H');
        Giocatore.cancella(lunga);
        Giocatore.cancella(lunga);
        Giocatore.premi(lunga, 'H');
        assertEquals("C H _ _ _ E", Giocatore.soluzione(lunga));

        SchermataGiocoActivity corta = apri(main, 7);
        // Riddle 7 has nothing filled in, so deletes stop at the first slot and a letter typed
        // after them lands there.
        Giocatore.cancella(corta);
        Giocatore.premi(corta, 'B');
        Giocatore.cancella(corta);
        Giocatore.cancella(corta);
        Giocatore.premi(corta, 'U');
        assertEquals("U _ _ _", Giocatore.soluzione(corta));
    }
}
