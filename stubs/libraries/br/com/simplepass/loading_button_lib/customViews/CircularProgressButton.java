// Stand-in for the loading-button library's CircularProgressButton (not served by any registry): only the members this app calls.
package br.com.simplepass.loading_button_lib.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** A plain Button: the app uses only Button members on it. */
public class CircularProgressButton extends Button {
    public CircularProgressButton(Context context) { super(context); }

    public CircularProgressButton(Context context, AttributeSet attrs) { super(context, attrs); }
}
