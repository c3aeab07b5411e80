/*
 * Loads the live map page for one branch into a JavaScript-enabled WebView and titles it with the
 * bold asset face. Settings are applied before loadUrl so the first load already runs scripts.
 * Click_VolverMEDezeiza reopens the mapasendirecto list as a new activity and finishes this one.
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

public class mapasendirecto_ezeiza extends AppCompatActivity {

    TextView txt_top_MEDezeiza;
    WebView VisorWeb_Ezeiza;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapasendirecto_ezeiza);
        txt_top_MEDezeiza   = ( TextView ) findViewById( R.id.txt_top_MEDezeiza  );
        VisorWeb_Ezeiza = (WebView) findViewById(R.id.VisorWeb_Ezeiza);
        WebSettings configWebView = VisorWeb_Ezeiza.getSettings();
        configWebView.setJavaScriptEnabled(true);
        VisorWeb_Ezeiza.loadUrl("https://trenes.sofse.gob.ar/v2_pg/mapas/roca/mapa_ezeiza.php");
        // The default client keeps navigation from links inside this WebView instead of sending it
        // to a browser app.
        VisorWeb_Ezeiza.setWebViewClient(new WebViewClient());
        VisorWeb_Ezeiza.refreshDrawableState();
        Typeface myCustomFont_bold = Typeface.createFromAsset( getAssets(), "fonts/FuenteSOFSE_bold.ttf");
        txt_top_MEDezeiza.setTypeface(myCustomFont_bold);

    }

    public void Click_VolverMEDezeiza ( View view ) {
        Intent intento = new Intent(this, mapasendirecto.class);
        startActivity(intento);
        finish();
    }


    /**
     * Without a super call, back only steps through the WebView's history; this screen is left via
     * Click_VolverMEDezeiza.
     */
    @Override
    public void onBackPressed ( ) {
        VisorWeb_Ezeiza.goBack();
    }
}
