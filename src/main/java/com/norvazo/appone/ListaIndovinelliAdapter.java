/*
 * Binds each Indovinello to a riga_indovinello row: the number, title and shortened text are drawn
 * in the shared font, followed by a favourite toggle and a medal icon, or by a lock panel for
 * career riddles past the first unsolved one. The favourite button writes the new state through
 * DatabaseHelper and mirrors it on the item. In the favourites section it also removes the item
 * and refreshes the activity's subtitle. The item ID both labels the row and keys the database
 * update.
 */
package com.norvazo.appone;

import Database.DatabaseHelper;

import Gestori.GestoreFont;
import Gestori.GestoreSezioni;

import BrivoRo.Indovinello;

import Utilities.TextUtilites;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class ListaIndovinelliAdapter extends ArrayAdapter<Indovinello>{

    /**
     * Copy of the activity's ultimoRisolto taken when the adapter was built; a reload builds a new
     * adapter with the current value.
     */
    int ultimoRisolto;
    
	Context context;
	List<Indovinello> data;
	
	TextView lblNumero,lblTitolo,lblTesto;
	LinearLayout pannelloBlocco,pannelloInterattivo;
	ImageView imgListaMedaglia;
	ImageButton btnListaPreferito;
	
	/**
	 * Indexed by Indovinello.Medaglia(), and index 0 is also used for unsolved riddles, so
	 * Medaglia() must lie in 0 to 3 or the lookup throws.
	 */
	int[] idMedaglie = {R.drawable.icona_valutazione_no, R.drawable.icona_valutazione_oro, R.drawable.icona_valutazione_argento, R.drawable.icona_valutazione_bronzo};
	
	public ListaIndovinelliAdapter(Context context,int resource,List<Indovinello> objects,int ultimoRisolto) {
		super(context, resource , objects);

		this.context = context;
		this.data = objects;
		this.ultimoRisolto = ultimoRisolto;
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Indovinello getItem(int position) {
		return data.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return data.get(position).ID();
	}

	@Override
	public View getView(final int position, View row, ViewGroup parent) {
		// A recycled row is reused as it is; the texts, the favourite listener and both panels'
		// visibility are set again below for the current item.
		if(row == null) {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(R.layout.riga_indovinello,parent,false);
        }
		
		//Ottiene i principali elementi della UI e imposta il carattere del testo
		lblNumero = (TextView)row.findViewById(R.id.lblNumero);
		lblNumero.setTypeface(GestoreFont.MioFont);
		TextUtilites.AdattaDimensioneTesto(lblNumero,"#" + String.valueOf(getItemId(position)),(int)getItemId(position),0,0.5f,false);
			
		lblTitolo = (TextView)row.findViewById(R.id.lblTitolo);
		lblTitolo.setTypeface(GestoreFont.MioFont);
		TextUtilites.AdattaDimensioneTesto(lblTitolo,getItem(position).Titolo(),(int)getItemId(position),1,0.5f,false);
		
		lblTesto = (TextView)row.findViewById(R.id.lblTesto);
		lblTesto.setTypeface(GestoreFont.MioFont);
		TextUtilites.AdattaDimensioneTesto(lblTesto,getItem(position).TestoRidotto(),(int)getItemId(position),2,0.8f,true);
		
		pannelloBlocco = (LinearLayout)row.findViewById(R.id.pannelloBlocco);
		pannelloInterattivo = (LinearLayout)row.findViewById(R.id.pannelloInterattivo);
		imgListaMedaglia = (ImageView)row.findViewById(R.id.imgListaMedaglia);
		btnListaPreferito = (ImageButton)row.findViewById(R.id.btnListaPreferito);
		// The listener captures this row's position, and each bind replaces the previous listener,
		// so a recycled row acts on its current item.
		btnListaPreferito.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Flips the favourite flag: 1 when the item is not a favourite now, 0 when it is.
				int statoFuturo = getItem(position).Preferito() ? 0 : 1;
				
				if(DatabaseHelper.AggiornaDato(context.getString(R.string.FIELD_PREFERITO),statoFuturo,(int)getItemId(position))){
					// The in-memory item changes only after the database update succeeds; on
					// failure both stay as they were and an error toast is shown.
					getItem(position).SetPreferito(statoFuturo);
					
					if(GestoreSezioni.InPreferiti()){
						((ListaIndovinelliActivity)context).AggiornaSottoTesto();
						// ArrayAdapter.remove edits the list given to the constructor, which is
						// the activity's datiIndovinelli, so the activity's click positions stay
						// in step with the rows.
						remove(getItem(position));
					}
					
					notifyDataSetChanged();
					
					String s = statoFuturo > 0 ? context.getString(R.string.AGGIUNTA_PREFERITO) : context.getString(R.string.RIMOZIONE_PREFERITO);
					Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(context, context.getString(R.string.ERRORE), Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		
		// Mirrors the activity's click rule: with ultimoRisolto -1, only position 0 is open in the
		// career section.
		if(position > (ultimoRisolto + 1) && GestoreSezioni.InCarriera()){
			pannelloBlocco.setVisibility(View.VISIBLE);
			pannelloInterattivo.setVisibility(View.GONE);
		}else{
			pannelloBlocco.setVisibility(View.GONE);
			pannelloInterattivo.setVisibility(View.VISIBLE);
			
			if(this.getItem(position).Preferito()){
				btnListaPreferito.setImageResource(R.drawable.icona_preferiti);
			}else{
				btnListaPreferito.setImageResource(R.drawable.icona_preferiti_no);
			}
			
			if(this.getItem(position).Risolto()){
				imgListaMedaglia.setImageResource(idMedaglie[this.getItem(position).Medaglia()]);
			}else{
				imgListaMedaglia.setImageResource(idMedaglie[0]);
			}
		}
	    
		return row;
	}
}
