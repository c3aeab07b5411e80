/*
 * Renders one branch's live map page in a WebView with JavaScript on and sets the header to the
 * bold asset face. Only the bold face is loaded here, since the header is the sole restyled text.
 * The Volver handler starts a new mapasendirecto and finishes this one.
 */
package ar.com.ralmetix.cosasdelroca;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

public class mapasendirecto_haedo extends AppCompatActivity {

    TextView txt_top_MEDhaedo;
    WebView VisorWeb_Haedo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapasendirecto_haedo);
        txt_top_MEDhaedo   = ( TextView ) findViewById( R.id.txt_top_MEDhaedo  );
        VisorWeb_Haedo = (WebView) findViewById(R.id.VisorWeb_Haedo);
        WebSettings configWebView = VisorWeb_Haedo.getSettings();
        configWebView.setJavaScriptEnabled(true);
        VisorWeb_Haedo.loadUrl("https://trenes.sofse.gob.ar/v2_pg/mapas/roca/mapa_haedo.php");
        // A plain WebViewClient makes link taps in the page load in this WebView rather than open
        // another app.
        VisorWeb_Haedo.setWebViewClient(new WebViewClient());
        VisorWeb_Haedo.refreshDrawableState();
        Typeface myCustomFont_bold = Typeface.createFromAsset( getAssets(), "fonts/FuenteSOFSE_bold.ttf");
        txt_top_MEDhaedo.setTypeface(myCustomFont_bold);
    }

    public void Click_VolverMEDhaedo ( View view ) {
        Intent intento = new Intent(this, mapasendirecto.class);
        startActivity(intento);
        finish();
    }


    /**
     * Back is consumed by goBack alone, so the activity stays open until Click_VolverMEDhaedo
     * runs.
     */
    @Override
    public void onBackPressed ( ) {
        VisorWeb_Haedo.goBack();
    }
}
