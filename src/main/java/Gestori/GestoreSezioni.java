/*
 * Tracks the current section in a static field; both checks return false while it is still null.
 */
package Gestori;

public class GestoreSezioni {

    public enum Sezione{
        CARRIERA,
        PREFERITI;
    }

    public static Sezione sezioneAttuale;

    public static boolean InCarriera(){
        return sezioneAttuale == Sezione.CARRIERA;
    }

    public static boolean InPreferiti(){
        return sezioneAttuale == Sezione.PREFERITI;
    }
}
