/*
 * Shows the branch list with a header, a name and description per branch, and a notice, then opens
 * the chosen branch's screen. onCreate inflates activity_ramales, stores the six branch rows and
 * the back button as fields, and sets the bold face on the header and names and the regular face
 * on descriptions and the notice. Each Click_ handler starts one ramales_ activity and finishes
 * this one. Volver_Menu starts a new Inicio because the menu finished itself when it opened this
 * screen.
 */
package ar.com.ralmetix.cosasdelroca;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ramales extends AppCompatActivity {

    /**
     * Row containers for the six branches, kept as fields although no listener is attached to them
     * in this class; taps reach the public handlers through the layout.
     */
    LinearLayout lyt_Korn;
    LinearLayout lyt_Ezeiza;
    LinearLayout lyt_Gutierrez;
    LinearLayout lyt_Plata;
    LinearLayout lyt_Haedo;
    LinearLayout lyt_Canuelas;
    Button btn_VolverRamales;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ramales);
        // Each cast assumes the id names a LinearLayout in activity_ramales; a different view type
        // there would throw ClassCastException here.
        lyt_Korn  = (LinearLayout) findViewById(R.id.lyt_Korn);
        lyt_Ezeiza  = (LinearLayout) findViewById( R.id.lyt_Ezeiza );
        lyt_Gutierrez = (LinearLayout ) findViewById( R.id.lyt_Gutierrez );
        lyt_Plata = (LinearLayout) findViewById( R.id.lyt_Plata );
        lyt_Haedo = (LinearLayout)
                findViewById( R.id.lyt_Haedo );
        lyt_Canuelas = (LinearLayout) findViewById( R.id.lyt_Canuelas );
        btn_VolverRamales = (Button) findViewById( R.id.btn_VolverRamales);

        TextView txt_top_Ramales = ( TextView ) findViewById( R.id.txt_top_Ramales  );
        TextView txt_aKorn = ( TextView ) findViewById( R.id.txt_aKorn  );
        TextView txt_aKorn_desc = ( TextView ) findViewById( R.id.txt_aKorn_desc  );
        TextView txt_Ezeiza = ( TextView ) findViewById( R.id.txt_Ezeiza  );
        TextView txt_Ezeiza_desc = ( TextView ) findViewById( R.id.txt_Ezeiza_desc  );
        TextView txt_Gutierrez = ( TextView ) findViewById( R.id.txt_Gutierrez  );
        TextView txt_Gutierrez_desc = ( TextView ) findViewById( R.id.txt_Gutierrez_desc  );
        TextView txt_LaPlata = ( TextView ) findViewById( R.id.txt_LaPlata );
        TextView txt_LaPlata_desc = ( TextView ) findViewById( R.id.txt_LaPlata_desc  );
        TextView txt_Haedo = ( TextView ) findViewById( R.id.txt_Haedo );
        TextView txt_Haedo_desc = ( TextView ) findViewById( R.id.txt_Haedo_desc  );
        TextView txt_Canuelas = ( TextView ) findViewById( R.id.txt_Canuelas  );
        TextView txt_Canuelas_desc = ( TextView ) findViewById( R.id.txt_Canuelas_desc  );
        TextView txt_Aviso = ( TextView ) findViewById( R.id.txt_Aviso  );

        // Both faces are created once per onCreate and shared by every label below: bold for the
        // header and branch names, regular for descriptions and txt_Aviso.
        Typeface myCustomFont = Typeface.createFromAsset( getAssets(), "fonts/FuenteSOFSE.ttf");
        Typeface myCustomFont_bold = Typeface.createFromAsset( getAssets(), "fonts/FuenteSOFSE_bold.ttf");
        txt_top_Ramales.setTypeface(myCustomFont_bold);
        txt_aKorn.setTypeface(myCustomFont_bold);
        txt_aKorn_desc.setTypeface(myCustomFont);
        txt_Ezeiza.setTypeface(myCustomFont_bold);
        txt_Ezeiza_desc.setTypeface(myCustomFont);
        txt_Gutierrez.setTypeface(myCustomFont_bold);
        txt_Gutierrez_desc.setTypeface(myCustomFont);
        txt_LaPlata.setTypeface(myCustomFont_bold);
        txt_LaPlata_desc.setTypeface(myCustomFont);
        txt_Haedo.setTypeface(myCustomFont_bold);
        txt_Haedo_desc.setTypeface(myCustomFont);
        txt_Canuelas.setTypeface(myCustomFont_bold);
        txt_Canuelas_desc.setTypeface(myCustomFont);
        txt_Aviso.setTypeface(myCustomFont);
    }


    /**
     * Finishing right after startActivity means this list is not kept beneath the branch screen,
     * so it is rebuilt when returned to.
     */
    public void Click_Korn( View view ) {
        Intent intento = new Intent(this, ramales_korn.class);
        startActivity(intento);
        finish();
    }

    /**
     * The handler names do not all follow one pattern (Click_Korn, Click_RamalE, Click_RamalLP),
     * and the layout must use each exact name for its binding to work; this one opens
     * ramales_ezeiza2.
     */
    public void Click_RamalE ( View view ) {
        Intent intento = new Intent(this, ramales_ezeiza2.class);
        startActivity(intento);
        finish();
    }

   public void Click_RamalGutierrez ( View view ) {
        Intent intento = new Intent( this, ramales_gutierrez.class);
        startActivity(intento);
        finish();
   }

    public void Click_RamalLP ( View view ) {
        Intent intento = new Intent( this, ramales_laplata.class);
        startActivity(intento);
        finish();
    }

    public void Click_RamalC(View view ) {
       Intent intento = new Intent( this, ramales_canuelas.class);
        startActivity(intento);
        finish();
    }

    public void Click_RamalH ( View view ) {
       Intent intento = new Intent( this, ramales_haedo.class);
        startActivity(intento);
        finish();
    }

    public void Volver_Menu ( View view ) {
       Intent intento = new Intent(this, Inicio.class );
        startActivity(intento);
        finish();
    }

}
