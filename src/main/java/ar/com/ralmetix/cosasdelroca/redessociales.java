/*
 * A menu screen that sets the custom fonts and sends each button to the Facebook, Twitter or
 * Instagram screen, or back to Inicio. Every navigation handler finishes this activity after
 * starting the next one, so it is not kept on the back stack.
 */
package ar.com.ralmetix.cosasdelroca;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class redessociales extends AppCompatActivity {
Button btn_Volver_Redes, btn_aFB, btn_aTW, btn_aIG;
TextView txt_topRedesSociales;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redessociales);
        btn_Volver_Redes = (Button)findViewById(R.id.btn_Volver_Redes);
        btn_aFB = (Button)findViewById(R.id.btn_aFB);
        btn_aTW = (Button)findViewById(R.id.btn_aTW);
        btn_aIG = (Button)findViewById(R.id.btn_aIG);
        txt_topRedesSociales = (TextView)findViewById(R.id.txt_topRedesSociales);

        //-- FUENTES
        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "fonts/FuenteSOFSE.ttf");
        Typeface myCustomFont_bold = Typeface.createFromAsset(getAssets(), "fonts/FuenteSOFSE_bold.ttf");
        // The bold face is used for the heading and the regular face for the three network
        // buttons; btn_Volver_Redes keeps its default font.
        txt_topRedesSociales.setTypeface(myCustomFont_bold);
        btn_aFB.setTypeface(myCustomFont);
        btn_aTW.setTypeface(myCustomFont);
        btn_aIG.setTypeface(myCustomFont);
    }

    public void Click_Facebook(View v){
        Intent i = new Intent(this, redessociales_facebook.class);
        startActivity(i);
        finish();
    }

    public void Click_Twitter(View v){
        Intent i = new Intent(this, redessociales_twitter.class);
        startActivity(i);
        finish();
    }

    public void Click_Instagram(View v){
        Intent i = new Intent(this, redessociales_instagram.class);
        startActivity(i);
        finish();
    }

    /**
     * Starts Inicio explicitly instead of relying on the back stack, because this screen's own
     * handlers finish activities as they leave.
     */
    public void Volver_desdeRS(View v){
        Intent i = new Intent(this, Inicio.class);
        startActivity(i);
        finish();
    }
}
