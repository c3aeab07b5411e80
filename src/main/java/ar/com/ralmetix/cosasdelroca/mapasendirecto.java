/*
 * Presents the list of branch lines that have a live map and opens the chosen one. onCreate
 * inflates the layout, fills the button fields, and applies the regular asset face to the buttons
 * and notice and the bold face to the header. Each Click_MED handler starts its map activity and
 * finishes this one. The map screens return by starting a fresh mapasendirecto, and
 * Volver_MEDramales starts Inicio.
 */
package ar.com.ralmetix.cosasdelroca;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class mapasendirecto extends AppCompatActivity {

    /**
     * Kept as fields only for the font setup; no listener is attached in this class, so taps reach
     * the public handlers through the layout.
     */
    Button btn_MEDkorn;
    Button btn_MEDezeiza;
    Button btn_MEDgutierrez;
    Button btn_MEDlaplata;
    Button btn_MEDhaedo;
    Button btn_MEDcanuelas;
    Button btn_VolverMED;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapasendirecto);
        btn_MEDkorn = (Button) findViewById(R.id.btn_MEDkorn);
        btn_MEDezeiza =(Button) findViewById(R.id.btn_MEDezeiza);
        btn_MEDgutierrez =(Button) findViewById(R.id.btn_MEDgutierrez);
        btn_MEDlaplata =(Button) findViewById(R.id.btn_MEDlaplata);
        btn_MEDhaedo =(Button) findViewById(R.id.btn_MEDhaedo);
        btn_MEDcanuelas =(Button)  findViewById(R.id.btn_MEDcanuelas);
        btn_VolverMED = (Button) findViewById(R.id.btn_VolverMED);
        TextView txt_top_MapasEnDirecto = ( TextView ) findViewById( R.id.txt_top_MapasEnDirecto );
        TextView txt_AvisoMED = ( TextView ) findViewById( R.id.txt_AvisoMED );

        Typeface myCustomFont = Typeface.createFromAsset( getAssets(), "fonts/FuenteSOFSE.ttf");
        Typeface myCustomFont_bold = Typeface.createFromAsset( getAssets(), "fonts/FuenteSOFSE_bold.ttf");
        btn_MEDkorn.setTypeface(myCustomFont);
        btn_MEDezeiza.setTypeface(myCustomFont);
        btn_MEDgutierrez.setTypeface(myCustomFont);
        btn_MEDlaplata.setTypeface(myCustomFont);
        btn_MEDhaedo.setTypeface(myCustomFont);
        btn_MEDcanuelas.setTypeface(myCustomFont);
        btn_VolverMED.setTypeface(myCustomFont);
        txt_top_MapasEnDirecto.setTypeface(myCustomFont_bold);
        txt_AvisoMED.setTypeface(myCustomFont);
    }

     /**
      * Finishing after startActivity leaves only the map screen in the task, so the map's own
      * Volver handler rebuilds this list instead of popping back to it.
      */
     public  void Click_MEDkorn ( View view ) {
        Intent intento = new Intent(this, mapasendirecto_korn.class);
        startActivity(intento);
        finish();
    }

    public  void Click_MEDezeiza ( View view ) {
        Intent intento = new Intent(this, mapasendirecto_ezeiza.class);
        startActivity(intento);
        finish();
    }

    public  void Click_MEDgutierrez ( View view ) {
        Intent intento = new Intent(this, mapasendirecto_gutierrez.class);
        startActivity(intento);
        finish();
    }

    public  void Click_MEDlaplata ( View view ) {
        Intent intento = new Intent(this, mapasendirecto_laplata.class);
        startActivity(intento);
        finish();
    }

    public  void Click_MEDcanuelas ( View view ) {
        Intent intento = new Intent(this, mapasendirecto_canuelas.class);
        startActivity(intento);
        finish();
    }

    public  void Click_MEDhaedo ( View view ) {
        Intent intento = new Intent( this, mapasendirecto_haedo.class);
        startActivity(intento);
        finish();
    }


    /**
     * Despite its name this returns to Inicio, the start menu, not to ramales; a new Inicio is
     * started because that one finished itself when this screen opened.
     */
    public void Volver_MEDramales ( View view ) {
        Intent intento = new Intent(this, Inicio.class );
        startActivity(intento);
        finish();
    }
}
