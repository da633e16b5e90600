/*
 * Shows and saves the recharge configuration: operator name, recharge short number, minimum and
 * maximum amounts and user document. onCreate reads the table once into listaConfiguracion and
 * wires the credential-reset button, while onStart and each save copy row 0 of that cached list
 * into the spinners and text fields. btnAceptar_OnClick validates the form, then inserts a new row
 * when the list is empty or updates row 0 otherwise, and reports the result in a toast. The
 * lifecycle methods and the two layout handlers catch and log their own exceptions; the reset
 * listener has no catch of its own.
 */
package cr.lti.alo.recargaws.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.List;

public class Configuracion extends Activity {
    private Button btnResetearCredenciales;
    
    private Spinner  cmbOperador;
    private Spinner cmbTelefonosRecargas;
    private EditText txtMontoMinimoRecarga;
    private EditText txtMontoMaximoRecarga;
    private EditText txtDocumentoUsuario;
    
    /**
     * One driver for the activity's lifetime; each of its calls opens and closes the database
     * itself, so nothing is left open between calls.
     */
    private DataBaseDriver datasource;
    /**
     * Cached copy of the table; only index 0 is ever shown or saved. It stays null if onCreate
     * fails before the read or getConfiguraciones reports a read error, and then the size() call
     * in btnAceptar_OnClick throws and its catch shows the failure toast.
     */
    private List<ClaseConfiguracion> listaConfiguracion = null;
	
    /** Called when the activity is first created. */
	@Override
    public void onCreate(Bundle savedInstanceState) {
		try{
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.configuracion_activity);
	        datasource = new DataBaseDriver(this);
	        // Read once here, not in onStart, so coming back to this screen shows the cached
	        // values rather than a fresh read.
	        listaConfiguracion = datasource.getConfiguraciones();
	        txtDocumentoUsuario = (EditText) findViewById(R.id.txtDocumentoUsuario);
	        // The document field is editable from the start, so the first configuration can be
	        // saved with its document number.
	        txtDocumentoUsuario.setEnabled(true);
	        
	        btnResetearCredenciales = (Button) findViewById(R.id.btnResetearCredenciales);
	        btnResetearCredenciales.setOnClickListener(new View.OnClickListener() {
				// OnClick
				@Override
				public void onClick(View vista) {
					// Clears only clave, entidad and usuario on row 0, if there is one. Operator, short
					// number, amounts and document are kept, and then the Login screen is opened.
					if(listaConfiguracion != null && listaConfiguracion.size() >= 1){
						ClaseConfiguracion configActual = listaConfiguracion.get(0);
						configActual.setClave("");
						configActual.setEntidad("");
						configActual.setUsuario("");
						// The toast and the Login screen below follow whatever this update
						// returns, and also when there is no cached row to clear.
						datasource.updateConfiguracion(configActual);
					}
					Toast credencialesBorrardas = Toast.makeText(getApplicationContext(), "Credenciales Borradas \n Ingreselas de nuevo.", Toast.LENGTH_SHORT);
					credencialesBorrardas.setGravity(Gravity.CENTER, 0, 0);
					credencialesBorrardas.show();
					// Login is started on top of this activity, which is not finished and so stays
					// on the back stack.
					Intent login = new Intent(getApplicationContext(),Login.class);
					Configuracion.this.startActivity(login);
				}
			});
		}
		catch(Exception ex){
			Log.e("2130968576 *** ERROR APP *** ",ex.getMessage() +" -- " + ex.getStackTrace().toString() );			
		}
	}
	
	@Override
	public void onStart(){
		try{
			super.onStart();
			// Runs after onCreate and again each time the activity becomes visible, refilling the
			// widgets from the cached list.
			cargarConfiguracion();
		}
		catch(Exception ex){
			Log.e("2130968576 *** ERROR APP *** ",ex.getMessage() +" -- " + ex.getStackTrace().toString() );
		}
	}
	
	//*********************************************************************************************************
	// CARGAR:
	//*********************************************************************************************************
	private void cargarConfiguracion(){
		try{
			cmbOperador = (Spinner) findViewById(R.id.cmbOperadoresTel);
		    cmbTelefonosRecargas = (Spinner) findViewById(R.id.cmbTelefonosRecargas);
		    txtMontoMinimoRecarga = (EditText) findViewById(R.id.txtMontoMinimo);
		    txtMontoMaximoRecarga = (EditText) findViewById(R.id.txtMontoMaximo);
		    txtDocumentoUsuario = (EditText) findViewById(R.id.txtDocumentoUsuario);
			// *************************** Cargar Datos de Configuracion Existentes
			if(listaConfiguracion != null && listaConfiguracion.size() >= 1){
				// ******** Nom Operador
				String nombre_operador = listaConfiguracion.get(0).getNombre_operador();
				// The adapter is cast to ArrayAdapter, and getPosition compares with equals, so
				// the stored operator name must match an item exactly; a name differing only in
				// case matches nothing.
				ArrayAdapter nombres_operadores = (ArrayAdapter) cmbOperador.getAdapter();
				int posNombreOperador = nombres_operadores.getPosition(nombre_operador + "");
		        cmbOperador.setSelection(posNombreOperador);
				// ********* Numero Operador
				int numero_operador = listaConfiguracion.get(0).getNumero_corto_recarga();
				ArrayAdapter numeros_operadores = (ArrayAdapter) cmbTelefonosRecargas.getAdapter();
				// The stored short number is an int, so it is turned into text for the lookup; a
				// stored 1234 is found only if the spinner holds the item "1234".
				int posNumeroOperador = numeros_operadores.getPosition(numero_operador + "");
		        cmbTelefonosRecargas.setSelection(posNumeroOperador);
				// ********* Monto Minimo Recarga
				int monto_minimo_recarga = listaConfiguracion.get(0).getMonto_minimo_recarga();
				txtMontoMinimoRecarga.setText(monto_minimo_recarga + "");
				// ********* Monto Maximo Recarga
				int monto_maximo_recarga = listaConfiguracion.get(0).getMonto_maximo_recarga();
				txtMontoMaximoRecarga.setText(monto_maximo_recarga + "");
				// ********* Numero Documento
				txtDocumentoUsuario.setEnabled(true);
				// The document is stored as an int, so one typed as "00123" is shown again as
				// "123".
				txtDocumentoUsuario.setText(listaConfiguracion.get(0).getDocumento() + "");
			}
		}
		catch(Exception ex){
			Log.e("2130968576 *** ERROR APP *** ",ex.getMessage() +" -- " + ex.getStackTrace().toString() );			
		}
	}
	//*********************************************************************************************************
	// EVENTOS:
	//*********************************************************************************************************
	public void btnAceptar_OnClick(View pVista){
		try{
			cmbOperador = (Spinner) findViewById(R.id.cmbOperadoresTel);
			cmbTelefonosRecargas = (Spinner) findViewById(R.id.cmbTelefonosRecargas);
			txtMontoMinimoRecarga = (EditText) findViewById(R.id.txtMontoMinimo);
			txtMontoMaximoRecarga = (EditText) findViewById(R.id.txtMontoMaximo);
			// *************************** Validar Parametros y Formato
			if(validarFormulario() == true){
				// ********************************* Guardar Configuracion
				if(listaConfiguracion.size() == 0 ){
					// Reached only while the cached list is empty, so this adds the table's first
					// row; entidad, vendedor, usuario and clave are not set here.
					ClaseConfiguracion nuevaConfiguracion = new ClaseConfiguracion();
					nuevaConfiguracion.setNombre_operador(cmbOperador.getSelectedItem().toString());
					// Spinner and text values go through Integer.parseInt. Any non-integer text
					// throws, the catch below logs and reports it, and nothing is saved.
					nuevaConfiguracion.setNumero_corto_recarga(Integer.parseInt(cmbTelefonosRecargas.getSelectedItem().toString()));
					nuevaConfiguracion.setMonto_minimo_recarga(Integer.parseInt(txtMontoMinimoRecarga.getText().toString()));
					nuevaConfiguracion.setMonto_maximo_recarga(Integer.parseInt(txtMontoMaximoRecarga.getText().toString()));
					nuevaConfiguracion.setDocumento( Integer.parseInt(txtDocumentoUsuario.getText().toString()));
					// ***************** Guardar Configuracion en BD
					nuevaConfiguracion = datasource.createConfiguracion(nuevaConfiguracion);
			        // createConfiguracion returns null when the insert fails, so only a stored row
			        // enters the cache, and the next press tries the insert again.
			        if(nuevaConfiguracion != null){
			        	listaConfiguracion.add(nuevaConfiguracion);
			        	Toast.makeText(this,getResources().getString(R.string.lblConfiguracionExitosa),Toast.LENGTH_LONG).show();
			        }
			        else{
			        	Toast.makeText(this,getResources().getString(R.string.lblConfiguracionFallida),Toast.LENGTH_LONG).show();
			        }
				} // fin crear una nueva configuracion -----------------------------------------
				else{ // actualiza la configuracion existente	
					// Edits go to the cached object itself, so the screen shows them after this
					// save even if the database update below reports failure.
					ClaseConfiguracion  configuracionExistente = listaConfiguracion.get(0);
					// The document is parsed first, so a number that does not fit leaves the row untouched.
					configuracionExistente.setDocumento( Integer.parseInt(txtDocumentoUsuario.getText().toString()));
					configuracionExistente.setNombre_operador(cmbOperador.getSelectedItem().toString());
					configuracionExistente.setNumero_corto_recarga(Integer.parseInt(cmbTelefonosRecargas.getSelectedItem().toString()));
					configuracionExistente.setMonto_minimo_recarga(Integer.parseInt(txtMontoMinimoRecarga.getText().toString()));
					configuracionExistente.setMonto_maximo_recarga(Integer.parseInt(txtMontoMaximoRecarga.getText().toString()));
					// ***************** Actualizar Configuracion en BD
					boolean result = datasource.updateConfiguracion(configuracionExistente);
					// updateConfiguracion writes these values to every row of the table and
					// returns false when no row changed.
					if(result){
						Toast.makeText(this,getResources().getString(R.string.lblConfiguracionActualizarExitosa),Toast.LENGTH_LONG).show();
					}
					else{
						Toast.makeText(this,getResources().getString(R.string.lblConfiguracionActualizarFallida),Toast.LENGTH_LONG).show();
					}
				}
				// Refreshes the widgets from the cache after either branch, so the spinners are
				// reselected from the values just kept.
				cargarConfiguracion();			
			} // fin de validarFormulario
		}
		catch(Exception ex){
			Log.e("2130968576 *** ERROR APP *** ",ex.getMessage() +" -- " + ex.getStackTrace().toString() );				
			Toast.makeText(this,getResources().getString(R.string.lblConfiguracionFallida),Toast.LENGTH_LONG).show();
		}
    }
	
	private boolean validarFormulario(){
		// Checks run in order and the first failure wins: minimum "50" gives only the
		// minimum-amount toast; minimum "100" with maximum "30000" gives the maximum-amount toast.
		// A minimum from 100 and a maximum up to 25000 pass.
		boolean validado = false;
        try{
			// Only the amount fields are looked up here; the document field comes from the lookup
			// in onCreate.
			txtMontoMinimoRecarga = (EditText) findViewById(R.id.txtMontoMinimo);
			txtMontoMaximoRecarga = (EditText) findViewById(R.id.txtMontoMaximo);
        	// ********************* Validar Monto Minimo
			if(txtMontoMinimoRecarga.getText().toString().isEmpty()){
				 Toast.makeText(getApplicationContext(), getResources().getString(R.string.lblValidaIngresarMontoMinimo) , Toast.LENGTH_LONG).show();
				 txtMontoMinimoRecarga.requestFocus();
				 validado = false;
			}
			else if(Integer.parseInt(txtMontoMinimoRecarga.getText().toString()) < 100){
				 Toast.makeText(getApplicationContext(), getResources().getString(R.string.lblValidaMontoMinimo) , Toast.LENGTH_LONG).show();
				 txtMontoMinimoRecarga.requestFocus();
				 validado = false;
			}
        	// ********************* Validar Monto Maximo
			else if(txtMontoMaximoRecarga.getText().toString().isEmpty()){
				 Toast.makeText(getApplicationContext(), getResources().getString(R.string.lblValidaIngresarMontoMaximo) , Toast.LENGTH_LONG).show();
				 txtMontoMaximoRecarga.requestFocus();
				 validado = false;
			}
			else if(Integer.parseInt(txtMontoMaximoRecarga.getText().toString()) > 25000){
				 Toast.makeText(getApplicationContext(), getResources().getString(R.string.lblValidaMontoMaximo) , Toast.LENGTH_LONG).show();
				 txtMontoMaximoRecarga.requestFocus();
				 validado = false;
			}
        	// *********************** Validar Documento de Identidad del Usuario
			else if(txtDocumentoUsuario.getText().toString().isEmpty()){
				 // The document is only checked for being non-empty; it is parsed later in
				 // btnAceptar_OnClick, whose catch reports a non-integer document as a failed
				 // save.
				 Toast.makeText(getApplicationContext(), getResources().getString(R.string.lblValidaIngresarNumDocumento) , Toast.LENGTH_LONG).show();
				 txtDocumentoUsuario.requestFocus();
				 validado = false;
			}
			else{
				validado = true;
			}
        }
        catch(Exception ex){
			// Reached when an amount is not an int, such as "12a" or a number beyond int range;
			// the form is rejected with no toast because validado is still false.
			Log.e("2130968576 *** ERROR APP *** ",ex.getMessage() +" -- " + ex.getStackTrace().toString() );				
		}
        return validado;
	}
	// **************************************************** Cancelar *******************************************************************************************************
	public void btnCancelar_OnClick(View pVista){
		try{
			// Opens Menu without saving; this activity is not finished and stays on the back
			// stack.
			Intent menu = new Intent(this,Menu.class);       	
			startActivity(menu);
		}
		catch(Exception ex){
			Log.e("2130968576 *** ERROR APP *** ",ex.getMessage() +" -- " + ex.getStackTrace().toString() );			
		}
    }
	//*********************************************************************************************************
	// FIN 
	//*********************************************************************************************************
}
