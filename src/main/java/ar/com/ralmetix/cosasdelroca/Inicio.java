/*
 * Builds the app's start menu: onCreate inflates activity_inicio, looks up the header and the
 * three menu entries with their descriptions, and gives titles the bold asset face and
 * descriptions the regular one. Each Click_ handler starts one screen (ramales, redessociales or
 * mapasendirecto) and then finishes this activity, so the menu is not left underneath; Click_Salir
 * only finishes.
 */
package ar.com.ralmetix.cosasdelroca;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Inicio extends AppCompatActivity {

    LinearLayout lyt_ProximoTren;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inicio);
        // findViewById yields null for an id absent from activity_inicio, and the setTypeface
        // calls below would then throw, so each id here has to exist in that layout.
        TextView txt_ProximoTren = ( TextView ) findViewById( R.id.txt_ProximoTren );
        TextView txt_ProximoTren_desc = ( TextView ) findViewById( R.id.txt_ProximoTren_desc );
        TextView txt_MapasEnDirecto = ( TextView ) findViewById( R.id.txt_MapasEnDirecto );
        TextView txt_MapasEnDirecto_desc = ( TextView ) findViewById( R.id.txt_MapasEnDirecto_desc );
        TextView txt_RedesSociales = ( TextView ) findViewById( R.id.txt_RedesSociales );
        TextView txt_RedesSociales_desc = ( TextView ) findViewById( R.id.txt_RedesSociales_desc );
        TextView txt_top_Inicio = ( TextView ) findViewById( R.id.txt_top_Inicio );
        // Both faces are loaded from the app's assets on every create. createFromAsset throws if a
        // path does not match a bundled file, and the other screens repeat the same paths.
        Typeface myCustomFont = Typeface.createFromAsset( getAssets(), "fonts/FuenteSOFSE.ttf");
        Typeface myCustomFont_bold = Typeface.createFromAsset( getAssets(), "fonts/FuenteSOFSE_bold.ttf");
        txt_top_Inicio.setTypeface(myCustomFont_bold);
        txt_ProximoTren.setTypeface(myCustomFont_bold);
        txt_ProximoTren_desc.setTypeface(myCustomFont);
        txt_MapasEnDirecto.setTypeface(myCustomFont_bold);
        txt_MapasEnDirecto_desc.setTypeface(myCustomFont);
        txt_RedesSociales.setTypeface(myCustomFont_bold);
        txt_RedesSociales_desc.setTypeface(myCustomFont);
    }

    /**
     * A public void method taking one View is the shape an android:onClick layout attribute needs,
     * so renaming it breaks any such binding. ramales and mapasendirecto come back by starting a
     * new Inicio, since this one is finished here.
     */
    public void Click_Ramales(View vista) {
        Intent intento = new Intent(this, ramales.class );
        startActivity(intento);
        finish();
    }

    public void Click_RedesSociales(View vista) {
        Intent intento = new Intent(this, redessociales.class );
        startActivity(intento);
        finish();
    }

    public void Click_MapasEnDirecto(View vista) {
        Intent intento = new Intent(this, mapasendirecto.class );
        startActivity(intento);
        finish();
    }

    public void Click_Salir( View vista ) {
        finish();
    }

}
