/*
 * Maps ClaseConfiguracion objects to and from the configuration table defined in DataBaseHelper.
 * Writes copy all nine fields into ContentValues keyed by the helper's column names, and reads
 * query the columns in configuracionColumnas order and rebuild each object by position. Exceptions
 * do not leave the public calls: they are logged and returned as a null object, false, or a null
 * list.
 */
package cr.lti.alo.recargaws.app;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the database at the start of each operation and closes it at the end. No connection is
 * held between calls; the public calls are synchronized, so one thread's close does not shut the
 * database under another thread's call on the same driver.
 */
public class DataBaseDriver {
	    // Database fields
	    private SQLiteDatabase database;
	    /**
	     * Stays null if the helper constructor throws; each later open then fails inside its own
	     * catch and database is never set.
	     */
	    private DataBaseHelper dbHelper;
		/**
		 * The order of these names fixes the cursor indices read in cursorToConfiguracion, 0 for
		 * nombre_operador up to 8 for clave; reordering one requires reordering the other.
		 */
		private String[] configuracionColumnas ={
				DataBaseHelper.nombre_operador,
				DataBaseHelper.numero_corto_recarga,
				DataBaseHelper.monto_minimo_recarga,
				DataBaseHelper.monto_maximo_recarga,
				DataBaseHelper.documento,
				DataBaseHelper.entidad,
				DataBaseHelper.vendedor,
				DataBaseHelper.usuario,
				DataBaseHelper.clave
		};

	    public DataBaseDriver(Context myParent) {
	    	try{
	    		dbHelper = new DataBaseHelper(myParent);
	    	}
	    	catch(Exception ex){
				Log.e("2130968576 *** ERROR APP *** ",ex.getMessage() +" -- " + ex.getStackTrace().toString() );
			}	    	
	    }
	    
	    //-------------------------------------------
	    // Leer y escribir la BD.
	    //-------------------------------------------
	    private void open() throws SQLException {
	        try{
	    	   // Creates the table through DataBaseHelper.onCreate on first use. If this throws,
	    	   // database keeps its previous value, and the caller's next statement fails inside
	    	   // the caller's own catch.
	    	   database = dbHelper.getWritableDatabase();
	        }
	        catch(Exception ex){
				Log.e("2130968576 *** ERROR APP *** ",ex.getMessage() +" -- " + ex.getStackTrace().toString() );
			}	    	
	      }

	      private void close() {
	    	  try{
	    		  // Closing the helper closes the database returned by open, so database must not
	    		  // be used again until the next open.
	    		  dbHelper.close();
	    	  }
	    	  catch(Exception ex){
	  			Log.e("2130968576 *** ERROR APP *** ",ex.getMessage() +" -- " + ex.getStackTrace().toString() );
	  		  }	    	  
	      }
	    // De aqui en adelante interactuamos con la base de datos
	    
	    //*********************************************************************************************************
	    // CONFIGURACION
	    //*********************************************************************************************************
	    public synchronized ClaseConfiguracion createConfiguracion(ClaseConfiguracion configuracionNueva) {
	    		try{
	    			ContentValues values = new ContentValues();
			        values.put(DataBaseHelper.nombre_operador, configuracionNueva.getNombre_operador());
			        values.put(DataBaseHelper.numero_corto_recarga, configuracionNueva.getNumero_corto_recarga());
			        values.put(DataBaseHelper.monto_minimo_recarga, configuracionNueva.getMonto_minimo_recarga());
			        values.put(DataBaseHelper.monto_maximo_recarga, configuracionNueva.getMonto_maximo_recarga());
			        values.put(DataBaseHelper.documento, configuracionNueva.getDocumento());
			        values.put(DataBaseHelper.entidad, configuracionNueva.getEntidad());
			        values.put(DataBaseHelper.vendedor, configuracionNueva.getVendedor());
			        values.put(DataBaseHelper.usuario, configuracionNueva.getUsuario());
			        values.put(DataBaseHelper.clave, configuracionNueva.getClave());
			        this.open();
			        // insert returns the new row id, or -1 when SQLite rejects the row; in that
			        // case the caller gets null instead of the object it passed in.
			        long insertId = database.insert(DataBaseHelper.configuracion_tabla, null,values);
			        this.close();
			        if(insertId == -1){
			        	configuracionNueva = null;
			        }
	    	    }
	        	catch(Exception ex){
	    	       Log.e("2130968576 *** ERROR APP *** ",ex.getMessage() +" -- " + ex.getStackTrace().toString() );
	    	       configuracionNueva = null;
	    	    }	
	        	
	         // On success the caller's own object comes back unchanged; it does not receive the
	         // row id.
	         return configuracionNueva;
	    }
	    
	    public synchronized boolean updateConfiguracion(ClaseConfiguracion configuracionEditar) {
	    	boolean resultado = true;
	    	try{
	    		ContentValues values = new ContentValues();
	    		values.put(DataBaseHelper.nombre_operador, configuracionEditar.getNombre_operador());
		        values.put(DataBaseHelper.numero_corto_recarga, configuracionEditar.getNumero_corto_recarga());
		        values.put(DataBaseHelper.monto_minimo_recarga, configuracionEditar.getMonto_minimo_recarga());
		        values.put(DataBaseHelper.monto_maximo_recarga, configuracionEditar.getMonto_maximo_recarga());
		        values.put(DataBaseHelper.documento, configuracionEditar.getDocumento());
		        values.put(DataBaseHelper.entidad, configuracionEditar.getEntidad());
		        values.put(DataBaseHelper.vendedor, configuracionEditar.getVendedor());
		        values.put(DataBaseHelper.usuario, configuracionEditar.getUsuario());
		        values.put(DataBaseHelper.clave, configuracionEditar.getClave());
		        this.open();
		        // With no where clause every row gets these values; the count is of those rows, so
		        // an empty table gives 0 and therefore false.
		        int rowsUpdates = database.update(DataBaseHelper.configuracion_tabla, values, null, null);
		        this.close();
		        if(rowsUpdates < 1){
		        	resultado = false;
		        }
	        }
	    	catch(Exception ex){
		       Log.e("2130968576 *** ERROR APP *** ",ex.getMessage() +" -- " + ex.getStackTrace().toString() );
		       resultado = false;
		    }
		    return resultado;
	    }
	    
	 // Actualiza el consecutivo del documento en la configuracion
	    public synchronized boolean updateConsecutivoDocumento(String numDocumento) {
	    	boolean resultado = true;
	    	try{
	    		ContentValues values = new ContentValues();
	    		// numDocumento is text while the column is declared INTEGER, so SQLite's integer
	    		// affinity stores a numeric string such as "42" as the number 42.
	    		values.put(DataBaseHelper.documento, numDocumento);
		        this.open();
		        // Like updateConfiguracion, this changes every row because there is no where
		        // clause.
		        int rowsUpdates = database.update(DataBaseHelper.configuracion_tabla, values, null, null);
		        this.close();
		        if(rowsUpdates < 1){
		        	resultado = false;
		        }
	        }
	    	catch(Exception ex){
		       Log.e("2130968576 *** ERROR APP *** ",ex.getMessage() +" -- " + ex.getStackTrace().toString() );
		       resultado = false;
		    }
		    return resultado;
	    }
	    
	    public synchronized List<ClaseConfiguracion> getConfiguraciones() {
			try{
		    	List<ClaseConfiguracion> list = new ArrayList<ClaseConfiguracion>();
			    this.open();
		        Cursor cursor = database.query(DataBaseHelper.configuracion_tabla, configuracionColumnas, null, null, null, null, null);
		        // On an empty table moveToFirst finds no row and isAfterLast is already true, so
		        // the loop is skipped and an empty list is returned, not null.
		        cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
				  ClaseConfiguracion configuracion = cursorToConfiguracion(cursor);
				  list.add(configuracion);
				  cursor.moveToNext();
			    }
				// Fin del LOOP
				// se asegura que estan cerrados el cursor y la BD
				cursor.close();
				this.close();
				return list;
			}
			catch(Exception ex){
				Log.e("2130968576 *** ERROR APP *** ",ex.getMessage() +" -- " + ex.getStackTrace().toString() );
				// null, unlike the empty list above, means the read failed, and callers must tell
				// the two apart.
				return null;
			}
	    }
	    
	    private ClaseConfiguracion cursorToConfiguracion(Cursor cursor) {
	    	ClaseConfiguracion configuracion;
	    	try{
	    	    configuracion = new ClaseConfiguracion();
			    configuracion.setNombre_operador(cursor.getString(0));
			    // Positions 0 to 8 follow configuracionColumnas, with numeric columns read by
			    // getInt and text columns by getString.
			    configuracion.setNumero_corto_recarga(cursor.getInt(1));
			    configuracion.setMonto_minimo_recarga(cursor.getInt(2));
			    configuracion.setMonto_maximo_recarga(cursor.getInt(3));
			    configuracion.setDocumento(cursor.getInt(4));
			    configuracion.setEntidad(cursor.getString(5));
			    configuracion.setVendedor(cursor.getString(6));
			    configuracion.setUsuario(cursor.getString(7));
			    configuracion.setClave(cursor.getString(8));
	    	}
	    	catch(Exception ex){
				Log.e("2130968576 *** ERROR APP *** ",ex.getMessage() +" -- " + ex.getStackTrace().toString() );
				// A row that fails to map comes back as null, and getConfiguraciones adds it to
				// the list as is.
				configuracion = null;
			}	    	
		    return configuracion;
	    }
	  //***FIN CONFIGURACION
	  //***********************************************************************************************************
}
