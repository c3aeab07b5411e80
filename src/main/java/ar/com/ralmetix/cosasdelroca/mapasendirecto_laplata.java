/*
 * Hosts one branch's live map page in a WebView and gives the header the bold asset face.
 * JavaScript is enabled on the settings before the page loads, and a default WebViewClient is set
 * after loadUrl. Click_VolverMEDlaplata starts a new mapasendirecto and finishes this screen.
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

public class mapasendirecto_laplata extends AppCompatActivity {

    TextView txt_top_MEDlaplata;
    WebView VisorWeb_LaPlata;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapasendirecto_laplata);
        txt_top_MEDlaplata   = ( TextView ) findViewById( R.id.txt_top_MEDlaplata  );
        VisorWeb_LaPlata = (WebView) findViewById(R.id.VisorWeb_LaPlata);
        WebSettings configWebView = VisorWeb_LaPlata.getSettings();
        configWebView.setJavaScriptEnabled(true);
        VisorWeb_LaPlata.loadUrl("https://trenes.sofse.gob.ar/v2_pg/mapas/roca/mapa_laplata.php");
        // The default WebViewClient keeps in-page link navigation in this WebView rather than
        // launching another app.
        VisorWeb_LaPlata.setWebViewClient(new WebViewClient());
        VisorWeb_LaPlata.refreshDrawableState();
        Typeface myCustomFont_bold = Typeface.createFromAsset( getAssets(), "fonts/FuenteSOFSE_bold.ttf");
        txt_top_MEDlaplata.setTypeface(myCustomFont_bold);
    }

    public void Click_VolverMEDlaplata ( View view ) {
        Intent intento = new Intent(this, mapasendirecto.class);
        startActivity(intento);
        finish();
    }


    /**
     * Back goes only to the WebView's previous page with no super call, so leaving requires
     * Click_VolverMEDlaplata.
     */
    @Override
    public void onBackPressed ( ) {
        VisorWeb_LaPlata.goBack();
    }
}
