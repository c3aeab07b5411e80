/*
 * Displays a single branch's live map page inside a WebView, with the header in the bold asset
 * face. JavaScript is switched on before loadUrl, and a default WebViewClient is installed after
 * it. Click_VolverMEDgutierrez starts a fresh mapasendirecto and finishes this activity.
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

public class mapasendirecto_gutierrez extends AppCompatActivity {

    TextView txt_top_MEDgutierrez;
    WebView VisorWeb_Gutierrez;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapasendirecto_gutierrez);
        txt_top_MEDgutierrez   = ( TextView ) findViewById( R.id.txt_top_MEDgutierrez  );
        VisorWeb_Gutierrez = (WebView) findViewById(R.id.VisorWeb_Gutierrez);
        WebSettings configWebView = VisorWeb_Gutierrez.getSettings();
        // Enabled ahead of loadUrl so the page's scripts run on its first load.
        configWebView.setJavaScriptEnabled(true);
        VisorWeb_Gutierrez.loadUrl("https://trenes.sofse.gob.ar/v2_pg/mapas/roca/mapa_gutierrez.php");
        VisorWeb_Gutierrez.setWebViewClient(new WebViewClient());
        VisorWeb_Gutierrez.refreshDrawableState();
        Typeface myCustomFont_bold = Typeface.createFromAsset( getAssets(), "fonts/FuenteSOFSE_bold.ttf");
        txt_top_MEDgutierrez.setTypeface(myCustomFont_bold);
    }

    public void Click_VolverMEDgutierrez ( View view ) {
        Intent intento = new Intent(this, mapasendirecto.class);
        startActivity(intento);
        finish();
    }


    /**
     * Overridden so back moves the WebView to its previous page; super is never called, so closing
     * the screen is left to Click_VolverMEDgutierrez.
     */
    @Override
    public void onBackPressed ( ) {
        VisorWeb_Gutierrez.goBack();
    }
}
