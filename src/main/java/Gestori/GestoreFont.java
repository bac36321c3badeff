/*
 * Loads nomeFont plus ".ttf" from assets into the static MioFont, which other code reads.
 */
package Gestori;

import android.content.Context;
import android.graphics.Typeface;

public class GestoreFont {

    public static Typeface MioFont;

    public static void CaricaFont(Context _context, String nomeFont){
        MioFont=Typeface.createFromAsset(_context.getAssets(),nomeFont+".ttf");
    }
}
