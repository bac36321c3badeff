package com.norvazo.appone;

import Database.DatabaseHelper;

import Gestori.GestoreFont;
import Gestori.GestoreSezioni;

import BrivoRo.Indovinello;

import Utilities.TextUtilites;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Timer;

public class SchermataGiocoActivity extends Activity implements View.OnClickListener {
	
	private Indovinello indovinello;
		
	TextView 			lblTestoGioco, lblSoluzione, lblMostraNascondi, lblSpiegazione;
	RelativeLayout 		pannelloGioco, pannelloControlli;
	ImageButton 		btnPreferito;
	LinearLayout 		pannelloInterattivo;
	List<Character>		caratteriPulsanti;
	ImageView			imgTitolo, imgCreatore;
	Timer 				timerMedaglia;
	int 				secondiTrascorsi, indiceLettera;
	StringBuilder 		soluzione;
	private boolean   	aggiornaElenco = false, aiutaGiocatore = false, dismissable = false;
	int[]				idMedaglie = new int[] { R.drawable.icona_valutazione_no, R.drawable.icona_valutazione_oro, R.drawable.icona_valutazione_argento, R.drawable.icona_valutazione_bronzo };
	int 				medagliaAssegnata = 0;
	Animation 			shake;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gioco);
		
		// OTTIENE L'INDOVINELLO DAL DATABASE PASSANDO L'ID RICEVUTO DALL'ACTIVITY PRECEDENTE
		indovinello = DatabaseHelper.EstraiIndovinelloConID(getIntent().getExtras().getInt("ID"));
		
		if (indovinello != null) {
			
			// TITOLO INDOVINELLO
			imgTitolo = (ImageView) findViewById(R.id.imgTitolo);
			TextUtilites.ConvertiInImmagine(this, imgTitolo, indovinello.Titolo(), 0.75f);

			// CREATORE INDOVINELLO
			imgCreatore = (ImageView) findViewById(R.id.imgCreatore);
			if (!indovinello.Creatore().isEmpty())
				TextUtilites.ConvertiInImmagine(this, imgCreatore, "(di " + indovinello.Creatore() + ")", 0.75f);
			else
				TextUtilites.ConvertiInImmagine(this, imgCreatore, "(da Internet)", 0.75f);
			
			
			// TESTO INDOVINELLO
			lblTestoGioco = (TextView) findViewById(R.id.lblTestoGioco);
			lblTestoGioco.setTypeface(GestoreFont.MioFont);
			TextUtilites.AdattaDimensioneTesto(lblTestoGioco, indovinello.Testo(), indovinello.ID(), 3, 0.9f, true);

			// ALBERO DELLA SOLUZIONE
			lblSoluzione = (TextView) findViewById(R.id.lblSoluzione);
			lblSoluzione.setTypeface(GestoreFont.MioFont);
			GestisciSoluzione(indovinello.Risolto());
			
			// PANNELLO DI GIOCO
		    pannelloGioco = (RelativeLayout) findViewById(R.id.pannelloGioco);
		    
			// PANNELLO INTERATTIVO
			pannelloInterattivo = (LinearLayout) findViewById(R.id.pannelloInterattivo);
		    
			// PANNELLO DI CONTROLLO
		    pannelloControlli = (RelativeLayout) findViewById(R.id.pannelloControlli);
		    
			// GESTIONE SCHERMATA
			GestisciSchermata();
		}
		else
			ChiudiSchermata();
	}
	
	/**
	 * Rebuilds the answer row as one character per answer character, separated by single spaces,
	 * so answer character i sits at label index 2*i. Example: "CASA" shows as "_ _ _ _" at label
	 * indices 0, 2, 4, 6. Also resets the cursor, so calling it again restarts input.
	 */
	private void GestisciSoluzione(boolean risolvi) {
		
		int lunghezzaRisposta = indovinello.Risposta().length();
		// Answers longer than five characters reveal their first and last letters. The cursor then
		// starts at index 2, the second letter. Example: "ALBERO" shows "A _ _ _ _ O".
		aiutaGiocatore = (lunghezzaRisposta > 5);
		indiceLettera = ( (aiutaGiocatore) ? 2 : 0);
		
		String rispostaMostrata = "";
		for (int i = 0; i < lunghezzaRisposta; i++) {
			
			Character carattere = indovinello.Risposta().charAt(i);
			
			if (risolvi) { 
				// VISUALIZZO LA RISPOSTA CORRETTA
				if (i < lunghezzaRisposta - 1)
					rispostaMostrata += carattere + " ";
				else
					rispostaMostrata += carattere;
			} else { 
				// VISUALIZZO L'ALBERO DELLA SOLUZIONE
				if (aiutaGiocatore) { 
					// - MOSTRA PRIMA LETTERA E ULTIMA LETTERA
					// - MOSTRA LE SPAZIATURE
					// - NASCONDE LE LETTERE

					if ( (i == 0) || (carattere == ' ') ) 
						rispostaMostrata += carattere + " ";					
					else if (i == lunghezzaRisposta - 1) 
						rispostaMostrata += carattere;					
					else 
						rispostaMostrata += "_ ";

				} else { 
					// - NASCONDE TUTTE LE LETTERE ANCHE LA PRIMA E L'ULTIMA
					// - MOSTRA LE SPAZIATURE
					
					Character carattereNascosto = ( (carattere != ' ') ? '_' : ' ');
					
					if (i < lunghezzaRisposta - 1) 
						rispostaMostrata += carattereNascosto + " ";
					else
						rispostaMostrata += carattereNascosto;					
				}
			}
		}
		
		TextUtilites.AdattaDimensioneTesto(lblSoluzione, rispostaMostrata, indovinello.ID(), 4, 0.6f, false);
	}
	
	private void GestisciSchermata() {

		// VERIFICA SE LA RISPOSTA è STATA TROVATA
		if (!indovinello.Risolto()) {
			
			// AVVIO IL GIOCO
			pannelloGioco.setVisibility(View.VISIBLE);					// ATTIVA IL PANNELLO DI GIOCO
			pannelloInterattivo.setVisibility(View.GONE);				// DISATTIVA IL PANNELLO INTERATTIVO
			pannelloControlli.setVisibility(View.GONE);					// DISATTIVA IL PANNELLO DEI CONTROLLI

			// POPOLA I PULSANTI CON LE LETTERE DELL'INDOVINELLO IN MODO CASUALE
			PopolaListaCaratteri();

			// Each character goes on the button named pulsanteLettera1, 2 and so on, in shuffled
			// list order. These buttons are separate from pulsanteLettera10, which becomes the
			// delete key.
			for (int i = 0; i < caratteriPulsanti.size(); i++) {
				String buttonID = "pulsanteLettera" + (i + 1);
				int resID = getResources().getIdentifier(buttonID, "id", getPackageName());
				CustomViews.LinearLayout pulsanteLettera = (CustomViews.LinearLayout) findViewById(resID);
				pulsanteLettera.setBackgroundIds(new int[] {R.drawable.pulsante_lettera_normale, R.drawable.pulsante_lettera_premuto});
				pulsanteLettera.ImpostaPesiFigli(new float[] {0.9f}, new float [] {1.0f});
				
				LinearLayout contenitore = new LinearLayout(this);
				LinearLayout.LayoutParams parametriContenitore = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.9f);
				contenitore.setLayoutParams(parametriContenitore);
				
				TextView lettera = new TextView(this); 
				LinearLayout.LayoutParams parametriLettera = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				lettera.setLayoutParams(parametriLettera);				
				lettera.setTypeface(GestoreFont.MioFont);   
				lettera.setTextColor(Color.parseColor("#3A3A3A"));
				lettera.setGravity(Gravity.CENTER);

				// onClick reads the letter back as child 0 of child 0 of the button, so this
				// nesting must stay as it is.
				contenitore.addView(lettera);
				pulsanteLettera.addView(contenitore);
				pulsanteLettera.setOnClickListener(this);

				// adatta la dimensione del testo del pulsante
				TextUtilites.AdattaDimensioneTesto(lettera, String.valueOf(caratteriPulsanti.get(i)), 9999, 0, 0.45f, false);
			}
			
			// CREA IL PULSANTE DI CANCELLAZIONE
			CreaPulsanteCancellazione();
			
			// INIZIALIZZA L'ANIMAZIONE PER LA PAROLA SBAGLIATA
			shake = AnimationUtils.loadAnimation(this, R.anim.shake);
			
		} 
		else // PARTITA COMPLETATA 
		{
			
			// DISABILITA IL GIOCO E MOSTRA LE INFORMAZIONI EXTRA
			pannelloGioco.setVisibility(View.GONE);			   			// DISATTIVA IL PANNELLO DI GIOCO
			pannelloInterattivo.setVisibility(View.VISIBLE);			// ATTIVA IL PANNELLO INTERATTIVO
			pannelloControlli.setVisibility(View.VISIBLE);				// ATTIVA IL PANNELLO DEI CONTROLLI

			// VISUALIZZO MEDAGLIA OTTENUTA SOLO SE L'INDOVINELLO è STATO RISOLTO
			((ImageView) findViewById(R.id.imgMedagliaOttenuta)).setImageResource(idMedaglie[indovinello.Medaglia()]);

			// BOTTONE AGGIUNTA/RIMOZIONE PREFERITI
			btnPreferito = (ImageButton) findViewById(R.id.btnPreferito);
			btnPreferito.setOnClickListener(this);
			if (indovinello.Preferito()) // aggiorno l'immagine del bottone in base allo stato del preferito
				btnPreferito.setImageResource(R.drawable.icona_preferiti);
			else
				btnPreferito.setImageResource(R.drawable.icona_preferiti_no);
			
			// BOTTONE MOSTRA/NASCONDI
			lblMostraNascondi = (TextView) findViewById(R.id.lblMostraNascondi); 
			lblMostraNascondi.setTypeface(GestoreFont.MioFont);   
			TextUtilites.AdattaDimensioneTesto(lblMostraNascondi, getString(R.string.testo_mostra_nascondi), 9999, 1, 0.5f, false); // carico il testo fisso per far adattare la dimensione
			lblMostraNascondi.setOnClickListener(this);
			
			// BOTTONE MOSTRA SPIEGAZIONE
			lblSpiegazione = (TextView) findViewById(R.id.lblSpiegazione);
			lblSpiegazione.setTypeface(GestoreFont.MioFont);   						
			if (!indovinello.Spiegazione().isEmpty())
			{
				TextUtilites.AdattaDimensioneTesto(lblSpiegazione, getString(R.string.testo_mostra_spiegazione), 9999, 2, 0.5f, false); // carico il testo fisso per far adattare la dimensione
				lblSpiegazione.setOnClickListener(this);
			} 
			else
				((LinearLayout) lblSpiegazione.getParent().getParent()).setVisibility(View.GONE);
		}
	}

	private void PopolaListaCaratteri() {
		
		// aggiungo le lettere come testo dei pulsanti
		String risposta = indovinello.Risposta();
		
		// Revealed first and last letters get no button. Spaces are skipped and repeated letters
		// are added only once.
		int inizio = ( ( (aiutaGiocatore) ? 1 : 0) );
		int fine = ( ( (aiutaGiocatore) ? risposta.length() - 1 : risposta.length() ) );

		caratteriPulsanti = new ArrayList<Character> ();

		for (int i = inizio; i < fine; i++) {
			Character carattere = risposta.charAt(i);
			if (carattere != ' ')
				if (!caratteriPulsanti.contains(carattere))
					caratteriPulsanti.add(carattere);
		}

		// aggiungo lettere casuali fino ad arrivare a nove lettere totali	
		while (caratteriPulsanti.size() < 9) {
			Character carattereCasuale = (char) (new Random().nextInt(26) + 65); // restituisce la lettera maiuscola dell'alfabeto come char, 65 e 26 sono facilmente ricavabili dalla tabella ASCII
			if (!caratteriPulsanti.contains(carattereCasuale))
				caratteriPulsanti.add(carattereCasuale);
		}

		// scambio casuale delle lettere
		Collections.shuffle(caratteriPulsanti, new Random(System.nanoTime()));
	}
	
	private void CreaPulsanteCancellazione(){
		
		CustomViews.LinearLayout pulsanteCancella = (CustomViews.LinearLayout) findViewById(R.id.pulsanteLettera10);
		pulsanteCancella.setBackgroundIds(new int[] {R.drawable.pulsante_lettera_normale, R.drawable.pulsante_lettera_premuto});
		pulsanteCancella.ImpostaPesiFigli(new float[] {0.9f}, new float [] {1.0f});
		
		LinearLayout contenitore = new LinearLayout(this);
		LinearLayout.LayoutParams parametriContenitore = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.9f);
		contenitore.setLayoutParams(parametriContenitore);

		ImageView icona = new ImageView(this); 
		LinearLayout.LayoutParams parametriLettera = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		icona.setLayoutParams(parametriLettera);
		icona.setImageResource(R.drawable.icona_cancella);

		contenitore.addView(icona);
		pulsanteCancella.addView(contenitore);
		pulsanteCancella.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btnPreferito:
			// aggiunta ai preferiti	   
			int statoFuturo = ( (indovinello.Preferito()) ? 0 : 1);
			// The in-memory flag and the icon change only when the database write succeeds.
			if (DatabaseHelper.AggiornaDato(getString( R.string.FIELD_PREFERITO), statoFuturo, indovinello.ID())) {
				// se l'aggiornamento ha avuto successo
				indovinello.SetPreferito(statoFuturo);
				if (GestoreSezioni.InPreferiti()) // se sono nella pagina dei preferiti, si aggiorna l'elenco
					aggiornaElenco = true;
			    if (indovinello.Preferito()) // aggiorno l'immagine del bottone in base allo stato del preferito
			    	btnPreferito.setImageResource(R.drawable.icona_preferiti);
			    else
			    	btnPreferito.setImageResource(R.drawable.icona_preferiti_no);
				Toast.makeText(this,((statoFuturo > 0) ? getString(R.string.AGGIUNTA_PREFERITO) : getString(R.string.RIMOZIONE_PREFERITO)), Toast.LENGTH_SHORT).show();
			} else
				Toast.makeText(this, getString(R.string.ERRORE), Toast.LENGTH_SHORT).show();
			aggiornaElenco = true;
			break;

		case R.id.pulsanteLettera1: case R.id.pulsanteLettera2: case R.id.pulsanteLettera3: case R.id.pulsanteLettera4:
		case R.id.pulsanteLettera5: case R.id.pulsanteLettera6: case R.id.pulsanteLettera7: case R.id.pulsanteLettera8:
		case R.id.pulsanteLettera9:
			
			TextView lettera = (TextView) ((LinearLayout) ((CustomViews.LinearLayout) v).getChildAt(0)).getChildAt(0);

			// se nella risposta in questa posizione c'è uno spazio, lo salta
			if (indovinello.Risposta().charAt(indiceLettera / 2) == ' ')
				indiceLettera += 2;

			// The displayed text is copied because setCharAt needs a mutable buffer.
			soluzione = new StringBuilder(lblSoluzione.getText());
			soluzione.setCharAt(indiceLettera, lettera.getText().charAt(0));
			lblSoluzione.setText(soluzione);

			// The medal clock starts on the first letter press, not when the screen opens. It
			// counts on the Timer thread until the answer is right or the screen is destroyed.
			if (timerMedaglia == null) {
				timerMedaglia = new java.util.Timer(); 
				timerMedaglia.schedule( new java.util.TimerTask() { 
					@Override public void run() { secondiTrascorsi++; } 
				}, 1000, 1000);
				secondiTrascorsi = 0;
			}
			
			// The answer is checked only when every blank is filled. Both sides drop their spaces
			// first, so only the letters must match.
			if (lblSoluzione.getText().toString().indexOf('_') == -1) { // se non rimane nessuno spazio possiamo verificare
				String soluzioneMostrata = String.valueOf(lblSoluzione.getText()).replaceAll(" ", "");
				String soluzioneCorretta = indovinello.Risposta().replaceAll(" ", "");
				if (soluzioneCorretta.equals(soluzioneMostrata)) // se la soluzione risultasse corretta
					RispostaCorretta();
				else 						// altrimenti avvisiamo il giocatore con un'animazione
					RispostaSbagliata();
			} else { // altrimenti sposto il cursore
				// The cursor advances only while blanks remain. After a full but wrong answer,
				// RispostaSbagliata resets it instead.
				indiceLettera += 2;
			}
			break;

		case R.id.pulsanteLettera10:
			CancellaCarattere();
			break;
			
		case R.id.lblMostraNascondi:
			if (lblSoluzione.getText().toString().indexOf('_') != -1)
				GestisciSoluzione(true);
			else
				GestisciSoluzione(false);
			break;
			
		case R.id.lblSpiegazione:	
			MostraDialogSpiegazione();
			break;
		}
	}

	private void RispostaCorretta(){
		
		// MostraDialogMedaglia must run before the database writes, because it sets
		// medagliaAssegnata. The medal is saved only if the solved flag was saved.
		timerMedaglia.cancel();
		MostraDialogMedaglia();
		
		// l'indovinello è stato completato con successo
		if (DatabaseHelper.AggiornaDato(getString(R.string.FIELD_RISOLTO), 1, indovinello.ID())) {
			// se l'aggiornamento ha avuto successo
			indovinello.SetRisolto(1);
			
			// assegnamo una medaglia in base al tempo impiegato
			if (DatabaseHelper.AggiornaDato(getString(R.string.FIELD_MEDAGLIA), medagliaAssegnata, indovinello.ID())) { 
				// se l'aggiornamento ha avuto successo
				indovinello.SetMedaglia(medagliaAssegnata);
			}
		}
		
		// This asks the calling screen to refresh its list even if the database writes failed.
		aggiornaElenco = true;
	}
	
	private void MostraDialogMedaglia() {
		
		// 1 PASSO: CREO IL DIALOG
		Dialog dialog = new Dialog(this) {

			@Override
			public boolean dispatchTouchEvent(MotionEvent ev) {
				// Touches are ignored until the 1250 ms runnable sets dismissable. A touch after
				// that closes the dialog and calls GestisciSchermata, which shows the completed
				// panels only if Risolto() is now true. Returning false passes the touch to no
				// view.
				if (dismissable) {
					GestisciSchermata();
					dismiss();
				}
				return false;
			}	
		};
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_medaglia);
        dialog.setCancelable(false);
		  	
		// 2 PASSO: ASSEGNO LA MEDAGLIA
		if (secondiTrascorsi <= 60) 
			medagliaAssegnata = 1;
		else if ( (secondiTrascorsi > 60) && (secondiTrascorsi <= 120) )
			medagliaAssegnata = 2;
		else
			medagliaAssegnata = 3;
		
		// 3 PASSO: AGGIORNO LA MEDAGLIA DOPO UN BREVE RITARDO (PERMETTENDO ALL'ANIMAZIONE DI FINIRE)
		final ImageView imgMedaglia = (ImageView) dialog.findViewById(R.id.imgMedaglia);
		// The medal image is swapped at 750 ms, before the instructions show up at 1250 ms.
		imgMedaglia.postDelayed(new Runnable() {
			@Override
			public void run() {
				imgMedaglia.setImageResource(idMedaglie[medagliaAssegnata]);
			}
		}, 750);
		
		final ImageView imgIstruzioni = (ImageView) dialog.findViewById(R.id.imgIstruzioni);
		
		imgIstruzioni.postDelayed(new Runnable() {
			@Override
			public void run() {
				imgIstruzioni.setVisibility(View.VISIBLE);
				dismissable = true;
			}
		}, 1250);
		
		dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		dialog.show();
	}
	
	private void RispostaSbagliata() {
		findViewById(R.id.contenitoreSchermata).startAnimation(shake);
		// Redraws the blanks and sends the cursor back to its starting index, so a wrong answer
		// clears all input.
		GestisciSoluzione(indovinello.Risolto());
	}
	
	private void CancellaCarattere() {
		// In hint mode the first letter is fixed, so deleting stops at index 2.
		int minorePosizione = ( ( (aiutaGiocatore) ? 2 : 0) );

		if (indiceLettera - 2 >= minorePosizione) {
			indiceLettera -= 2;
			// se nella risposta in questa posizione c'è uno spazio, lo salta
			if (indovinello.Risposta().charAt(indiceLettera / 2) == ' ')
				indiceLettera -= 2;

			soluzione = new StringBuilder(lblSoluzione.getText());
			soluzione.setCharAt(indiceLettera, '_');
			lblSoluzione.setText(soluzione);
		}
	}

	private void MostraDialogSpiegazione() {
		
		new AlertDialog.Builder(this)
		.setTitle("Spiegazione")
		.setMessage(indovinello.Spiegazione())
		.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		})
		.show();
	}
	
	private void ChiudiSchermata() {

		// RESULT_OK tells the caller to reload its list. If the riddle is not found, onCreate
		// closes with RESULT_CANCELED, because nothing has set the flag.
		setResult( ( (aggiornaElenco) ? RESULT_OK : RESULT_CANCELED) );		
		finish();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			// setResult runs before finish, so the result is already set when super handles the
			// back key.
			ChiudiSchermata();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The medal clock stops with the screen, solved or not.
		if (timerMedaglia != null)
			timerMedaglia.cancel();
		super.onDestroy();
	}
}
