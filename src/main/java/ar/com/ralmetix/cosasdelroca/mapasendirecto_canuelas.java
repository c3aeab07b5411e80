/*
 * Shows one branch's live map page in a WebView below a header set in the bold asset face.
 * onCreate enables JavaScript before loading the page and then installs a default WebViewClient.
 * Click_VolverMEDcanuelas starts a new mapasendirecto and finishes this screen.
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

public class mapasendirecto_canuelas extends AppCompatActivity {

    TextView txt_top_MEDcanuelas;
    WebView VisorWeb_Canuelas;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapasendirecto_canuelas);
        txt_top_MEDcanuelas  = ( TextView ) findViewById( R.id.txt_top_MEDcanuelas  );
        VisorWeb_Canuelas = (WebView) findViewById(R.id.VisorWeb_Canuelas);
        WebSettings configWebView = VisorWeb_Canuelas.getSettings();
        configWebView.setJavaScriptEnabled(true);
        VisorWeb_Canuelas.loadUrl("https://trenes.sofse.gob.ar/v2_pg/mapas/roca/mapa_canuelas.php");
        // With a WebViewClient set, links followed from the page open in this WebView rather than
        // in another app.
        VisorWeb_Canuelas.setWebViewClient(new WebViewClient());
        VisorWeb_Canuelas.refreshDrawableState();
        Typeface myCustomFont_bold = Typeface.createFromAsset( getAssets(), "fonts/FuenteSOFSE_bold.ttf");
        txt_top_MEDcanuelas.setTypeface(myCustomFont_bold);

    }

    public void Click_VolverMEDcanuelas ( View view ) {
        Intent intento = new Intent(this, mapasendirecto.class);
        startActivity(intento);
        finish();
    }


    /**
     * Back is routed to the page history only and super is not called, so the activity is closed
     * through Click_VolverMEDcanuelas.
     */
    @Override
    public void onBackPressed ( ) {
        VisorWeb_Canuelas.goBack();
    }
}
