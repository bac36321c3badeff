/*
 * Hosts one of five FragmentIndovinello pages and exits with a result. onCreate reads the labels,
 * length limits and hints from resource arrays, pairs them with a fixed nullable pattern, and
 * stores one bundle as each fragment's arguments. It then shows the fragment at indice_fragment.
 * Pressing back sets the activity result from indovinello_inviato and finishes the activity.
 */
package com.norvazo.appone.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.norvazo.appone.R;

public class FragmentInvio extends FragmentActivity{
	
	FragmentManager manager;
	FragmentTransaction transaction;
	
	String testi[];
	int lunghezzeCampi[];
	String hints[];
	boolean nullable[];
	
	boolean indovinello_inviato = false;
	
	/**
	 * The loop in InizializzaFragments indexes the resource arrays by this array's length, so each
	 * resource array needs at least five entries.
	 */
	FragmentIndovinello array[] = {new FragmentIndovinello(), new FragmentIndovinello(), new FragmentIndovinello(), 
								   new FragmentIndovinello(), new FragmentIndovinello()};
	
	int indice_fragment = 0;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_fragment);
        
        // This must run before ExecuteTransaction, because each fragment's arguments have to be
        // set before it is attached.
        InizializzaFragments();
        
        manager = getSupportFragmentManager();
        
        ExecuteTransaction();
	}
	
	void InizializzaFragments(){
		testi = getResources().getStringArray(R.array.sezioniIndovinello);
		lunghezzeCampi = getResources().getIntArray(R.array.lunghezzaCampi);
		// Only the fourth section may be left empty and still count as filled in.
		nullable = new boolean[] {false, false, false, true, false};
		hints = getResources().getStringArray(R.array.aiutoSezioni);
       
    	//collego i fragment con i bundle dei campi
        for(int ind = 0; ind < array.length; ind++){
        	Bundle bundle = new Bundle();
            bundle.putString("testoCampo", testi[ind]);
            bundle.putInt("lunghezzaCampo", lunghezzeCampi[ind]);
            bundle.putBoolean("nullable", nullable[ind]);
            bundle.putString("hint", hints[ind]);
            array[ind].setArguments(bundle);
        }
	}
	
	void ExecuteTransaction(){
		//execute transaction
        transaction = manager.beginTransaction();
        transaction.replace(R.id.contenitoreFragment, array[indice_fragment]);
        transaction.commit();
        // Running the pending transaction immediately means the fragment's views exist as soon as
        // this method returns.
        manager.executePendingTransactions();

	}
	
	private void ChiudiSchermata(){
    	setResult(indovinello_inviato ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        finish();    	
    }
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        switch( keyCode ) {
        case KeyEvent.KEYCODE_BACK:
			// The case has no break, so after finishing, the key event still goes on to the
			// superclass handler.
			ChiudiSchermata();
        }
        return super.onKeyDown( keyCode, e );
    }
	

}
