package Utilities;

import Gestori.GestoreFont;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Classe di Utilità generale
 */
public class TextUtilites {
    /**
     * Shared by every call and overwritten at the start of each posted runnable.
     * getHeightOfMultiLineText reads LARGHEZZA, so it must be set before that call.
     */
    private static int ALTEZZA, LARGHEZZA; //Dimensioni della view
    /**
     * Key is indiceUnivoco and list position is indiceDato. A value of 0 means not yet computed.
     * The map is static and never evicts, so sizes last for the whole process.
     */
    private static Map<Integer, List<Integer>> cachedTextViews = new LinkedHashMap<Integer, List<Integer>>(); //Contiene le dimensioni più adatte per ogni view scoperta con l'ID univoco associato alla view stessa

    /*
       Metodo Utilità
       Converte una stringa in un'immagine
       @param context è il context da cui si ricava la densità dello schermo
       @param imageView è l'ImageView al cui interno va inserita l'immagine generata
       @param testo va inserito come stringa
       @param scaleSize è la ridimensionalizzazione
     */
    public static void ConvertiInImmagine(final Context context, final ImageView imageView, final String testo, final float scaleSize) {
        // Aspetta che il rendering dell'imageView sia terminato per ricavare le dimensioni corrette dell'imageView
        imageView.post(new Runnable() {
            @Override
            public void run() {
                // scaleSize shrinks only the text height. The bitmap height divides it back out,
                // so with a height of 100 and scaleSize 0.8 the text starts at 80 and the bitmap
                // stays about 100 tall.
                ALTEZZA = (int) (imageView.getMeasuredHeight() * scaleSize); //Recupera l'altezza dell'imageView
                LARGHEZZA = imageView.getMeasuredWidth(); //Recupera la larghezza dell'imageView

                Paint editPaintOutline = new Paint(); //Paint con il contorno della scritta
                editPaintOutline.setColor(Color.parseColor("#FF9C00")); //Imposta il colore
                editPaintOutline.setTextAlign(Paint.Align.CENTER); //Allinea il testo al centro
                editPaintOutline.setTextSize(ALTEZZA); //Imposta la dimensione del testo
                editPaintOutline.setTypeface(GestoreFont.MioFont); //Imposta il font
                editPaintOutline.setStyle(Paint.Style.STROKE); //Imposta un contorno alla scritta
                float scale = context.getResources().getDisplayMetrics().density; //Ricaviamo la densità dello schermo
                // Stroke grows with density: at density 2 it is 5 * 3 = 15 px.
                editPaintOutline.setStrokeWidth(5 * (scale + 1)); //Imposta la larghezza del bordo in base alla scala della pixel density
                editPaintOutline.setAntiAlias(true); //Attiva l'antialias

                Paint textPaint = new Paint(); //Paint con la scritta
                textPaint.setColor(Color.parseColor("#F6FF00")); //Imposta il colore
                textPaint.setTextAlign(Paint.Align.CENTER); //Allinea il testo al centro
                textPaint.setTextSize(ALTEZZA); //Imposta la dimensione della scritta
                textPaint.setTypeface(GestoreFont.MioFont); //Imposta il font
                textPaint.setAntiAlias(true); //Attiva l'antialias

                int dimensioneTesto = ALTEZZA; //Dimensione della scritta
                int size = testo.length(); //Dimensione del testo (numero caratteri)
                //Trova la dimensione del testo adatta alla larghezza dell'imageView
                while (textPaint.breakText(testo, true, LARGHEZZA, null) < size) {
                    dimensioneTesto--; //Riduciamo
                    editPaintOutline.setTextSize(dimensioneTesto); //Settiamo la dimensione contornata
                    textPaint.setTextSize(dimensioneTesto); //Settiamo la dimensione non contornata
                }

                //Creiamo la bitmap e allarghiamo la larghezza di 1,05 per compensare errori
                Bitmap image = Bitmap.createBitmap((int) (LARGHEZZA * 1.05f), (int) (ALTEZZA / scaleSize), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(image); //Crea la canvas sull'immagine

                int xPos = (canvas.getWidth() / 2); //Posizione X del testo (centrato)
                // ascent is negative, so subtracting half of (descent + ascent) moves the baseline
                // down enough to center the glyphs vertically.
                int yPos = (int) ((canvas.getHeight() / 2) - ((textPaint.descent() + textPaint.ascent()) / 2)); //Posizione Y del testo (centrato)

                //Crea il path del testo con il rispettivo font
                Path path = new Path();
                textPaint.getTextPath(testo, 0, testo.length(), xPos, yPos, path);
                path.close();

                // The outline goes first so the fill covers its inner half.
                canvas.drawPath(path, editPaintOutline); //Disegna per primo il contorno..
                canvas.drawPath(path, textPaint); //..in seguito la scritta
                imageView.setImageBitmap(image); //Imposta l'immagine sull'imageView
            }
        });
    }

    /*
       Metodo Utilità
       Adatta la scritta inserita nel testo
       @param textView è il testo che si vuole adattare
       @param testo la scritta del textView
       @param indiceUnivoco è l'indice con cui è stata salvata la lista delle dimensioni nella cache
       @param indiceDato è l'indice con cui la dimensione va recuperata nella lista cache
       @param scaleSize è la ridimensionalizzazione
       @param multiLinea dimensiona il testo su più linee
     */
    public static void AdattaDimensioneTesto(final TextView textView, final String testo, final int indiceUnivoco, final int indiceDato, final float scaleSize, final boolean multiLinea) {
        // Keeps the view at size 0 until a fitted size is applied, possibly later inside post.
        textView.setTextSize(0); //Azzeriamo la dimensione del testo
        //Se è la prima volta che si sta inserendo una TextView nella cache

        if (!cachedTextViews.containsKey(indiceUnivoco)) {
            //Creiamo una entry per la cache di textView
            cachedTextViews.put(indiceUnivoco, new ArrayList<Integer>());

        }

        //Se è la prima volta che si sta inserendo una dimensione nella cache dentro questa lista
        for (int i = cachedTextViews.get(indiceUnivoco).size(); i <= indiceDato; i++) {
            cachedTextViews.get(indiceUnivoco).add(i, 0); //Aggiungiamo un indice con valore 0, ossia dimensione non ancora calcolata
        }

        //Se esiste già una dimensione calcolata per quell'indice
        if (cachedTextViews.get(indiceUnivoco).get(indiceDato) > 0) {
            int finalDimensioneTesto = cachedTextViews.get(indiceUnivoco).get(indiceDato); //Recuperiamo la dimensione già calcolata in precedenza
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, finalDimensioneTesto); //Impostiamo la dimensione di questa textView
            textView.setText(testo); //Impostiamo il testo
        } else { //Altrimenti andiamo a cercare la dimensione ottimale
            //Attendiamo che la grafica sia pronta per recuperare le dimensioni
            textView.post(new Runnable() {
                @Override
                public void run() {

                    Paint textPaint = new Paint(); //Paint corretta per l'altezza
                    textPaint.setColor(Color.parseColor("#F6FF00")); //Impostiamo il colore
                    textPaint.setTextAlign(Paint.Align.LEFT); //Allineiamo a sinistra
                    textPaint.setTypeface(GestoreFont.MioFont); //Settiamo il font
                    textPaint.setAntiAlias(true); //Attiviamo l'antialias

                    int dimensioneTesto = 0; //Riduzione della dimensione del testo

                    //Se la textView ha più linee
                    if (multiLinea) {
                        ALTEZZA = textView.getMeasuredHeight(); //Recuperiamo l'altezza della textView
                        LARGHEZZA = (int) (textView.getMeasuredWidth() * scaleSize); //Recuperiamo la larghezza della textView

                        textPaint.setTextSize(ALTEZZA - dimensioneTesto); //Imposta la dimensione iniziale del testo
                        // The first check uses the full height, which stays when the text fits.
                        // Otherwise the reduction jumps to about 52.5%: for a height of 100 it
                        // starts at 52 and then grows to 54, 56, 58 and so on.
                        if (getHeightOfMultiLineText(testo, textPaint) > ALTEZZA)
                            dimensioneTesto = (int) ((ALTEZZA/2) * 1.05f); //Riduzione iniziale pari alla metà dell'altezza più il 5%
                        //Finchè l'altezza del testo supera l'altezza della textView e la riduzione è inferiore all'altezza stessa
                        while (getHeightOfMultiLineText(testo, textPaint) > ALTEZZA && dimensioneTesto < ALTEZZA) {
                            // Adding at least 1 keeps the loop moving, because (int)(x * 1.05)
                            // equals x for any x below 20.
                            dimensioneTesto = Math.max(dimensioneTesto + 1, (int) (dimensioneTesto * 1.05f)); //Incrementiamo
                            textPaint.setTextSize(ALTEZZA - dimensioneTesto); //Settiamo la dimensione del paint
                        }
                    //Come metodo di default si inserisce il testo rispettando la larghezza (e di conseguenza l'altezza) totale della textView
                    } else {
                        // In this branch scaleSize scales the height. In the multi-line branch it
                        // scales the width instead.
                        ALTEZZA = (int) (textView.getMeasuredHeight() * scaleSize); //Recuperiamo l'altezza della textView
                        LARGHEZZA = textView.getMeasuredWidth(); //Recuperiamo la larghezza della textView

                        textPaint.setTextSize(ALTEZZA); //Settiamo l'altezza massima..

                        int size = testo.length(); //Recuperiamo il numero dei caratteri
                        //Calcoliamo la larghezza dati n caratteri rispetto alla dimensione del paint
                        while (textPaint.breakText(testo, true, LARGHEZZA, null) < size) {
                            dimensioneTesto += 1; //Incrementiamo
                            textPaint.setTextSize(ALTEZZA - dimensioneTesto); //..e settiamo la dimensione del paint
                        }
                    }

                    int finalDimensioneTesto = ALTEZZA - dimensioneTesto; //Dimensione del testo definitiva
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, finalDimensioneTesto); //Impostiamo la dimensione della textView
                    textView.setText(testo); //Impostiamo il testo
                    //Salviamo la dimensione all'interno della cache
                    cachedTextViews.get(indiceUnivoco).set(indiceDato, finalDimensioneTesto);

                }
            });
        }

    }

    /*
        Ricaviamo l'altezza del testo a più righe rispetto all'altezza inserita nel paint
        @param testo ossia la stringa da valutare
        @param textPaint oggetto paint con l'altezza da ricavare
    */
    private static int getHeightOfMultiLineText(String testo, Paint textPaint) {
        // Breaks lines by character count at LARGHEZZA, not by words. Each line's height comes
        // from the bounds of "Yy" plus 25% for spacing: 3 lines at 40 px give 120 + 30 = 150.
        // Empty text gives 0 lines and therefore a height of 0.
        int index = 0; //Indice dei caratteri del testo già considerati
        int line = 0; //Indica il numero di linee del testo totali
        //Finchè l'indice è inferiore all'intera lunghezza del testo
        while (index < testo.length()) {
            //Ogni volta che si arriva alla larghezza disponibile si va a segnare una riga
            // A glyph wider than LARGHEZZA still takes a line of its own, so the index moves on.
            index += Math.max(1, textPaint.breakText(testo, index, testo.length(), true, LARGHEZZA, null));
            line++; //Si aggiunge una riga in più

        }

        Rect bounds = new Rect(); //Crea i contorni
        textPaint.getTextBounds("Yy", 0, 2, bounds); //Recupera la dimensione dell'altezza del testo
        double spazioTraLinee = Math.max(0, bounds.height() * line * 0.25); //Lo spazio tra le linee è pari all'altezza moltiplicato il numero di righe ottenute e un moltiplicatore di 0.25
        return (int) (Math.floor(bounds.height() * line + spazioTraLinee)); //Ritorna la somma dell'altezza con la dimensione tra le linee
    }

};
