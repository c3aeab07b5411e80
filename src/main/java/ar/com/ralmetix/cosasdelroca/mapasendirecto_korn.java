/*
 * Opens one branch's live map page in a WebView whose settings allow JavaScript, under a header in
 * the bold asset face. The settings are changed before loadUrl, and a default WebViewClient
 * follows. Click_VolverMEDkorn returns by starting a new mapasendirecto and finishing this
 * activity.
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

public class mapasendirecto_korn extends AppCompatActivity {

    TextView txt_top_MEDkorn;
    WebView VisorWeb_Korn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapasendirecto_korn);
        txt_top_MEDkorn   = ( TextView ) findViewById( R.id.txt_top_MEDkorn  );
        VisorWeb_Korn = (WebView) findViewById(R.id.VisorWeb_Korn);
        WebSettings configWebView = VisorWeb_Korn.getSettings();
        configWebView.setJavaScriptEnabled(true);
        VisorWeb_Korn.loadUrl("https://trenes.sofse.gob.ar/v2_pg/mapas/roca/mapa_korn.php");
        // Setting any WebViewClient keeps links clicked in the map page inside this view instead
        // of handing them to a browser.
        VisorWeb_Korn.setWebViewClient(new WebViewClient());
        VisorWeb_Korn.refreshDrawableState();
        Typeface myCustomFont_bold = Typeface.createFromAsset( getAssets(), "fonts/FuenteSOFSE_bold.ttf");
        txt_top_MEDkorn.setTypeface(myCustomFont_bold);
    }

    public void Click_VolverMEDkorn ( View view ) {
        Intent intento = new Intent(this, mapasendirecto.class);
        startActivity(intento);
        finish();
    }


    /**
     * The back key only walks the page history here, because super is not called;
     * Click_VolverMEDkorn is what leaves the screen.
     */
    @Override
    public void onBackPressed ( ) {
        VisorWeb_Korn.goBack();
    }
}
