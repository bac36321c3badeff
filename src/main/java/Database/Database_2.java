/*
 * Stores riddles in an SQLite table and fills it from a semicolon-separated asset file. Opening
 * the database in the constructor makes SQLiteOpenHelper run onCreate for a new file or onUpgrade
 * for a higher version. Both start a background thread that parses the asset and writes the rows
 * in CaricaIndovinelliNelDB, which then stores a VERSIONE_DB preference to mark the load as
 * finished. The loader and the public queries share the mydb field under this object's lock and
 * close it after each use.
 */
package Database;

import Gestori.GestorePreferenze;

import BrivoRo.Indovinello;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.norvazo.appone.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Database_2 extends SQLiteOpenHelper {

    //region VARIABILI PRIVATE
    Context context;
    SQLiteDatabase mydb;
    /**
     * Holds the highest ID already in the table when an upgrade starts; it stays 0 on a fresh
     * create, so every ID above zero is then inserted.
     */
    private int MAX_ID=0;
    List<Indovinello> indovinelli;
    private int VERSIONE_DB;
    //endregion

    //region COSTRUTTORE
    public Database_2(Context _context){

        super(_context, _context.getString(R.string.DATABASE_NAME),null,
                _context.getResources().getInteger(R.integer.VERSIONE_DB));
        context=_context;
        VERSIONE_DB=_context.getResources().getInteger(R.integer.VERSIONE_DB);
        Log.d("COSTRUTTORE","CHIAMATO");
        // Opening here is what triggers onCreate or onUpgrade, and both set indovinelli, which the
        // check below uses to tell whether a load already started. GestorePreferenze must be
        // initialised first, and a missing key reads as 0.
        mydb= getWritableDatabase();
        // A load that an earlier run left unfinished never stored VERSIONE_DB: it is taken up
        // again like an upgrade, keeping the rows already written.
        if(indovinelli==null && GestorePreferenze.OttieniValore("VERSIONE_DB")!=VERSIONE_DB){
            onUpgrade(mydb,VERSIONE_DB,VERSIONE_DB);
        }
    }
    //endregion

    //region OVERRIDE
    @Override
    public void onCreate(SQLiteDatabase database) {
        Log.d("ONCREATE","CHIAMATO");
        // The table is created at once, but the rows arrive later from the loader thread, so
        // queries made right after construction can find fewer rows.
        database.execSQL(context.getString(R.string.TABLE_CREATION));
        CaricaIndovinelliDaFile();
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Log.d("ONUPGRADE","CHIAMATO");
        // Reads through the handle passed in, because SQLiteOpenHelper throws if
        // getWritableDatabase is called again from inside onCreate or onUpgrade.
        MAX_ID=EstraiValoreIntero(database,context.getString(R.string.QUERY_MAXID));
        Log.d("MAXID",String.valueOf(MAX_ID));
        CaricaIndovinelliDaFile();
    }
    //endregion

    //region METODI PRIVATI
    private void CaricaIndovinelliDaFile(){

        indovinelli= new ArrayList<>();
        // Parses the file off the calling thread, so this method returns before any row is
        // written.
        Thread mioThread=new Thread(new Runnable() {
            @Override
            public void run() {
                try(BufferedReader reader=new BufferedReader(new InputStreamReader(context.getAssets().open("Indovinelli.lst")))){
                    String line=reader.readLine();
                    while(line!=null){
                        if(!line.isEmpty()) {
                            // Each non-empty line needs six fields:
                            // id;title;text;answer;explanation;creator. For example, 7;T;X;R;S;C
                            // becomes riddle 7 with solved, medal and favourite all 0.
                            String[] dati = TextUtils.split(line, ";");
                            int id=Integer.parseInt(dati[0]);
                            String titolo=dati[1];
                            String testo=dati[2];
                            String risposta=dati[3];
                            String spiegazione=dati[4];
                            String creatore=dati[5];
                            int risolto=0;
                            int medaglia=0;
                            int preferito=0;
                            indovinelli.add(new Indovinello(id, titolo, testo, risposta, spiegazione, creatore, risolto, medaglia, preferito));
                        }
                        line=reader.readLine();
                    }
                    // With nothing to write, the version is stored at once so the constructor does
                    // not retry. After an IOException nothing is stored, so the next construction
                    // loads again.
                    if(!indovinelli.isEmpty()){
                        CaricaIndovinelliNelDB();
                    }else {
                        GestorePreferenze.InserisciValore("VERSIONE_DB",VERSIONE_DB);
                    }

                }catch (IOException e){
                    Log.d("CaricamentoDaFile",e.getMessage());
                    e.printStackTrace();
                }
            }
        });
        mioThread.start();

    }

    private synchronized void CaricaIndovinelliNelDB(){

        // Shares the one cached handle with the queries below and closes it when the loop ends, so
        // all of them hold this object's lock while they use it.
        mydb=getWritableDatabase();
        for (Indovinello i:indovinelli){
            ContentValues valoriIndovinello=new ContentValues();
            valoriIndovinello.put("ID",String.valueOf(i.ID()));
            valoriIndovinello.put("TITOLO",i.Titolo());
            valoriIndovinello.put("TESTO",i.Testo());
            valoriIndovinello.put("RISPOSTA",i.Risposta());
            valoriIndovinello.put("SPIEGAZIONE",i.Spiegazione());
            // New IDs get the full row with default progress, while existing ones only have their
            // texts rewritten, which keeps RISOLTO, MEDAGLIA, PREFERITO and CREATORE. Example:
            // with MAX_ID 40, ID 41 is inserted and ID 12 is updated.
            if(i.ID()>MAX_ID){
                valoriIndovinello.put("RISOLTO",i.Risolto()?1:0);
                valoriIndovinello.put("MEDAGLIA",String.valueOf(i.Medaglia()));
                valoriIndovinello.put("CREATORE",i.Creatore());
                valoriIndovinello.put("PREFERITO",i.Preferito()?1:0);
                mydb.insert("Indovinelli",null,valoriIndovinello);
            }else {
                mydb.update("Indovinelli",valoriIndovinello,"ID = ?",new String[]{String.valueOf(i.ID())});
            }
        }
        mydb.close();
        indovinelli.clear();
        // The version is stored only after every row is written, so a load cut short is picked up
        // again by the constructor check.
        GestorePreferenze.InserisciValore("VERSIONE_DB",VERSIONE_DB);
    }

    /**
     * Returns the first column of the first row, or -1 when there is no row, and leaves the
     * database open because the caller is still using it.
     */
    private int EstraiValoreIntero(SQLiteDatabase database, String query){
        int quantità=-1;
        Cursor cursor=database.rawQuery(query,null);
        if(cursor.moveToFirst()){
            quantità=cursor.getInt(0);
        }
        cursor.close();
        return quantità;
    }
    //endregion

    //region MEOTODI PUBBLICI
    public synchronized int EstraiQuantita(String condizioneWhere){
        int quantità=-1;
        mydb=getReadableDatabase();
        // Returns -1 when no row comes back; each call reopens the database and closes it before
        // returning.
        Cursor cursor=mydb.rawQuery(context.getString(R.string.QUERY_QUANTITA)+" "+condizioneWhere,null);
        if(cursor.moveToFirst()){
            quantità=cursor.getInt(0);
        }
        cursor.close();
        mydb.close();
        return quantità;
    }

    public synchronized List<Indovinello> EstraiListaIndovinelli(String condizioneWhere){
        List<Indovinello> listaIndovinelli=new ArrayList<>();
        mydb=getReadableDatabase();
        Cursor cursor=mydb.rawQuery(context.getString(R.string.QUERY_DATI)+" "+condizioneWhere,null);
        // Columns are read by position, so QUERY_DATI must select ID, title, text, answer,
        // explanation, creator, solved, medal and favourite in that order. No match gives an empty
        // list.
        if(cursor.moveToFirst()){
            do {
                int id=cursor.getInt(0);
                String titolo=cursor.getString(1);
                String testo=cursor.getString(2);
                String risposta=cursor.getString(3);
                String risposta_estesa=cursor.getString(4);
                String creatore=cursor.getString(5);
                int risolto=cursor.getInt(6);
                int medaglia=cursor.getInt(7);
                int preferito=cursor.getInt(8);
                listaIndovinelli.add(new Indovinello(id, titolo, testo, risposta, risposta_estesa, creatore, risolto, medaglia, preferito));
            }while (cursor.moveToNext());
        }
        cursor.close();
        mydb.close();
        return listaIndovinelli;
    }

    public synchronized Indovinello EstraiIndovinelloConID(int idIndovinello){
        Indovinello mioIndovinello=null;
        mydb=getReadableDatabase();
        // The ID is appended to WHERE_CONDITION_ID; only the first row is read, and null is
        // returned when none matches.
        Cursor cursor= mydb.rawQuery(context.getString(R.string.QUERY_DATI)+" "
                +context.getString(R.string.WHERE_CONDITION_ID)+String.valueOf(idIndovinello),null);
        if(cursor.moveToFirst()){
            int id=cursor.getInt(0);
            String titolo=cursor.getString(1);
            String testo=cursor.getString(2);
            String risposta=cursor.getString(3);
            String risposta_estesa=cursor.getString(4);
            String creatore=cursor.getString(5);
            int risolto=cursor.getInt(6);
            int medaglia=cursor.getInt(7);
            int preferito=cursor.getInt(8);
            mioIndovinello=new Indovinello(id, titolo, testo, risposta, risposta_estesa, creatore, risolto, medaglia, preferito);
        }
        cursor.close();
        mydb.close();

        return mioIndovinello;
    }

    public synchronized boolean AggiornaDato(String campoDaAggiornare, int nuovoValore, int idRecord){
        mydb=getWritableDatabase();
        ContentValues valoriAggiornamento=new ContentValues();
        // campoDaAggiornare is the column name, and the result is true when at least one row with
        // that ID changed.
        valoriAggiornamento.put(campoDaAggiornare,String.valueOf(nuovoValore));
        boolean result=mydb.update("Indovinelli",valoriAggiornamento,"ID="+String.valueOf(idRecord),null)>0;
        mydb.close();
        return result;
    }
    //endregion
}
