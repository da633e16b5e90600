/*
 * Defines the app's SQLite file, its version and its one table, configuracion, with nine columns
 * whose name constants other classes use as keys. SQLiteOpenHelper calls onCreate when the file
 * has no schema yet and onUpgrade when version_bd is higher than the stored version, and both run
 * the same create statement.
 */
package cr.lti.alo.recargaws.app;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataBaseHelper extends SQLiteOpenHelper {
	//***********************************************************************************************************
	//* OBJETOS APP
	//***********************************************************************************************************
	//***NOM BD
	public final static String nombre_bd = "LTIRecargaWS.db";
	//***VERSION BD
	public final static int  version_bd = 1;
	//***********************************************************************************************************
	//***BEGIN CONFIGURACION
	//***********************************************************************************************************
	// ***Tabla configuracion		
	public static final String configuracion_tabla  = "configuracion";
	public static final String nombre_operador 		= "nombre_operador";
	public static final String numero_corto_recarga	= "numero_corto_recarga";
	public static final String monto_minimo_recarga = "monto_minimo_recarga";
	public static final String monto_maximo_recarga = "monto_maximo_recarga";
	public static final String documento 			= "documento";
	public static final String entidad 				= "entidad";
	public static final String vendedor 			= "vendedor";
	public static final String usuario 				= "usuario";
	public static final String clave				= "clave";
	
	/**
	 * Built from the column constants: nombre_operador, entidad, vendedor, usuario and clave are
	 * declared STRING, the short number, both amounts and documento INTEGER, and no primary key is
	 * declared.
	 */
	public static final String sql_crea_bd = "CREATE TABLE " + configuracion_tabla +
			"(" + nombre_operador     + " STRING, "  +
			numero_corto_recarga + " INTEGER, " +
			monto_minimo_recarga + " INTEGER," + 
			monto_maximo_recarga + " INTEGER," + 
			documento + " INTEGER," + 
			entidad + " STRING," + 
			vendedor + " STRING," + 
			usuario + " STRING," + 
			clave + " STRING" + ")";
	//***Fin tabla configuracion
	//***********************************************************************************************************
	//***END CONFIGURACION
	//***********************************************************************************************************
	//********** END OF FIELDS
	//***********************************************************************************************************
	
    public DataBaseHelper(Context context) {
         // The null factory selects the default cursor, and no file is opened until
         // getWritableDatabase is first called.
         super(context, DataBaseHelper.nombre_bd, null, DataBaseHelper.version_bd);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    	try{
			// A failure here is only logged, so the database opens without the table and later
			// queries fail inside DataBaseDriver's catch blocks.
			db.execSQL(sql_crea_bd);
    	}
    	catch(Exception ex){
			Log.e("2130968576 *** ERROR APP *** ",ex.getMessage() +" -- " + ex.getStackTrace().toString() );
		}	    	
	}

	@Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
     	try{
			// Reached only after version_bd is raised; it runs the create statement again on the
			// existing database.
			db.execSQL(sql_crea_bd);
    	}
    	catch(Exception ex){
			Log.e("2130968576 *** ERROR APP *** ",ex.getMessage() +" -- " + ex.getStackTrace().toString() );
		}	    	
    }
}
