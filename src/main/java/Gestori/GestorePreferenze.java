/*
 * Wraps one private SharedPreferences file in static methods that work only after Inizializza;
 * missing keys read as 0.
 */
package Gestori;

import android.content.Context;
import android.content.SharedPreferences;

public class GestorePreferenze {

    private static Context context;
    private static SharedPreferences preferenze;
    /**
     * Starts at 1 and is kept only in memory, not in the preferences.
     */
    public static int schermateViste=1;

    /**
     * Must run before the other methods.
     */
    public static void Inizializza(Context _context){
        context=_context;
        preferenze=context.getSharedPreferences("PREFERENZE",Context.MODE_PRIVATE);
    }

    public static void InserisciValore(String chiave,int valore){
        // commit writes synchronously, so the value is saved before the call returns.
        preferenze.edit().putInt(chiave,valore).commit();
    }

    public static int OttieniValore(String chiave){
        return preferenze.getInt(chiave,0);
    }

    public static boolean RimuoviValore(String chiave){
        return preferenze.edit().remove(chiave).commit();
    }


}
