/*
 * Main menu. At start, a background thread loads the preferences, the database and the font while
 * a loading overlay covers the screen; then a Handler hides the overlay, lets back close the
 * activity and may show the news dialog. The menu tiles either set the shared section in
 * GestoreSezioni and open ListaIndovinelliActivity, or show the Play Games achievements. The
 * achievements path is asynchronous: the first tap builds and connects a GoogleApiClient, and
 * onConnected re-enters MostraAchievements. That second call unlocks each achievement whose
 * condition holds on the local counts and opens the achievements screen.
 */
package com.norvazo.appone;

import CustomViews.LinearLayout;

import Database.DatabaseHelper;

import Gestori.GestoreFont;
import Gestori.GestorePreferenze;
import Gestori.GestoreSezioni;

import Utilities.PhoneUtilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public class MainActivity extends Activity implements View.OnClickListener,GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener{
	
	/**
	 * Set by the loading Handler; until then, the back key is swallowed.
	 */
	boolean operazioniCompletate = false;
	/**
	 * Set true when the stored database version differs from the resource version; the Handler
	 * reads it after loading to decide whether to show the news dialog.
	 */
	boolean mostra_novita = false;
	
	GoogleApiClient mGoogleClient;
    private final int PLUS_LOGIN = 0;
    private final int SHOW_ACHIEVEMENTS = 1;
    private final int INVIO_INDOVINELLO = 2;
    /**
     * True while a sign-in resolution is in progress, so repeated connection failures do not
     * launch a second one.
     */
    boolean pendingIntent;
    
    /**
     * Si sfrutta un LinearLayout invece che dei Button
     */
	LinearLayout pulsanteGioca, pulsantePreferiti, pulsanteScrivi, pulsanteAchievements;
	RelativeLayout caricamento;
	Handler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
        pulsanteGioca = (LinearLayout)findViewById(R.id.pulsanteGioca);
        // Two arrays of three weights each for the custom layout's children; the play and
        // favourites tiles share one pair, and the write and achievements tiles share another.
        pulsanteGioca.ImpostaPesiFigli(new float[]{0.2f,0.5f,0.3f},new float[]{0.23f,0.5f,0.27f});
        pulsanteGioca.setOnClickListener(this);
        
        pulsantePreferiti = (LinearLayout)findViewById(R.id.pulsantePreferiti);
        pulsantePreferiti.ImpostaPesiFigli(new float[]{0.2f,0.5f,0.3f},new float[]{0.23f,0.5f,0.27f});
        pulsantePreferiti.setOnClickListener(this);
        
        pulsanteScrivi = (LinearLayout)findViewById(R.id.pulsanteScrivi);
        pulsanteScrivi.ImpostaPesiFigli(new float[]{0.15f,0.6f,0.25f},new float[]{0.18f,0.6f,0.22f});
        pulsanteScrivi.setOnClickListener(this);
        
        pulsanteAchievements = (LinearLayout)findViewById(R.id.pulsanteAchievements);
        pulsanteAchievements.ImpostaPesiFigli(new float[]{0.15f,0.6f,0.25f},new float[]{0.18f,0.6f,0.22f});
        pulsanteAchievements.setOnClickListener(this);
        
        caricamento = (RelativeLayout)findViewById(R.id.caricamento);
        
        // Created on the main thread in onCreate, so handleMessage runs there and may touch views;
        // the worker thread only sends the empty message.
        handler = new Handler(){
        	@Override
        	public void handleMessage(Message msg) {
        		caricamento.setVisibility(View.GONE);
        		
        		operazioniCompletate = true;
        		
        		if(mostra_novita){
        			MostraDialogNovita();
        		}
        	}
        };
        
        new Thread(new Runnable(){
			@Override
			public void run() {
				//Inizializza gestore preferenze
				GestorePreferenze.Inizializza(MainActivity.this);
				
				// Checked before the database is prepared: its loading thread may store the new
				// version before the loop below first reads it.
				mostra_novita = GestorePreferenze.OttieniValore("VERSIONE_DB") != getResources().getInteger(R.integer.VERSIONE_DB);
				
				//Prepara il database
				DatabaseHelper.InizializzaDatabase(MainActivity.this);
				
		        //Carica il carattere da assets
				GestoreFont.CaricaFont(MainActivity.this, "Kingthings Hand");
				
				// Spins until the stored VERSIONE_DB matches the resource value, so the message
				// below is sent only once the versions agree; any pass through the loop also
				// forces the news dialog.
				while(GestorePreferenze.OttieniValore("VERSIONE_DB") != getResources().getInteger(R.integer.VERSIONE_DB)){
					//Controlla se la versione del database sia quella giusta
					mostra_novita = true;
				}
				
				handler.sendEmptyMessage(0);
			}
        }).start();
	}
	
	void MostraDialogNovita(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Aggiornamenti");
		builder.setMessage(getString(R.string.novita));
		// Not cancelable, so the dialog closes only through Ok.
		builder.setCancelable(false);
		builder.setPositiveButton("Ok",new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		
		AlertDialog dialogNovita = builder.create();
		dialogNovita.show();
	}
	
	@Override
	public void onClick(View v) {
		Intent collegamento;
		
		switch(v.getId()){
		case R.id.pulsanteGioca:
			// The section is static shared state that ListaIndovinelliActivity reads in its
			// onCreate, so it must be set before startActivity.
			GestoreSezioni.sezioneAttuale = GestoreSezioni.Sezione.CARRIERA;
			collegamento = new Intent(this,ListaIndovinelliActivity.class);
			startActivity(collegamento);
			break;
			
		case R.id.pulsantePreferiti:
			GestoreSezioni.sezioneAttuale = GestoreSezioni.Sezione.PREFERITI;
			collegamento = new Intent(this,ListaIndovinelliActivity.class);
			startActivity(collegamento);
			break;
			
		case R.id.pulsanteScrivi:
			Toast.makeText(this, getString(R.string.funzione_disattivata), Toast.LENGTH_SHORT).show();
			break;

		case R.id.pulsanteAchievements:
			// Checked before any connection attempt; offline, only a toast is shown.
			if(PhoneUtilities.ConnectionEnabled(this)){
				MostraAchievements();
			}else{
				Toast.makeText(this, getString(R.string.NO_INTERNET), Toast.LENGTH_SHORT).show();
			}
			break;
			}
	}
	
	/**
	 * Facendo l'accesso a Google Play Games, permette di sbloccare alcuni achievement e di mostrare quelli sbloccati
	 */
	private void MostraAchievements(){
		
		// Built once and kept for later taps; this activity serves as both the connection callback
		// and the failure listener.
		if(mGoogleClient == null){
			mGoogleClient = new GoogleApiClient.Builder(this,this,this)
    	    .addApi(Games.API)
    	    .addScope(Games.SCOPE_GAMES)
    		.setGravityForPopups(Gravity.TOP | Gravity.CENTER_HORIZONTAL)
    		.setViewForPopups(findViewById(android.R.id.content))
    	    .build();
		}

    	// When the client is not connected, this call only starts connecting; the unlocking and
    	// the display happen when onConnected calls back into this method.
    	if(!mGoogleClient.isConnected()){
    	   mGoogleClient.connect();
    	}else{
    		
    		//Controlla le condizioni per sbloccare gli achievement
        	int oro,argento,bronzo,preferiti;
        	boolean primi_passi,corsa_oro,eta_ferro,eta_bronzo,enigmista,mi_piace;
        	int contributo;
        	
        	// Each count comes from DatabaseHelper, filtered by a where condition taken from
        	// resources.
        	oro = DatabaseHelper.EstraiQuantita(getString(R.string.WHERE_CONDITION_ORO));
        	argento = DatabaseHelper.EstraiQuantita(getString(R.string.WHERE_CONDITION_ARGENTO));
        	bronzo = DatabaseHelper.EstraiQuantita(getString(R.string.WHERE_CONDITION_BRONZO));
        	preferiti = DatabaseHelper.EstraiQuantita(getString(R.string.WHERE_CONDITION_PREFERITI));
        	
        	// The thresholds are at least one medal of any kind, 25 gold, one silver, one bronze,
        	// 100 medals in total and one favourite. For example, 20 gold, 3 silver and 0 bronze
        	// unlock only primi_passi and eta_ferro.
        	primi_passi = (oro + argento + bronzo) >= 1 ? true : false;
        	corsa_oro = oro >= 25 ? true : false;
        	eta_ferro = argento >= 1 ? true : false;
        	eta_bronzo = bronzo >= 1 ? true : false;
        	enigmista = (oro + argento + bronzo) >= 100 ? true : false;
        	mi_piace = preferiti >= 1 ? true : false;
        	// Any positive stored value counts; it is stored as 1 when an INVIO_INDOVINELLO
        	// request returns RESULT_OK.
        	contributo = GestorePreferenze.OttieniValore("contributo") > 0 ? 1 : 0;
        			
    		//Sblocca gli achievement, se l'utente ha i requisiti
    		if(primi_passi){
    			// Unlocks are sent on every visit for each condition that holds, including ones
    			// met earlier.
    			Games.Achievements.unlock(mGoogleClient, getString(R.string.achievement_primi_passi));
    		}
    		
    		if(corsa_oro){
    			Games.Achievements.unlock(mGoogleClient, getString(R.string.achievement_corsa_oro));
    		}
    		
    		if(eta_ferro){
    			Games.Achievements.unlock(mGoogleClient, getString(R.string.achievement_eta_del_ferro));
    		}
    		
    		if(eta_bronzo){
    			Games.Achievements.unlock(mGoogleClient, getString(R.string.achievement_eta_del_bronzo));
    		}
    		
    		if(enigmista){
    			Games.Achievements.unlock(mGoogleClient, getString(R.string.achievement_enigmista));
    		}
    		
    		if(mi_piace){
    			Games.Achievements.unlock(mGoogleClient, getString(R.string.achievement_mi_piace));
    		}
    		
    		if(contributo != 0){
    			Games.Achievements.unlock(mGoogleClient, getString(R.string.achievement_dai_un_contributo));
    		}
    		
        	// SHOW_ACHIEVEMENTS has no branch in onActivityResult, so returning from that screen
        	// just resumes the menu.
        	startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleClient), SHOW_ACHIEVEMENTS);
		}
	}
	
	@Override
	public void onConnected(Bundle connectionHint) {
		MostraAchievements();
	}

	@Override
	public void onConnectionSuspended(int cause) {
		// Re-enters MostraAchievements, which calls connect if the client reports it is not
		// connected, and otherwise unlocks and shows the screen.
		MostraAchievements();
	}
	
	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		Log.d("onConnectionFailed",String.valueOf(connectionResult.getErrorCode()));
		
        // Only one resolution runs at a time; failures without a resolution are only logged.
        if(!pendingIntent && connectionResult.hasResolution()) {
            try {
            	pendingIntent = true;
                connectionResult.startResolutionForResult(this, PLUS_LOGIN);
            } catch(IntentSender.SendIntentException e) {
            	// If the resolution cannot start, the flag is cleared so that a later failure may
            	// try again.
            	pendingIntent=false;
            }
        }
    }
	
	@Override
    protected void onActivityResult(int requestCode,int responseCode,Intent intent){
		// The in-progress flag is cleared on any result; only RESULT_OK retries, which leads to
		// connect and then to onConnected.
		if(requestCode == PLUS_LOGIN){
			pendingIntent = false;
			
			if(responseCode == Activity.RESULT_OK){
				MostraAchievements();
			}
        }else if(requestCode == INVIO_INDOVINELLO){
        	if(responseCode == Activity.RESULT_OK){
        		Toast.makeText(this, getString(R.string.ringraziamento), Toast.LENGTH_SHORT).show();
        		GestorePreferenze.InserisciValore("contributo", 1);
        	}
        }
    }
	
	@Override
	protected void onDestroy() {
		// The client is built on the first achievements tap and holds this activity as callbacks.
		if(mGoogleClient != null){
			mGoogleClient.disconnect();
		}
		super.onDestroy();
	}
	
	/*
	 * Controlla se viene premuto il tasto BACK del telefono: chiude l'activity solo
	 * dopo che le operazioni di caricamento sono state completate.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Back is consumed either way; it does nothing until the loading Handler has run.
			if(operazioniCompletate){
				finish();
			}
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
}
