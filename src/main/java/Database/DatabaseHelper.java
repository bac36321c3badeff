/*
 * Gives the rest of the app static access to one shared Database_2 and passes every call straight
 * through. InizializzaDatabase must run first, and calling it again replaces the shared instance.
 */
package Database;

import BrivoRo.Indovinello;

import android.content.Context;

import java.util.List;

public class DatabaseHelper {

    //region VARIABILI PRIVATE
    private static Database_2 database;
    //endregion

    public static void InizializzaDatabase(Context _context){
        database=new Database_2(_context);
    }

    /**
     * condizioneWhere is appended as SQL text after the base query and is not bound as a
     * parameter.
     */
    public static int EstraiQuantita(String condizioneWhere){
        return database.EstraiQuantita(condizioneWhere);
    }

    public static List<Indovinello> EstraiListaIndovinelli(String condizioneWhere){
        return database.EstraiListaIndovinelli(condizioneWhere);
    }

    public static boolean AggiornaDato(String campoDaAggiornare, int nuovoValore, int idRecord){
        return database.AggiornaDato(campoDaAggiornare,nuovoValore,idRecord);
    }

    public static Indovinello EstraiIndovinelloConID(int idIndovinello){
        return database.EstraiIndovinelloConID(idIndovinello);
    }
}
