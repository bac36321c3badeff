/*
 * Shows a single labelled text field whose label, length limit, hint and emptiness rule come from
 * the fragment's arguments. onCreate reads the arguments, onCreateView builds and configures the
 * views, and the host then calls ValoreCampo and CampoCompilato, which need onCreateView to have
 * run first.
 */
package com.norvazo.appone.Fragments;

import Gestori.GestoreFont;

import Utilities.TextUtilites;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norvazo.appone.R;

public class FragmentIndovinello extends Fragment {
	
	View view;
	
	String testoCampo;
	boolean nullable = false; //indica se il campo di testo può essere vuoto
	int lunghezzaCampo = 0; //massimo numero di caratteri inseribili

	Bundle bundle;
	TextView lblSezioneFragment;
	EditText txtSezioneFragment;
	
	String hint;
	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //recupero i parametri passati 
        bundle = getArguments();
        // The arguments must be set before the fragment is created, because the bundle is read
        // without a null check.
        testoCampo = bundle.getString("testoCampo");
        lunghezzaCampo = bundle.getInt("lunghezzaCampo");
        nullable = bundle.getBoolean("nullable");
        hint = bundle.getString("hint");
        
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_indovinello, container, false);
        
        lblSezioneFragment = (TextView) view.findViewById(R.id.lblSezioneFragment);
        lblSezioneFragment.setTypeface(GestoreFont.MioFont);
        TextUtilites.AdattaDimensioneTesto(lblSezioneFragment, testoCampo, 9998, 1, 0.65f, false);
        
        txtSezioneFragment = (EditText) view.findViewById(R.id.txtSezioneFragment);
        // The length limit comes straight from the arguments, so a limit of 0 lets no characters
        // be typed.
        txtSezioneFragment.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(lunghezzaCampo) });
        txtSezioneFragment.setHint(hint);
        // TYPE_NULL means focusing the field brings up no soft keyboard for typing.
        txtSezioneFragment.setInputType(InputType.TYPE_NULL);
        
        return view;
    }

    
    public String ValoreCampo(){
    	// Trimming means input of only spaces counts as empty.
    	return txtSezioneFragment.getText().toString().trim();
    }
    
    public boolean CampoCompilato(){
    	// For example, a field with nullable false and the text "  " gives false, while a field
    	// with nullable true gives true whatever its text.
    	return nullable || !ValoreCampo().isEmpty();
    }
}
