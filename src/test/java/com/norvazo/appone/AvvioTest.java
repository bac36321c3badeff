/*
 * Robolectric tests of the first start and of how the riddle database is loaded and updated. Each
 * test starts MainActivity through Giocatore, which waits until the loading panel is gone. It then
 * compares DatabaseHelper.EstraiQuantita counts with the number of non-empty lines in the
 * Indovinelli.lst asset. The tests cover a fresh install, a load cut short before the version
 * preference was stored, and a database one version behind the resource value. In that last case
 * the rows are reread from the file while the player's progress columns are expected to survive.
 */
package com.norvazo.appone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import BrivoRo.Indovinello;
import Database.DatabaseHelper;
import Gestori.GestoreFont;
import Gestori.GestorePreferenze;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/** The start, and the database update. */
@RunWith(RobolectricTestRunner.class)
public class AvvioTest {

    /**
     * Gives the number of riddles a complete load should leave. For example, three riddle lines
     * plus a trailing blank line give 3.
     */
    private static int righeDelFile() throws Exception {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                RuntimeEnvironment.getApplication().getAssets().open("Indovinelli.lst"), StandardCharsets.UTF_8))) {
            // Empty lines are filtered out so that a final newline or a spacer line does not raise
            // the expected row count.
            return (int) reader.lines().filter(l -> !l.isEmpty()).count();
        }
    }

    @Test
    public void ilPrimoAvvioCaricaTuttoEMostraLeNovitaUnaVolta() throws Exception {
        MainActivity main = Giocatore.avvia();

        // The count taken with an empty condition must match the whole file, while the solved and
        // favourite counts must both be zero on a new install.
        assertEquals(righeDelFile(), DatabaseHelper.EstraiQuantita(""));
        assertEquals(0, DatabaseHelper.EstraiQuantita(main.getString(R.string.WHERE_CONDITION_RISOLTI)));
        assertEquals(0, DatabaseHelper.EstraiQuantita(main.getString(R.string.WHERE_CONDITION_PREFERITI)));
        assertTrue(GestoreFont.MioFont != null);
        // The update-notes dialog is the latest alert dialog, and its title is compared with a
        // literal string.
        AlertDialog novita = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(novita.isShowing());
        assertEquals("Aggiornamenti", shadowOf(novita).getTitle());

        // With loading finished, Back on the main screen finishes the activity.
        Giocatore.premiIndietro(main);
        assertTrue(main.isFinishing());

        MainActivity dopo = Giocatore.avvia();
        // The latest dialog is still the instance from the first start, so the second start showed
        // no new notes dialog.
        assertSame(novita, ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, dopo.findViewById(R.id.pulsanteGioca).getVisibility());
    }

    @Test
    public void unCaricamentoInterrottoRiprendeEIndietroNeAspettaLaFine() throws Exception {
        MainActivity prima = Giocatore.avvia();
        // A run stopped before its loading thread wrote the last row and stored the version.
        GestorePreferenze.RimuoviValore("VERSIONE_DB");
        // Opens the app's database file directly and deletes the row with the highest ID, leaving
        // the table one riddle short of the file.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(prima.getDatabasePath(prima.getString(R.string.DATABASE_NAME)).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("DELETE FROM Indovinelli WHERE ID = (SELECT MAX(ID) FROM Indovinelli)");
        db.close();
        // Built with create() only and not waited on with Giocatore.attendi, so the resumed load
        // is still running when Back is pressed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();

        Giocatore.premiIndietro(main);
        // Back must not finish the activity while loading is running, and the loading panel stays
        // visible.
        assertFalse(main.isFinishing());
        assertEquals(View.VISIBLE, main.caricamento.getVisibility());

        Giocatore.attendi(main);
        // After the wait the count equals the file again, which shows that the missing row was
        // loaded.
        assertEquals(righeDelFile(), DatabaseHelper.EstraiQuantita(""));
        Giocatore.premiIndietro(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void unaVersioneNuovaRileggeIlFileEConservaIProgressi() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Recreates the database an older install would have left, using the app's own
        // TABLE_CREATION statement. It holds one riddle with old title and text plus progress:
        // solved, medal 2, favourite and creator Piero.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(context.getString(R.string.DATABASE_NAME)), null);
        db.execSQL(context.getString(R.string.TABLE_CREATION));
        ContentValues vecchio = new ContentValues();
        vecchio.put("ID", 1);
        vecchio.put("TITOLO", "Vecchio titolo");
        vecchio.put("TESTO", "Vecchio testo");
        vecchio.put("RISPOSTA", "SEDIA");
        vecchio.put("SPIEGAZIONE", "");
        vecchio.put("CREATORE", "Piero");
        vecchio.put("RISOLTO", 1);
        vecchio.put("MEDAGLIA", 2);
        vecchio.put("PREFERITO", 1);
        db.insert("Indovinelli", null, vecchio);
        // The version is one below the resource value and is written both into the SQLite file and
        // into the preferences, so the start treats the data as outdated.
        int versionePrecedente = context.getResources().getInteger(R.integer.VERSIONE_DB) - 1;
        db.setVersion(versionePrecedente);
        db.close();
        // The preference store is initialised with the context before the old version is written
        // into it.
        GestorePreferenze.Inizializza(context);
        GestorePreferenze.InserisciValore("VERSIONE_DB", versionePrecedente);

        Giocatore.avvia();

        // An outdated database makes the update dialog show again.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(righeDelFile(), DatabaseHelper.EstraiQuantita(""));
        Indovinello primo = DatabaseHelper.EstraiIndovinelloConID(1);
        // Title and text must now come from the file, while the solved flag, the medal, the
        // creator and the favourite flag must keep the old row's values.
        assertEquals("La seduta", primo.Titolo());
        assertNotEquals("Vecchio testo", primo.Testo());
        assertTrue(primo.Risolto());
        assertEquals(2, primo.Medaglia());
        assertEquals("Piero", primo.Creatore());
        assertTrue(primo.Preferito());
        assertEquals("Giulia", DatabaseHelper.EstraiIndovinelloConID(2).Creatore());
    }
}
