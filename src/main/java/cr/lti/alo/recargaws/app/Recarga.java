/*
 * Captures a mobile top-up (phone number, amount, operator) and sends it either as an SMS to a
 * configured short number or through a web-service call run in a background task. Values read from
 * the local database set the allowed amount range, the configured operator position and the SMS
 * destination. cargarConfiguracion, which onStart calls, must have run before btnAceptar_OnClick
 * validates. On confirmation, a dialog listener reads the fields filled during validation, starts
 * TareaRecarga or sends the SMS with the latest GPS coordinates, resets the form and schedules the
 * status label to clear four seconds later.
 */
package cr.lti.alo.recargaws.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class Recarga extends Activity {
	/**
	 * SMS destination, sent as "+" followed by this number. It is set from the first configuration
	 * record in cargarConfiguracion.
	 */
	public int numeroRecarga;
	/**
	 * Inclusive bounds checked in btnAceptar_OnClick. With 500 and 10000, "400" is rejected and
	 * both "500" and "10000" are accepted.
	 */
	public int monto_minimo_recarga;
	public int monto_maximo_recarga;
	/**
	 * Holds the activity itself so that anonymous listeners can build dialogs and intents; inside
	 * those listeners `this` refers to the listener.
	 */
	public Context contextoActual;

	/**
	 * Index of the configured operator in the spinner adapter. It is set only in
	 * cargarConfiguracion and also indexes the operadores_comandos array, so both lists must keep
	 * the same order.
	 */
	public int posOperador;
	private CheckBox chkRecargaViaSMS;
	private CheckBox chkForzar;
	private EditText txtNumeroForzar;
	private Spinner cmbOperador;
	private TextView lblMensaje;
	private TextView txtNumeroTelefono;
	private TextView txtMonto;
	public int usa_ws;

	/**
	 * Built in the confirmation listener, shown by TareaRecarga.onPreExecute and dismissed from
	 * the OK button of the result dialog.
	 */
	private ProgressDialog dialogProcess;
	/**
	 * These web-service credentials and the document number are copied from the first
	 * configuration record just before TareaRecarga starts, then read by doInBackground.
	 */
	private String entidad;
	private String usuario;
	private String clave;
	private String vendedor;
	private String documento;
	/**
	 * The coordinates stay 0.0 until a GPS fix is known. locationListener keeps them updated, and
	 * they go into both the SMS body and the web-service call.
	 */
	private double latitude;
	private double longitude;
	private DataBaseDriver datasource;
	private String comando;
	/**
	 * Only the first record is read anywhere in this class.
	 */
	private List<ClaseConfiguracion> listaConfiguracion = null;
	/**
	 * These fields are filled in btnAceptar_OnClick and read later by the OK listener and the
	 * background task, so they carry the values captured at validation time.
	 */
	boolean forzar;
	String numeroForzar;
	String numeroTelefono;
	String monto;
	String operador;
	
	/**
	 * Created on the main thread, so posted runnables run there and may touch views.
	 */
	private Handler mHandler = new Handler();	
    /** Called when the activity is first created. */
    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
        	super.onCreate(savedInstanceState);
	        setContentView(R.layout.recarga_activity);
	        // The database driver must exist before cargarConfiguracion or the read below can
	        // query configurations.
	        datasource = new DataBaseDriver(this);
	        contextoActual = this;
	
	        /* La caja de texto del número a forzar no se muestra porque aún no está
	         * habilitada la casilla de verificación del forzar. */
	        txtNumeroForzar = (EditText) findViewById(R.id.txtNumeroForzar);
	        // The field stays hidden until chkForzar is checked.
	        txtNumeroForzar.setVisibility(View.INVISIBLE);
	
	        /* Lectura de valores de configuración */
	        listaConfiguracion = datasource.getConfiguraciones();
	        chkRecargaViaSMS = (CheckBox) findViewById(R.id.chkRecargaViaSMS);
	        chkForzar = (CheckBox) findViewById(R.id.chkForzar);
	        /* Por defecto el forzar inicia inhabilitado. */
	        chkForzar.setEnabled(false);
	
	        /* Fijar ubicación actual */
	        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
	        // The result is null when the GPS provider has no recorded fix; the coordinates then
	        // stay 0.0 until the first update.
	        Location loc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
	        if (loc != null)
	        {
		        longitude = loc.getLongitude();
		        latitude = loc.getLatitude();
	        }
	        else
	        {
		        longitude = 0.0;
		        latitude = 0.0;
	        }
	        // Asks for updates at least 1000 ms and 5 m apart; onDestroy unregisters the listener.
	        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER,1000,5,locationListener);
        }
        catch (Exception ex)
        {
        	Log.e("2130968576" + " *** ERROR APP *** ", ex.getMessage() + " -- " + ex.getStackTrace().toString());
        }
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onStart()
     */
    @Override
    public void onStart()
    {
    	try {
        	super.onStart();
        	// Runs on every start, so the amount range, short number and operator selection
        	// reflect the stored records each time the screen becomes visible.
        	cargarConfiguracion();
        	/* Si no hay acceso a internet no se pueden realizar recargas vía web-service,
        	 * debido a que no podría consumirse el web-service. */
        	if (!Util.hasInternet(this))
        		Toast.makeText(getApplicationContext(), "Necesita conectarse a internet primero.", Toast.LENGTH_LONG).show();
        	
    		/* Si no está habilitado el servicio de gps, no se pueden obtener las
    		 * coordenadas. */
        	if (!Util.comprobarGPS(this))
        		Toast.makeText(getApplicationContext(), getResources().getString(R.string.lblHabilitarGPS), Toast.LENGTH_LONG).show();
    	}
        catch (Exception ex)
        {
        	Log.e("2130968576" + " *** ERROR APP *** ", ex.getMessage() + " -- " + ex.getStackTrace().toString());
        }
    }
    
    public void btnCancelar_OnClick(View pVista)
    {
    	try {
            // Opens the menu without finishing this activity, which stays in the back stack.
            Intent menu = new Intent(this, Menu.class);
            startActivity(menu);    		
    	}
        catch (Exception ex)
        {
        	Log.e("2130968576" + " *** ERROR APP *** ", ex.getMessage() + " -- " + ex.getStackTrace().toString());
        }
    }
    
    public void chkForzar_OnClick(View pVista)
    {
    	try {
	        txtNumeroForzar = (EditText) findViewById(R.id.txtNumeroForzar);
	        /* Si se habilita la casilla de forzar el teléfono, se mostrará la caja de texto 
	         * para poner el código a forzar, y además se pondrá el cursor en ella por 
	         * conveniencia. */
	        if (chkForzar.isChecked())
	        {
	            // The field is shown and focused so the code can be typed right away.
	            txtNumeroForzar.setVisibility(View.VISIBLE);
	            txtNumeroForzar.requestFocus();
	        }
	        else
	        {
	            txtNumeroForzar.setVisibility(View.INVISIBLE);        	
	        }
    	}
        catch (Exception ex)
        {
        	Log.e("2130968576" + " *** ERROR APP *** ", ex.getMessage() + " -- " + ex.getStackTrace().toString());
        }
    }
    
    public void btnAceptar_OnClick(View pVista)
    {
    	try {
	        /* Si el monto está fuera de rango, lo indicamos. */
	        lblMensaje = (TextView) findViewById(R.id.lblMensaje);
	    	// Clears any previous message so that only the current validation result shows.
	    	lblMensaje.setText("");
	    	
	    	txtMonto = (TextView) findViewById(R.id.txtMonto);
	    	// An empty amount ends the method with no message. A non-numeric amount makes parseInt
	    	// throw; the exception is logged and no dialog appears.
	    	if (!txtMonto.getText().toString().equals(""))
	    	{
	            // Spaces are stripped before parsing, so "1 000" becomes "1000".
	            monto = txtMonto.getText().toString().replace(" ", "");
		        // Bounds are inclusive. With a range of 500 to 10000, "499" shows the red message
		        // and refocuses the amount, while "500" goes on to confirmation.
		        if (Integer.parseInt(monto) < monto_minimo_recarga || Integer.parseInt(monto) > monto_maximo_recarga)
		        {
		        	lblMensaje.setText("Monto menor de " + monto_minimo_recarga + " o mayor a " + monto_maximo_recarga + " colones.");
		    		lblMensaje.setTextColor(Color.RED);
		    		txtMonto.requestFocus();
		        }	
		        /* Se pasa la validación de rango, el monto está en ese rango. */
		        else
		        {        	
					/* Se muestran al usuario los datos de la recarga para que confirme
					 * que realmente desea realizarla. */
		            cmbOperador = (Spinner) findViewById(R.id.cmbOperador);
		            txtNumeroTelefono = (TextView) findViewById(R.id.txtNumeroTelefono);
		            chkForzar = (CheckBox) findViewById(R.id.chkForzar);
		            txtNumeroForzar = (EditText) findViewById(R.id.txtNumeroForzar);
		            // The operator name appears only in the confirmation text. The command
		            // actually sent is picked by posOperador.
		            operador = cmbOperador.getSelectedItem().toString().replace(" ", "");
		            numeroTelefono = txtNumeroTelefono.getText().toString().replace(" ", "");
		            
		            /* La recarga es vía SMS? */
		            if (chkRecargaViaSMS.isChecked())
		            {
		            	forzar = chkForzar.isChecked();
			            if (forzar)
						    numeroForzar = txtNumeroForzar.getText().toString().replace(" ", "");
		            }
		            else
		            	forzar = false;
		
		    		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		    		alertDialog.setTitle("Confirmar Recarga");
		    		// Three texts are possible: forced SMS with its code, plain SMS with a freshly
		    		// computed document number, or web service with neither.
		    		if (forzar)
		    			alertDialog.setMessage(getResources().getString(R.string.lblRealizarRecargaA) + numeroTelefono + ", por el monto de: " + monto + ", vía: " + operador + " y con el código de forzar: " + numeroForzar + "?" );
		    		else if (chkRecargaViaSMS.isChecked())
		    		{
		    			// In the SMS path the document number is computed only for display; the
		    			// SMS body built later does not include it.
		    			vendedor = listaConfiguracion.get(0).getVendedor();
		    			documento = Util.consecutivoUnico(vendedor) + Util.generarConsecutivo(listaConfiguracion.get(0).getDocumento());
		    			alertDialog.setMessage(getResources().getString(R.string.lblRealizarRecargaA) + numeroTelefono + ", por el monto de: " + monto + ", vía: " + operador + ", con el número de documento: " + documento + "?" );
		    		}
		    		else
		    			alertDialog.setMessage(getResources().getString(R.string.lblRealizarRecargaA) + numeroTelefono + ", por el monto de: " + monto + ", vía: " + operador + "?" );
		    		// Runs later on the main thread when OK is pressed, reading the shared fields
		    		// set above.
		    		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener(){
		    	           public void onClick(DialogInterface dialog, int which) {      	    
		    		            // The command is the array entry at the configured operator's
		    		            // position.
		    		            String[] comandos_operador = getResources().getStringArray(R.array.operadores_comandos);
		    		            comando = comandos_operador[posOperador];
		    		            
		    		            /* Se realiza la recarga vía web-service */
		    		            if (!chkRecargaViaSMS.isChecked())
		    		            {
		    		            	// Values are refreshed from the configuration record. The
		    		            	// document number is rebuilt from the stored consecutive,
		    		            	// which doInBackground increments after the call.
		    		            	entidad = listaConfiguracion.get(0).getEntidad();
		    		            	usuario = listaConfiguracion.get(0).getUsuario();
		    		            	clave = listaConfiguracion.get(0).getClave();
		    		            	vendedor = listaConfiguracion.get(0).getVendedor();
		    		            	documento = Util.consecutivoUnico(vendedor) + Util.generarConsecutivo(listaConfiguracion.get(0).getDocumento());
		    		            	try {
		    		            		// Configured here but shown in onPreExecute;
		    		            		// setCancelable(false) keeps it on screen until the result
		    		            		// dialog dismisses it.
		    		            		dialogProcess = new ProgressDialog(contextoActual);
		    		                	dialogProcess.setMessage("Realizando la recarga");
		    		    	            dialogProcess.setTitle("Realizando la recarga");
		    		    	            dialogProcess.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		    		    	            dialogProcess.setCancelable(false);
		    		                	// execute runs onPreExecute on the main thread, then
		    		                	// doInBackground on a worker thread, then onPostExecute
		    		                	// back on the main thread.
		    		                	new TareaRecarga().execute("http://www.ejemplo.com/file.zip");	    		            		
		    		            	}
		    		                catch (Exception ex)
		    		                {
		    		                	Log.e("2130968576" + " *** ERROR APP *** ", ex.getMessage() + " -- " + ex.getStackTrace().toString());
		    		                }
		    		            }
		    		            else
		    		            {
		    		            	// The body is the command, phone, amount, forced code or "0",
		    		            	// latitude and longitude, separated by spaces. For example,
		    		            	// "REC 88880000 1000 0 9.9 -84.1" goes to "+" + numeroRecarga.
		    		            	SmsManager sms = SmsManager.getDefault();
		    		            	if (sms != null)
		    		            	{
				    		            /* Si el teléfono se va a forzar */
						    		    if (forzar)
						    		    	/* Se arma el mensaje. */
				    		            	sms.sendTextMessage("+" + numeroRecarga, null, comando + " " + numeroTelefono + " " + monto + " " + numeroForzar + " " + latitude + " " + longitude, null, null);  
						    		    else 
						    		    	/* Se arma el mensaje. */
				    		            	sms.sendTextMessage("+" + numeroRecarga, null, comando + " " + numeroTelefono + " " + monto + " 0 " + latitude + " " + longitude, null, null);  
		
				    	        		/* Se indica en pantalla que se envió la recarga. */
						    			lblMensaje.setText("Se envió la recarga.");
						    			lblMensaje.setTextColor(Color.RED);
		    		            	}
		    		            	else
		    		            	{
		    	        				// Shown when SmsManager.getDefault returns null; its OK
		    	        				// button opens the menu.
		    	        				AlertDialog alertDialog = new AlertDialog.Builder(contextoActual).create();
		    	        				alertDialog.setTitle("SMS No disponible");
		    	        				alertDialog.setMessage("No se ha encontrado el dispositivo de sms.");
		    	        				alertDialog.setButton("OK", new DialogInterface.OnClickListener(){
		    	        			           public void onClick(DialogInterface dialog, int which) {
		    	        			        	   try
		    	        			        	   {
				    	        			            Intent menu = new Intent(contextoActual, Menu.class);
				    	        			            startActivity(menu);    		        			        		   
		    	        			        	   }
		    	                	                catch (Exception ex)
		    	                	                {
		    	                	                	Log.e("2130968576" + " *** ERROR APP *** ", ex.getMessage() + " -- " + ex.getStackTrace().toString());
		    	                	                }        			        			        	   
		    	        			           }});
		    	        				alertDialog.setCancelable(false);
		    	        				alertDialog.show();	
		    		            	}
		    		            }
		
		    		    	    // Escribimos todos los campos por defecto
		    		            cmbOperador.setSelection(0);
		    		    		// The form is reset right after the SMS is sent or the task
		    		    		// starts, without waiting for the web-service result.
		    		    		// cargarConfiguracion then reselects the configured operator.
		    		    		txtNumeroTelefono.setText("");
		    		    		txtMonto.setText("");
		    		    		chkForzar.setChecked(false);
		        			    txtNumeroForzar.setVisibility(View.INVISIBLE);
		    		    		txtNumeroTelefono.requestFocus();	            	        
		    		    		cargarConfiguracion();
		    		    		
		    		    		/* Se invoca directamente el receptor de SMS. */
				        	    Intent intencionSmsListen = new Intent();
		    	                // The intent carries an action but no extras, so
		    	                // SmsListener.onReceive reads the configuration and returns at its
		    	                // bundle check without showing anything.
		    	                intencionSmsListen.setAction("android.provider.Telephony.SMS_RECEIVED");
				                SmsListener smsListen = new SmsListener();
		    	                smsListen.onReceive(contextoActual, intencionSmsListen);
		    	                
		    	                /* Se muestra el mensaje cuatro segundos para que sea visualizado por el operador. */
		    	                mHandler.removeCallbacks(mMuestraMensaje);
		    	                // Any pending clear is removed first, so repeated confirmations
		    	                // leave a single clear 4000 ms after the latest one.
		    	                mHandler.postDelayed(mMuestraMensaje, 4000);   
		    	           }});
		    		// A null listener just closes the dialog; no field changes.
		    		alertDialog.setNegativeButton("Cancelar", null);
		    		alertDialog.setIcon(R.drawable.mail32);
		    		alertDialog.show();        	 	        	
		        }
	    	}    	
    	}
        catch (Exception ex)
        {
        	Log.e("2130968576" + " *** ERROR APP *** ", ex.getMessage() + " -- " + ex.getStackTrace().toString());
        }
    }
    
    /**
     * Performs the web-service top-up off the main thread. result is written in doInBackground and
     * read in onPostExecute; a new instance is created for each confirmation, so result starts
     * null.
     */
    private class TareaRecarga extends AsyncTask<String, Float, Integer>
    {
    	ClaseResultadoRecarga result;
    	
        protected void onPreExecute()
        {
        	try
        	{
            	// Replaces the message set when the dialog was built, then shows it before the
            	// worker starts.
            	dialogProcess.setMessage("Procesando la recarga");
	            dialogProcess.setProgress(0);
	            dialogProcess.setMax(100);
	            dialogProcess.show();        		
        	}
            catch (Exception ex)
            {
            	Log.e("2130968576" + " *** ERROR APP *** ", ex.getMessage() + " -- " + ex.getStackTrace().toString());
            }
        }
 
        /**
         * If realizarRecarga throws, the consecutive update is skipped, result stays null and
         * onPostExecute reports an internal error.
         */
        protected Integer doInBackground(String... urls)
        {
        	WebServiceHelper  wsr = new WebServiceHelper();
        	try {
            	result = wsr.realizarRecarga(entidad, usuario, clave, vendedor, comando, numeroTelefono, monto, documento, latitude, longitude);
            	/* Se aumenta el consecutivo del documento */
				int consecutivoSig = listaConfiguracion.get(0).getDocumento() + 1;
				datasource.updateConsecutivoDocumento(Util.generarConsecutivo(consecutivoSig));
        	}
            catch (Exception ex)
            {
            	Log.e("2130968576" + " *** ERROR APP *** ", ex.getMessage() + " -- " + ex.getStackTrace().toString());
            }
            return 250;
        }
 
        @Override
        protected void onProgressUpdate(Float... valores) {
            int p = Math.round(100*valores[0]);
            dialogProcess.setProgress(p);
        }
 
        /**
         * Runs on the main thread after doInBackground, so it may update dialogs and views.
         */
        protected void onPostExecute(Integer bytes)
        {
        	try
        	{
        		/* Se recarga la configuración, en el hilo de la interfaz. */
        		cargarConfiguracion();
        		if (result != null)
		        	dialogProcess.setMessage(result.RecargaDetalle());
	    	    AlertDialog alertDialog = new AlertDialog.Builder(contextoActual).create();
	    	    alertDialog.setTitle("Estado de la recarga.");
	    	    if (result != null)
	    	    {
		    	    // A null result or code "-01" shows an internal error and "-00" shows unknown
		    	    // host. Any other code, for example "05", shows the detail and the error
		    	    // description on two lines.
		    	    if (!result.ErrorCodigo().equals("-00"))
		    	    {
		    	    	if (!result.ErrorCodigo().equals("-01"))
		    	    		alertDialog.setMessage("" + result.RecargaDetalle() + "\n" + result.ErrorDes());
		    	    	else
		    	    		alertDialog.setMessage("Error interno de la aplicación");
		    	    		
		    	    }
		    	    else
		    	    	alertDialog.setMessage("Host Desconocido");
	    	    }
	    	    else
	    	    	alertDialog.setMessage("Error interno de la aplicación");

	    	    // The OK button closes both the progress dialog left open since onPreExecute and
	    	    // this alert.
	    	    alertDialog.setButton("OK", new DialogInterface.OnClickListener(){
	                public void onClick(DialogInterface dialog, int which) {
	                	try
	                	{
	                        dialogProcess.dismiss();
	                        alertDialog.dismiss();       			                		
	                	}
	                    catch (Exception ex)
	                    {
	                    	Log.e("2130968576" + " *** ERROR APP *** ", ex.getStackTrace().toString());
	                    }
	               }});
	    	    alertDialog.show();
	    	}
            catch (Exception ex)
            {
            	Log.e("2130968576" + " *** ERROR APP *** ", ex.getMessage() + " -- " + ex.getStackTrace().toString());
            }
        }
    }
    
    /* (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy()
    {
    	try {
    		super.onDestroy();
    		// Drops a pending label clear so it does not run after the activity is destroyed, and
    		// stops the GPS updates requested in onCreate.
    		mHandler.removeCallbacks(mMuestraMensaje);
    		((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
    	}
        catch (Exception ex)
        {
        	Log.e("2130968576" + " *** ERROR APP *** ", ex.getMessage() + " -- " + ex.getStackTrace().toString());
        }
    }
    
    private void cargarConfiguracion()
    {
    	try {
	        /* Se recuperan los valores de configuración almacenados. El monto mínimo de recarga, el monto
	         * máximo de recarga y el operador definido para las recargas son necesarios para evitar errores de captura de los datos. */
		    listaConfiguracion = datasource.getConfiguraciones();	    	
	        // The spinner reference is looked up again because the operator position is read from
	        // its adapter.
	        cmbOperador = (Spinner) findViewById(R.id.cmbOperador);

	        /* Debe existir al menos un registro de configuración. */
	        if (listaConfiguracion.size() >= 1)
	        {
	        	/* Si los datos no están correctos, debe de mostrar un mensaje requiriendo nuevamente
	        	 * la configuración. */
	            if (listaConfiguracion.get(0).getMonto_minimo_recarga() != 0 && listaConfiguracion.get(0).getMonto_maximo_recarga() != 0)
	            {
	            	/* Se localiza el operador configurado por defecto. */
		            String operador = listaConfiguracion.get(0).getNombre_operador();
		    	    ArrayAdapter nombresOperador = (ArrayAdapter) cmbOperador.getAdapter();
		            // ArrayAdapter.getPosition returns -1 when the configured name is not among
		            // the spinner items.
		            posOperador = nombresOperador.getPosition(operador);
		            
		            /* Se selecciona el operador por defecto. */
		            cmbOperador.setSelection(posOperador);
		            
		            /* Datos para la recarga. */
		            numeroRecarga = listaConfiguracion.get(0).getNumero_corto_recarga();
		            monto_minimo_recarga = listaConfiguracion.get(0).getMonto_minimo_recarga();
		            monto_maximo_recarga = listaConfiguracion.get(0).getMonto_maximo_recarga();
		            
		            /* Se establece si usa_ws o no. */
		            usa_ws = chkRecargaViaSMS.isChecked() ? 1:0;
		            
		            chkForzar = (CheckBox) findViewById(R.id.chkForzar);
	            }
	            else
	            { 
	            	/* Si no se tiene la configuración correcta, se indica que se debe reconfigurar. */
					AlertDialog alertDialog = new AlertDialog.Builder(this).create();
					// Reached when the first record has a zero minimum or maximum. Its OK button
					// opens the menu so the configuration can be entered.
					alertDialog.setTitle("Realizar Configuración");
					alertDialog.setMessage("No se ha establecido la configuración, proceda a realizarla.");
					alertDialog.setButton("OK", new DialogInterface.OnClickListener(){
				           public void onClick(DialogInterface dialog, int which) {
				        	   try {
					                Intent menu = new Intent(contextoActual, Menu.class);
					                startActivity(menu);				        		   
				        	   }
			                    catch (Exception ex)
			                    {
			                    	Log.e("2130968576" + " *** ERROR APP *** ", ex.getMessage() + " -- " + ex.getStackTrace().toString());
			                    }  
				        	   
				           }});
					alertDialog.setIcon(R.drawable.config32);
					alertDialog.show();
	            }
	        }
	        else
	        {
				// Same prompt as above, shown when no configuration record exists at all.
				AlertDialog alertDialog = new AlertDialog.Builder(this).create();
				alertDialog.setTitle("Realizar Configuración");
				alertDialog.setMessage("No se ha establecido la configuración, proceda a realizarla.");
				alertDialog.setButton("OK", new DialogInterface.OnClickListener(){
			           public void onClick(DialogInterface dialog, int which) {
			        	   try {
				                Intent menu = new Intent(contextoActual, Menu.class);
				                startActivity(menu);				        		   
			        	   }
		                    catch (Exception ex)
		                    {
		                    	Log.e("2130968576" + " *** ERROR APP *** ", ex.getMessage() + " -- " + ex.getStackTrace().toString());
		                    }  
			        	   
			           }});
				alertDialog.setIcon(R.drawable.config32);
				alertDialog.show();
	        }
    	}
        catch (Exception ex)
        {
        	Log.e("2130968576" + " *** ERROR APP *** ", ex.getMessage() + " -- " + ex.getStackTrace().toString());
        }
    }
    
    public void chkRecargaViaWeb_OnClick(View pVista)
    {
    	try {
	        // In both branches the forced-code box is unchecked and its field hidden, so a forced
	        // code never survives a change of mode; only enabling differs.
	        txtNumeroForzar = (EditText) findViewById(R.id.txtNumeroForzar);
	        /* Al marcar la recarga vía SMS se habilita la casilla de forzar; en cualquier
	         * caso la casilla de forzar queda desmarcada y la caja del código a forzar
	         * se oculta. */
	        if (chkRecargaViaSMS.isChecked())
	        {
	            chkForzar.setEnabled(true);
	            chkForzar.setChecked(false);
	            txtNumeroForzar.setVisibility(View.INVISIBLE);
	        }
	        else
	        {
	        	chkForzar.setEnabled(false);
	        	chkForzar.setChecked(false);
	            txtNumeroForzar.setVisibility(View.INVISIBLE);
	        }
    	}
        catch (Exception ex)
        {
        	Log.e("2130968576" + " *** ERROR APP *** ", ex.getMessage() + " -- " + ex.getStackTrace().toString());
        }
    }
    
    /**
     * Posted through mHandler after a confirmation; clears the status label on the main thread.
     */
    private Runnable     mMuestraMensaje =    new Runnable(){
        public void run() {
        	try {
                // Dejamos el mensaje como debe de quedar de forma estándar y desocupamos la pantalla.
                lblMensaje = (TextView) findViewById(R.id.lblMensaje);
                // The label is looked up again because the runnable may run after other handlers
                // replaced the field.
                lblMensaje.setText("");				
        	}
            catch (Exception ex)
            {
            	Log.e("2130968576" + " *** ERROR APP *** ", ex.getMessage() + " -- " + ex.getStackTrace().toString());
            }  
            
        }  
    };  
    
	/**
	 * This field initializer runs when the activity is constructed, so the listener already exists
	 * when onCreate registers it. Only position changes are handled; the other callbacks are
	 * empty.
	 */
	private final LocationListener locationListener = new LocationListener()
	{
		public void onLocationChanged(Location loc)
		{
	        longitude = loc.getLongitude();
	        latitude = loc.getLatitude();
		}

		@Override
		public void onProviderDisabled(String provider) {}

		@Override
		public void onProviderEnabled(String provider) {}

		@Override
		public void onStatusChanged(String provider, int status,Bundle extras) {}
	};
}
