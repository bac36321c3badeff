/*
 * Shows the riddle list for the section stored in GestoreSezioni.sezioneAttuale: the career
 * section lists every riddle and locks the later ones, and the favourites section lists only rows
 * that match the favourites condition. onCreate picks the title and the query condition and sets
 * up the ads, then fills the subtitle and the list. Each return from SchermataGiocoActivity runs
 * the ad logic again and, on RESULT_OK, reloads both from DatabaseHelper. ultimoRisolto, computed
 * by TrovaUltimoRisolto, drives both the click rule here and the lock display in
 * ListaIndovinelliAdapter.
 */
package com.norvazo.appone;

import Database.DatabaseHelper;

import Gestori.GestorePreferenze;
import Gestori.GestoreSezioni;

import BrivoRo.Indovinello;

import Utilities.PhoneUtilities;
import Utilities.TextUtilites;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class ListaIndovinelliActivity extends Activity {
	
	AdView mAdView;
	AdRequest mAdRequest;
	InterstitialAd mInterstitialAd;
	
	/**
	 * Query condition for DatabaseHelper.EstraiListaIndovinelli; onCreate sets it from the current
	 * section, and every later reload reuses it.
	 */
	String condizioneWhere = "";
	private final int REQUEST_CODE = 1;
	
	List<Indovinello> datiIndovinelli;
	LinearLayout spaziatore;
	ListView listaIndovinelli;
	ImageView titoloSezione;
	private static ImageView imgSottoTesto;
	
	Intent collegamento;
	
	/**
	 * Index of the last riddle in the unbroken run of solved riddles at the head of the list, or
	 * -1 when the first riddle is unsolved.
	 */
	int ultimoRisolto; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lista_indovinelli);
		
		titoloSezione = (ImageView)findViewById(R.id.titoloSezione);
		imgSottoTesto = (ImageView)findViewById(R.id.imgSottoTesto);
		listaIndovinelli = (ListView)findViewById(R.id.listaIndovinelli);
		
		switch(GestoreSezioni.sezioneAttuale){
		case CARRIERA:
			titoloSezione.setImageResource(R.drawable.testo_carriera);
			condizioneWhere = "";
			break;
			
		case PREFERITI:
			titoloSezione.setImageResource(R.drawable.testo_preferiti);
			condizioneWhere =getString(R.string.WHERE_CONDITION_PREFERITI);
			break;
		}
		spaziatore = (LinearLayout)findViewById(R.id.spaziatore);
		
		mAdView = (AdView)findViewById(R.id.bannerView);
		// Passing false lets the first setup load the banner and interstitial without showing or
		// counting an interstitial.
		GestisciPubblicita(false);
		
        AggiornaSottoTesto();
        AggiornaDatiLista();
	}
	
	/**
	 * Si occupa di aggiornare il testo mostrato sotto il titolo
	 */
	public void AggiornaSottoTesto(){
		String strSottoTesto = "";
		int quantiRisolti = 0, quantiPrefriti = 0, quantiIndovinelli = 0;
		
		switch(GestoreSezioni.sezioneAttuale){
		case CARRIERA:
			quantiRisolti = DatabaseHelper.EstraiQuantita(getString(R.string.WHERE_CONDITION_RISOLTI));
			quantiIndovinelli = DatabaseHelper.EstraiQuantita("");
			// For example, 12 solved out of 40 gives "Risolti: 12/40", and the count for the empty
			// condition is the denominator; the string is then drawn into imgSottoTesto as an
			// image.
			strSottoTesto = "Risolti: " + String.valueOf(quantiRisolti) + "/" + String.valueOf(quantiIndovinelli);
			break;
			
		case PREFERITI:
			quantiPrefriti = DatabaseHelper.EstraiQuantita(getString(R.string.WHERE_CONDITION_PREFERITI));
			strSottoTesto = "Presenti: " + String.valueOf(quantiPrefriti);
			break;
		}
		
		TextUtilites.ConvertiInImmagine(this,imgSottoTesto,strSottoTesto,0.75f);
	}

	/**
	 * Estrae i dati e li mostra a seconda della sezione considerata
	 */
	private void AggiornaDatiLista() {
		// The list is rebuilt from the database on each call, and the adapter receives this same
		// list object, so the positions in the click listener below match the rows.
		datiIndovinelli = DatabaseHelper.EstraiListaIndovinelli(condizioneWhere);
		TrovaUltimoRisolto();
		
        listaIndovinelli.setAdapter(new ListaIndovinelliAdapter(this,android.R.layout.simple_list_item_1,datiIndovinelli,ultimoRisolto));
        listaIndovinelli.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// In the career section a riddle opens only if it is at most one past the last
				// solved one: with ultimoRisolto 2, positions 0 to 3 open and taps from position 4
				// onward do nothing. Favourites ignore the lock, and the adapter draws the same
				// rule.
				if(position <= (ultimoRisolto + 1) || GestoreSezioni.InPreferiti()){
					collegamento = new Intent(ListaIndovinelliActivity.this,SchermataGiocoActivity.class);
					collegamento.putExtra("ID", datiIndovinelli.get(position).ID());
					// The result comes back to onActivityResult under REQUEST_CODE.
					startActivityForResult(collegamento,REQUEST_CODE);
				}
			}
        	
        });
        
        if(GestoreSezioni.InCarriera()){
        	// Scrolls to the last solved riddle, or to the top when none is solved, so -1 is never
        	// passed to setSelection.
        	listaIndovinelli.setSelection(ultimoRisolto < 0 ? 0 : ultimoRisolto);
        }
	}
	
	private void TrovaUltimoRisolto(){
		ultimoRisolto = -1;
		// The loop stops at the first unsolved riddle, so solved, solved, unsolved, solved gives
		// 1, not 3.
		for(int i = 0;i < datiIndovinelli.size() && datiIndovinelli.get(i).Risolto();i++){
			ultimoRisolto = i;
		}
	}
	
	/*
	 * Se il Wi-FI o i Dati del telefono sono abilitati, gli annunci vengono mostrati
	 */
	private void GestisciPubblicita(boolean gestisciInterstitial){
		boolean connessionePresente = false;
		connessionePresente = PhoneUtilities.ConnectionEnabled(this);
		
    	// Online, the spacer gets weight 0.03 and the banner's parent is shown; offline, the
    	// spacer gets 0.05 and the banner is hidden.
    	if(connessionePresente){
    		((LinearLayout.LayoutParams)spaziatore.getLayoutParams()).weight = 0.03f;
    		((LinearLayout)mAdView.getParent()).setVisibility(View.VISIBLE);
    		
    		// The banner is loaded only when no request exists; going offline clears mAdRequest,
    		// so the next online call builds a fresh request and loads the banner again.
    		if(mAdRequest == null){
    			AggiornaAdRequest();
        		mAdView.loadAd(mAdRequest);
    		}
    		
    		if(mInterstitialAd == null){
    	    	mInterstitialAd = new InterstitialAd(this);
    	    	
    	    	/* Crea l'oggetto che gestisce l'Interstitial Ad */
    	    	mInterstitialAd.setAdUnitId(getString(R.string.ADMOB_INTERSTITIAL));
    	    	// Each time an interstitial closes, a new request preloads the next one so it can
    	    	// be ready at the next multiple of three.
    	    	mInterstitialAd.setAdListener(new AdListener() {  
    	    	   @Override
    	    	    public void onAdClosed() {  
    	    	        AggiornaAdRequest();
    	    	        mInterstitialAd.loadAd(mAdRequest);
    	    	    }  
    	    	});
    	    	mInterstitialAd.loadAd(mAdRequest);
    		}
    		
    		// schermateViste counts returns from the game screen, and an interstitial is due when
    		// it is a multiple of 3. If the ad is not loaded yet, the decrement cancels the
    		// increment below, so the counter stays on the multiple and the next return tries
    		// again. For example, 3 and loaded shows the ad and moves to 4; 3 and not loaded stays
    		// 3.
    		if(gestisciInterstitial){
    			if(GestorePreferenze.schermateViste % 3 == 0){
    				if(mInterstitialAd.isLoaded()){
    					mInterstitialAd.show();
    				}else{
    					GestorePreferenze.schermateViste--;
    				}
    			}
    			GestorePreferenze.schermateViste++;
    		}
    	}else{
    		((LinearLayout.LayoutParams)spaziatore.getLayoutParams()).weight = 0.05f;
    		((LinearLayout)mAdView.getParent()).setVisibility(View.GONE);
    		
    		if(mAdRequest != null){
    			mAdRequest = null;
    		}

    		// Offline, the counter still advances but halts on the next multiple of 3, so 4
    		// becomes 5, then 6, then stays 6, and the interstitial is due on the first return
    		// while online.
    		if(GestorePreferenze.schermateViste % 3 != 0){
    			GestorePreferenze.schermateViste++;
    		}
    	}
	}
	
	// Crea una nuova richiesta di annuncio
	private void AggiornaAdRequest(){
		mAdRequest = new AdRequest.Builder().build();
	}
	
	/*
	 * Dopo che la prossima activity ha terminato, bisogna controllare se ci
	 * sono stati aggiornamenti dei dati che sono stati mostrati
	 */
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		// Ads are handled on every return with this code; the subtitle and the list are reloaded
		// only when the game screen reports RESULT_OK.
		if(requestCode == REQUEST_CODE){
			GestisciPubblicita(true);
			
			if(resultCode == RESULT_OK){
				AggiornaSottoTesto();
				AggiornaDatiLista();
			}
		}
	}
	
	/*
	 * Controlla se viene premuto il tasto BACK del telefono e chiude l'activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		
		return super.onKeyDown(keyCode, event);
	}
}
