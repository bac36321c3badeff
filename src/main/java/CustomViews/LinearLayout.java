/*
 * Makes a linear layout act as a pressable container that handles its own touches, swaps between
 * two background drawables and changes the weights of its child layouts while pressed. The
 * constructors set the resting background and register the view as its own listener, and onTouch
 * then drives both changes. ImpostaPesiFigli must run before the first press, because
 * AggiornaPesiFigli reads the arrays it stores.
 */
package CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norvazo.appone.R;

import java.util.ArrayList;
import java.util.List;

public class LinearLayout extends android.widget.LinearLayout implements View.OnTouchListener {

    //region VARIABILI PRIVATE
    private float[] pesiIniziali;
    private float[] pesiPremuti;
    /**
     * Index 0 shows at rest and after UP or CANCEL, and index 1 while pressed, so a replacement
     * array needs two entries.
     */
    private int[] backgroundIds= new int[] {R.drawable.sfondo_pulsante_normale, R.drawable.sfondo_pulsante_premuto};
    private LayoutParams parametri;
    private List<android.widget.LinearLayout> figli;
    //endregion

    //region COSTRUTTORI
    public LinearLayout(Context context) {
        super(context);
        setBackgroundResource(backgroundIds[0]);
        setOnTouchListener(this);
    }

    public LinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(backgroundIds[0]);
        setOnTouchListener(this);
    }
    //endregion

    //region METODI PUBBLICI
    public void setBackgroundIds(int[] backgroundIds) {
        this.backgroundIds = backgroundIds;
        setBackgroundResource(backgroundIds[0]);
    }

    public void ImpostaPesiFigli(float[] pesiIniziali, float[] pesiPremuti){
        this.pesiIniziali=pesiIniziali;
        this.pesiPremuti = pesiPremuti;
    }
    //endregion

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Only DOWN, UP and CANCEL swap the state. Other actions leave the background and weights
        // unchanged.
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                setBackgroundResource(backgroundIds[1]);
                AggiornaPesiFigli(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundResource(backgroundIds[0]);
                AggiornaPesiFigli(false);
                break;
        }

        // Returning false leaves the event unconsumed, so the view's own click handling still runs
        // after the swap.
        return false;
    }

    private void AggiornaPesiFigli(boolean pulsantePremuto){

        final float[] pesiDaUsare=pulsantePremuto?pesiPremuti:pesiIniziali;

        // The first call caches the first N children, where N is the chosen array's length, so
        // each must be a LinearLayout and later arrays may not be longer. Example: weights {1,1}
        // and {2,1} give the first child two thirds of the weighted space while pressed.
        if(figli==null) {
            figli = new ArrayList<>();
            for (int p = 0; p < pesiDaUsare.length; p++) {
                android.widget.LinearLayout figlio = (android.widget.LinearLayout) getChildAt(p);
                parametri = (android.widget.LinearLayout.LayoutParams)figlio.getLayoutParams();
                parametri.weight = pesiDaUsare[p];
                figlio.setLayoutParams(parametri);
                figli.add(figlio);
            }
        }else {
            for (int p=0; p<pesiDaUsare.length; p++){
                android.widget.LinearLayout figlio=figli.get(p);
                parametri = (android.widget.LinearLayout.LayoutParams)figlio.getLayoutParams();
                parametri.weight = pesiDaUsare[p];
                figlio.setLayoutParams(parametri);
            }
        }
    }
}
