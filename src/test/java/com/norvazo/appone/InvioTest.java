/*
 * Tests the Scrivi button and the submission form. The button is expected only to show the
 * "feature disabled" toast and to start nothing. FragmentInvio, started for a result, must show
 * the first entry of the section, hint and length arrays. Back on it must cancel and leave the
 * contributo preference at 0.
 */
package com.norvazo.appone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import Gestori.GestorePreferenze;

import com.norvazo.appone.Fragments.FragmentInvio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Writing a riddle, and the submission form. */
@RunWith(RobolectricTestRunner.class)
public class InvioTest {

    @Test
    public void scriviDiceCheLaFunzioneEDisattivata() {
        MainActivity main = Giocatore.avvia();
        main.findViewById(R.id.pulsanteScrivi).performClick();
        assertEquals(main.getString(R.string.funzione_disattivata), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void ilModuloMostraLaPrimaSezioneEIndietroLoAnnulla() {
        MainActivity main = Giocatore.avvia();
        // Starting the form for a result from main queues the intent that Giocatore.apri reads,
        // and lets indietro return the result to main.
        main.startActivityForResult(new Intent(main, FragmentInvio.class), 2);
        FragmentInvio invio = Giocatore.apri(main, FragmentInvio.class);

        assertEquals(main.getResources().getStringArray(R.array.sezioniIndovinello)[0],
                ((TextView) invio.findViewById(R.id.lblSezioneFragment)).getText().toString());
        EditText campo = invio.findViewById(R.id.txtSezioneFragment);
        assertEquals(main.getResources().getStringArray(R.array.aiutoSezioni)[0], campo.getHint().toString());
        // The first input filter is expected to be a LengthFilter whose limit is the first entry
        // of lunghezzaCampi.
        assertEquals(main.getResources().getIntArray(R.array.lunghezzaCampi)[0],
                ((InputFilter.LengthFilter) campo.getFilters()[0]).getMax());

        Giocatore.indietro(main, invio);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(invio).getResultCode());
        assertEquals(0, GestorePreferenze.OttieniValore("contributo"));
    }
}
