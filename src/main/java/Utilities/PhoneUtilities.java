package Utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Classe di Utilità per lo stato del telefono
 */
public class PhoneUtilities {

    /*
       Metodo Utilità
       Controlla se il Wi-Fi o i Dati del telefono sono connessi
       @param context è il context da cui si ricava il servizio di connettività
     */
    public static boolean ConnectionEnabled(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); //Recupera il servizio di connettività
        NetworkInfo rete = connectivityManager.getActiveNetworkInfo(); //Rete attiva, null se non ce n'è nessuna
        return rete != null && rete.isConnected()
                && (rete.getType() == ConnectivityManager.TYPE_WIFI || rete.getType() == ConnectivityManager.TYPE_MOBILE);
    }
}
