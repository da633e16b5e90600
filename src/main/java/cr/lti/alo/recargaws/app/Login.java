/*
 * Signs a user in with two requests to the web service: the first asks for an authorization code
 * for the typed entity and user, and the second exchanges that code for credentials. The button's
 * label records which step comes next; LoginAsyncrono sets it after a successful code request.
 * Both tasks send the latitude and longitude fields, which the last known GPS fix seeds and
 * locationListener keeps current. A successful credential request writes entidad, usuario and
 * clave into the first stored configuration row, or creates that row, and then opens Menu. Both
 * tasks share the single ProgressDialog field.
 */
package cr.lti.alo.recargaws.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.List;

/**
 * Login para la entidad y el usuario ingresado. Genera el código de autorización para tener acceso a los demás
 * métodos.
 */
public class Login extends Activity {

	/**
	 * Local configuration store; it is read in onCreate and read again just before credentials are
	 * saved, so the save sees the current rows.
	 */
	private DataBaseDriver datasource;
	private List<ClaseConfiguracion> listaConfiguracion = null;
    private EditText txtUsuario;
    private EditText txtEntidad;
    private EditText txtCodigoAutorizacion;
    /**
     * Its text doubles as the step marker: any label other than the exact string set in
     * LoginAsyncrono.onPostExecute makes a click request a new code.
     */
    private Button btnSolicitarCodigoAutorizacion;
    private Context contexto;

    // GPS
    private double longitude;
	/**
	 * Both coordinates are 0 when no previous fix exists and are overwritten by locationListener;
	 * a request sends whatever values are current when its doInBackground runs.
	 */
	private double latitude;
    
    /**
     * Shared by both tasks; each task's constructor replaces it, so the dialog shown and dismissed
     * is always the one built by the most recent task.
     */
    private ProgressDialog dialog;
    /**
     * Kept in fields so the Cancel buttons inside the dialogs can reach the running task.
     */
    private ObtenerCredencialesAsyncrono obtenerCredencialAsynTask;
    private LoginAsyncrono login;
    
    private WebServiceHelper wsh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		
		contexto = this;
		
		wsh = new WebServiceHelper();
		datasource = new DataBaseDriver(this);
		listaConfiguracion = datasource.getConfiguraciones();		
		txtUsuario = (EditText)findViewById(R.id.txtUsuario);
		txtEntidad = (EditText)findViewById(R.id.txtEntidad);		
		txtCodigoAutorizacion = (EditText)findViewById(R.id.txtCodigoAutorizacion);
	
		
		btnSolicitarCodigoAutorizacion = (Button)findViewById(R.id.btnSolicitarCodigoAutorizacion);
		btnSolicitarCodigoAutorizacion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Second step, reached only after a code was sent successfully: the stored code is
				// exchanged for credentials.
				if (btnSolicitarCodigoAutorizacion.getText().equals("Código ingresado! Ir al Menú")) {
					// All three fields must be filled; if any is empty, no request is made, focus
					// moves to the code field and a centered toast explains what is missing.
					if (!txtCodigoAutorizacion.getText().toString().isEmpty() && !txtUsuario.getText().toString().isEmpty()
							&& !txtEntidad.getText().toString().isEmpty()) {
						obtenerCredencialAsynTask = new ObtenerCredencialesAsyncrono();
						obtenerCredencialAsynTask.execute();
					} else {
						txtCodigoAutorizacion.requestFocus();
						Toast ingreseCodigoAutorizacion = Toast.makeText(getApplicationContext(),
								"Ingrese el usuario, entidad y código de autorización, para continuar con la autenticación.", Toast.LENGTH_SHORT);
						ingreseCodigoAutorizacion.setGravity(Gravity.CENTER, 0, 0);
						ingreseCodigoAutorizacion.show();
					}
				} else {
					// First step: requests a code for the typed entity and user, and it is taken
					// again on every click until that request succeeds.
					login = new LoginAsyncrono();
					login.execute();
				}
			}
		});
		
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Seeds the coordinates so that a request made before any GPS update still has a position.
		Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);		
		if(location != null)
		{
			longitude = location.getLongitude();
			latitude = location.getLatitude();			
		}else
		{
			//If there has never been a previous location, this method may return null.
			longitude = 0;
			latitude = 0;						
		}
		// Asks for GPS updates at most every 1000 ms and only after a move of 5 m or more;
		// onDestroy removes this same listener.
		lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 5, locationListener);
    }

	/**
	 * Las actualizaciones del GPS pedidas en onCreate se detienen al destruir la ventana.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
	}
	
    /** 
     * Listener para el GPS. 
     */
	private final LocationListener locationListener = new LocationListener() {
	    // Overwrites the coordinates that the next request reads; the other callbacks are empty,
	    // so a disabled provider leaves the last values in place.
	    public void onLocationChanged(Location location) {	    	
	    	longitude = location.getLongitude();
			latitude = location.getLatitude();
	    }		
		@Override
		public void onProviderDisabled(String provider) {
		}		
		@Override
		public void onProviderEnabled(String provider) {
		}		
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {			
		}
	};  
    
	/**
	 * Genera las credenciales del usuario.
	 */
	private class ObtenerCredencialesAsyncrono extends AsyncTask<Void, Integer, ObtenerCredencialesResult> {
		/**
		 * The dialog is not cancelable, so the back key does not close it; only the Cancel button
		 * added in onPreExecute stops the task.
		 */
		public ObtenerCredencialesAsyncrono() { 
			dialog = new ProgressDialog(contexto);
			dialog.setCancelable(false);
		}

		@Override
		protected void onPreExecute() {			
			dialog.setMessage("Generando Credenciales.");
			dialog.setButton(android.content.DialogInterface.BUTTON_NEGATIVE, getResources().getText(R.string.lblCancelarOperacion), 
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {							
							// cancel(true) makes AsyncTask call onCancelled instead of
							// onPostExecute, and onCancelled dismisses the dialog again.
							obtenerCredencialAsynTask.cancel(true);
							dialog.dismiss(); 
						}
			});
			dialog.show();
		}

		@Override
		protected ObtenerCredencialesResult doInBackground(Void... params) {
			ObtenerCredencialesResult result = null;
			
			try{
				// Any exception is printed and leaves result null, which onPostExecute reports
				// with the generic failed-request toast.
				result = wsh.obtenerCredenciales(txtEntidad.getText().toString(), txtUsuario.getText().toString(), txtCodigoAutorizacion.getText().toString(), latitude, longitude);
			}catch(Exception ex){
				ex.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(ObtenerCredencialesResult result) {
			if (result != null){
				dialog.dismiss();			
				// Only the code "00" counts as success; any other code shows the service's own
				// error description and leaves the configuration unchanged.
				if (result.getErrorCodigo().equals("00")){
					listaConfiguracion = datasource.getConfiguraciones();
					// Only the first row is updated and other rows are left as they are; with no
					// rows, a new configuration holding just the three returned values is created.
					if (listaConfiguracion.size() >= 1){
						ClaseConfiguracion configActual = listaConfiguracion.get(0);					
						configActual.setEntidad(result.getEntidad());
						configActual.setUsuario(result.getUsuario());
						configActual.setClave(result.getClave());
						datasource.updateConfiguracion(configActual);
					}else{
						ClaseConfiguracion configActual = new ClaseConfiguracion();					
						configActual.setEntidad(result.getEntidad());
						configActual.setUsuario(result.getUsuario());
						configActual.setClave(result.getClave());
						datasource.createConfiguracion(configActual);				
					}
					// Login is not finished, so it stays on the back stack beneath Menu.
					Intent menu = new Intent(contexto, Menu.class);
		            startActivity(menu);
				} else {
					Toast errorSolicitud = Toast.makeText(getApplicationContext(), result.getErrorDescripcion(), Toast.LENGTH_SHORT);
			        errorSolicitud.setGravity(Gravity.CENTER, 0, 0);
			        errorSolicitud.show();
				}	
			}else{
				dialog.dismiss();
				Toast loginFallido = Toast.makeText(getApplicationContext(), R.string.lblSolicitudFallida, Toast.LENGTH_SHORT);
		        loginFallido.setGravity(Gravity.CENTER, 0, 0);
		        loginFallido.show();
			}
		}

		@Override
		protected void onCancelled() {
			dialog.dismiss();
		}
	}
	
	/**
	 * Solicita el código de autenticación para el usuario y entidad.
	 */
	 private class LoginAsyncrono extends AsyncTask<Void, Integer, GeneraCredencialesResult> {
		/**
		 * Builds its own non-cancelable dialog in the shared field, replacing any dialog from an
		 * earlier task.
		 */
		public LoginAsyncrono(){ 
			dialog = new ProgressDialog(contexto);	
			dialog.setCancelable(false);
		}
		
		@Override
		protected void onPreExecute() {			
			dialog.setMessage(getResources().getText(R.string.lblSolicitandoCodigo));
			dialog.setButton(android.content.DialogInterface.BUTTON_NEGATIVE, getResources().getText(R.string.lblCancelarOperacion), 
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							login.cancel(true);
							dialog.dismiss(); 
						}
			});
			dialog.show();
		}
		
		@Override
		protected GeneraCredencialesResult doInBackground(Void... params) {
			GeneraCredencialesResult result = null;
			try{
				// This request sends only the entity, the user and the coordinates; the code field
				// is not read until the second step.
				result = wsh.generaCredenciales(txtEntidad.getText().toString(), txtUsuario.getText().toString(), latitude, longitude);	
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(GeneraCredencialesResult result) {
			if (result != null) {
				dialog.dismiss();
		        // On "00" the screen moves to the second step; any other code shows the service's
		        // description and keeps the first step.
		        if (result.getErrorCodigo().equals("00")) {				
					// Reveals the code field hidden until a code has been sent.
					txtCodigoAutorizacion.setVisibility(View.VISIBLE);
					txtCodigoAutorizacion.requestFocus();
					Toast errorSolicitud = Toast.makeText(getApplicationContext(), "Se envio el código de autorización con éxito via mensaje de texto.", Toast.LENGTH_SHORT);
			        errorSolicitud.setGravity(Gravity.CENTER, 0, 0);
			        errorSolicitud.show();
					// Must match the literal compared in the click handler exactly, or the next
					// click would request a code again.
					btnSolicitarCodigoAutorizacion.setText("Código ingresado! Ir al Menú");
				} else {
					Toast errorSolicitud = Toast.makeText(getApplicationContext(), result.getErrorDescripcion(), Toast.LENGTH_SHORT);
			        errorSolicitud.setGravity(Gravity.CENTER, 0, 0);
			        errorSolicitud.show();
				}
		    } else {
		    	dialog.dismiss();
		    	Toast loginFallido = Toast.makeText(getApplicationContext(), R.string.lblSolicitudFallida, Toast.LENGTH_SHORT);
		        loginFallido.setGravity(Gravity.CENTER, 0, 0);
		        loginFallido.show();
		    }
		}
		
		@Override
		protected void onCancelled() {			
			dialog.dismiss();
		}
	}
}
