/*
 * Shows a full-screen splash layout, then after a fixed delay opens either the login screen or the
 * main menu. onCreate opens the configuration store and posts a delayed task, and that task
 * chooses the next screen from the first stored configuration.
 */
package cr.lti.alo.recargaws.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import java.util.List;

/**
 * Clase que muestra la ventana de splash por unos segundos.
 */
public class Splash extends Activity {

	// tiempo de duración del splash (en milisegundos)
	private static final int SPLASH_DISPLAY_LENGTH = 3000;
	private DataBaseDriver datasource;
	private List<ClaseConfiguracion> listaConfiguracion  = null;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);                     
      //Abrir la base de datos
        datasource = new DataBaseDriver(this);
        listaConfiguracion = datasource.getConfiguraciones();
        
        // Android requires window features to be requested before setContentView and throws
        // otherwise, so these lines must stay above it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_activity);
        
        // The Handler is created on the main thread, so this runs there after 3000 ms; it reads
        // the list again so the choice uses the data stored at that moment.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
            	
            	Intent mainIntent = null;
            	
            	//Sin clave guardada se pide el login
                listaConfiguracion = datasource.getConfiguraciones();
            	
            	// No rows, or a first row with an empty key, leads to Login; any other key goes to
            	// Menu.
            	if(listaConfiguracion.size() >= 1){
            		if(listaConfiguracion.get(0).getClave().equals("")){
                		mainIntent = new Intent( getApplicationContext(), Login.class);
                	}else{
                		mainIntent = new Intent( getApplicationContext(), Menu.class);
                	}
            	}else{
            		mainIntent = new Intent( getApplicationContext(), Login.class);
            	}
            	
            	startActivity(mainIntent);       
                
            }
        }, SPLASH_DISPLAY_LENGTH);
    }		
	
}
