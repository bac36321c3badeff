/*
 * Tests ListaIndovinelliActivity in its career and favourites modes, opened from MainActivity
 * through Giocatore. Rows are read after scrolling, and locking is judged by which of two panels
 * is shown. The career list holds every riddle in ID order, and only the run of solved riddles
 * from the start plus the next one are open. The favourites list holds only favourites, all open.
 * A row's heart button toggles the favourite flag and refreshes the list.
 */
package com.norvazo.appone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import Database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The career list, the favourites list and the heart of a row. */
@RunWith(RobolectricTestRunner.class)
public class ListaTest {

    private static String testo(View riga, int id) {
        return ((TextView) riga.findViewById(id)).getText().toString();
    }

    private static boolean bloccata(View riga) {
        // A row counts as locked when its lock panel is visible and its interactive panel is GONE.
        return riga.findViewById(R.id.pannelloBlocco).getVisibility() == View.VISIBLE
                && riga.findViewById(R.id.pannelloInterattivo).getVisibility() == View.GONE;
    }

    @Test
    public void laCarrieraMostraTuttoInOrdineEApreSoloIlPrimoIrrisolto() {
        MainActivity main = Giocatore.avvia();
        ListaIndovinelliActivity lista = Giocatore.apriCarriera(main);

        ListAdapter adapter = lista.listaIndovinelli.getAdapter();
        assertEquals(DatabaseHelper.EstraiQuantita(""), adapter.getCount());
        for (int i = 0; i < adapter.getCount(); i++) {
            // Item IDs run 1, 2, 3 and so on, so position i holds riddle i + 1.
            assertEquals(i + 1, adapter.getItemId(i));
        }
        assertNotNull(((ImageView) lista.findViewById(R.id.imgSottoTesto)).getDrawable());

        View prima = Giocatore.riga(lista, 0);
        assertEquals("#1", testo(prima, R.id.lblNumero));
        assertEquals("La seduta", testo(prima, R.id.lblTitolo));
        // The row text is a cut preview ending in three dots.
        assertEquals("Ha quattro gambe e uno schienale, eppure n...", testo(prima, R.id.lblTesto));
        assertFalse(bloccata(prima));
        assertTrue(bloccata(Giocatore.riga(lista, 1)));

        // Tapping a locked row must start no activity.
        Giocatore.tocca(lista, 1);
        assertNull(shadowOf(lista).getNextStartedActivity());

        SchermataGiocoActivity gioco = Giocatore.apriIndovinello(lista, 0);
        assertEquals(1, gioco.getIntent().getIntExtra("ID", 0));
    }

    @Test
    public void laCarrieraSbloccaSoloLaSerieDiRisoltiDallInizio() {
        MainActivity main = Giocatore.avvia();
        // With riddles 1, 2 and 4 solved, row 2 (riddle 3) is the first unsolved one and is open.
        // Row 3 (riddle 4) stays locked even though it is solved, because riddle 3 breaks the run.
        Giocatore.segna(main, R.string.FIELD_RISOLTO, 1, 1, 2, 4);
        ListaIndovinelliActivity lista = Giocatore.apriCarriera(main);

        assertFalse(bloccata(Giocatore.riga(lista, 2)));
        assertTrue(bloccata(Giocatore.riga(lista, 3)));
        Giocatore.tocca(lista, 3);
        assertNull(shadowOf(lista).getNextStartedActivity());
        assertEquals(3, Giocatore.apriIndovinello(lista, 2).getIntent().getIntExtra("ID", 0));
    }

    @Test
    public void iPreferitiMostranoSoloIPreferitiTuttiAperti() {
        MainActivity main = Giocatore.avvia();
        // With riddles 3 and 5 as favourites, the list has two rows with IDs 3 and 5, both open.
        Giocatore.segna(main, R.string.FIELD_PREFERITO, 1, 3, 5);
        ListaIndovinelliActivity lista = Giocatore.apriPreferiti(main);

        ListAdapter adapter = lista.listaIndovinelli.getAdapter();
        assertEquals(2, adapter.getCount());
        assertEquals(3, adapter.getItemId(0));
        assertEquals(5, adapter.getItemId(1));
        assertFalse(bloccata(Giocatore.riga(lista, 1)));
        assertEquals(5, Giocatore.apriIndovinello(lista, 1).getIntent().getIntExtra("ID", 0));
    }

    @Test
    public void ilCuoreDiUnaRigaCambiaIlPreferito() {
        MainActivity main = Giocatore.avvia();
        String preferiti = main.getString(R.string.WHERE_CONDITION_PREFERITI);
        ListaIndovinelliActivity carriera = Giocatore.apriCarriera(main);

        Giocatore.riga(carriera, 0).findViewById(R.id.btnListaPreferito).performClick();
        assertEquals(main.getString(R.string.AGGIUNTA_PREFERITO), ShadowToast.getTextOfLatestToast());
        assertEquals(1, DatabaseHelper.EstraiQuantita(preferiti));
        // The row is fetched again after the click to read its icon once it has been redrawn.
        assertEquals(R.drawable.icona_preferiti, shadowOf(((ImageView) Giocatore.riga(carriera, 0)
                .findViewById(R.id.btnListaPreferito)).getDrawable()).getCreatedFromResId());

        ListaIndovinelliActivity lista = Giocatore.apriPreferiti(main);
        assertEquals(1, lista.listaIndovinelli.getAdapter().getCount());
        // In the favourites list, removing the only favourite empties the adapter at once and
        // clears the flag in the database.
        Giocatore.riga(lista, 0).findViewById(R.id.btnListaPreferito).performClick();
        assertEquals(main.getString(R.string.RIMOZIONE_PREFERITO), ShadowToast.getTextOfLatestToast());
        assertEquals(0, lista.listaIndovinelli.getAdapter().getCount());
        assertEquals(0, DatabaseHelper.EstraiQuantita(preferiti));
    }
}
