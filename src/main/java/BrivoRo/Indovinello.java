package BrivoRo;

/**
 * Risolto and Preferito are stored as int flags; the getters treat any nonzero value, negatives
 * included, as true.
 */
public class Indovinello {

    private int ID; //ID dell'indovinello
    private String Titolo; //Titolo dell'indovinello
    private String Testo; //Testo
    private String Risposta; //Testo della risposta
    private String Spiegazione; //Spiegazione del perchè la risposta è quella
    private String Creatore; //Creatore dell'indovinello
    private int Risolto; //Risolto (diverso da 0) o da risolvere (0)
    private int Medaglia; //Contiene il numero della medaglia che si può ottenere risolvendolo
    private int Preferito; //Indica il cuore dell'indovinello ossia se si ha nei preferiti oppure no

    public Indovinello(int _id, String _titolo, String _testo, String _risposta, String _spiegazione, String _creatore, int _risolto, int _medaglia, int _preferito) { //Costruttore
        ID = _id;
        Titolo = _titolo;
        Testo = _testo;
        Risposta = _risposta;
        Spiegazione = _spiegazione;
        Creatore = _creatore;
        Risolto = _risolto;
        Medaglia = _medaglia;
        Preferito = _preferito;
    }

    public int ID() {
        return ID;
    }

    public String Titolo() {
        return Titolo;
    }

    public String Testo() {
        return Testo;
    }

    /**
     * Only text longer than 45 characters is cut, to 42 plus "...", so the result never exceeds
     * 45; a 50-character text becomes 45 characters. Testo must not be null.
     */
    public String TestoRidotto() { //Testo troncato a 42 caratteri se supera i 45
        if (Testo.length() > 45) {
            return Testo.substring(0, 42) + "...";
        }

        return Testo;
    }

    public String Risposta() {
        return Risposta;
    }

    public String Spiegazione() {
        return Spiegazione;
    }

    public String Creatore() {
        return Creatore;
    }

    public boolean Risolto() { //Converte il valore intero in booleano
        return Risolto != 0;
    }

    /**
     * Stores the raw int unchanged; Risolto() reads it back as true for any nonzero value.
     */
    public void SetRisolto(int nuovoValore) { //Setta lo stato di risoluzione
        Risolto = nuovoValore;
    }

    public int Medaglia() { //Medaglia correlata all'indovinello (trofeo)
        return Medaglia;
    }

    public void SetMedaglia(int nuovoValore) {
        Medaglia = nuovoValore;
    }

    public boolean Preferito() { //Converte il valore intero in booleano
        return Preferito != 0;
    }

    public void SetPreferito(int nuovoValore) { //Setta lo stato di preferito
        Preferito = nuovoValore;
    }

}
