/*
 * Holds one configuration row as a plain mutable object: a no-argument constructor, then a getter
 * and a setter per column, each setter storing its argument unchanged. Before any setter runs, the
 * four int fields are 0 and the five String fields are null. Rows are filled through setters and
 * handed to DataBaseDriver's createConfiguracion or updateConfiguracion, and getConfiguraciones
 * returns them again, as the tests do.
 */
package cr.lti.alo.recargaws.app;

/**
 * Una fila de la tabla configuracion: las nueve columnas de DataBaseHelper, en el mismo orden.
 * El numero corto, los montos y el documento son enteros; lo demas es texto.
 */
public class ClaseConfiguracion{
	//---------------------------------------------------------------------
    //CLASE*
	//---------------------------------------------------------------------
    //Definicion de variables 
	//-------
	// nombre_operador
	//-----------------------------------
	private String nombre_operador;
	//-------
	// numero_corto_recarga
	//-----------------------------------
	private int numero_corto_recarga;
	//-------
	// monto_minimo_recarga
	//-----------------------------------
	private int monto_minimo_recarga;
	//-------
	// monto_maximo_recarga
	//-----------------------------------
	private int monto_maximo_recarga;
	//-------
	// documento
	//-----------------------------------
	private int documento;
	//-------
	// entidad
	//-----------------------------------
	private String entidad;
	//-------
	// vendedor
	//-----------------------------------
	private String vendedor;
	//-------
	// usuario
	//-----------------------------------
	private String usuario;
	//-------
	// clave
	//-----------------------------------
	private String clave;
	//---------------------------------------------------------------------
	//FIN CLASE

	public ClaseConfiguracion(){}

	//---------------------------------------------------------------------
	//MANDATOS
	//---------------------------------------------------------------------
	//PROPIEDADES
	//***------
	//nombre_operador
	//-----------------------------------
	public String getNombre_operador() {
		return nombre_operador;
	}

	/**
	 * Stored as given; with a Kolbi row the tests expect the service code RECKOLBI in both web
	 * top-up requests and SMS commands.
	 */
	public void setNombre_operador(String nombre_operador) {
		this.nombre_operador = nombre_operador;
	}

	//***------
	//numero_corto_recarga
	//-----------------------------------
	public int getNumero_corto_recarga() {
		return numero_corto_recarga;
	}

	/**
	 * No check here; the tests expect SMS commands to go to this number with a plus sign, so 7000
	 * becomes +7000, and nothing to be sent when it is 0.
	 */
	public void setNumero_corto_recarga(int numero_corto_recarga) {
		this.numero_corto_recarga = numero_corto_recarga;
	}

	//***------
	//monto_minimo_recarga
	//-----------------------------------
	public int getMonto_minimo_recarga() {
		return monto_minimo_recarga;
	}

	/**
	 * No range check here; the configuration screen rejects a minimum of 99 or a maximum of 25001
	 * in the tests, but this setter accepts any int.
	 */
	public void setMonto_minimo_recarga(int monto_minimo_recarga) {
		this.monto_minimo_recarga = monto_minimo_recarga;
	}

	//***------
	//monto_maximo_recarga
	//-----------------------------------
	public int getMonto_maximo_recarga() {
		return monto_maximo_recarga;
	}

	public void setMonto_maximo_recarga(int monto_maximo_recarga) {
		this.monto_maximo_recarga = monto_maximo_recarga;
	}

	//***------
	//documento
	//-----------------------------------
	public int getDocumento() {
		return documento;
	}

	/**
	 * The tests expect each successful web top-up to raise this by one, so a row saved with 5
	 * reads 6 after the first.
	 */
	public void setDocumento(int documento) {
		this.documento = documento;
	}

	//***------
	//entidad
	//-----------------------------------
	public String getEntidad() {
		return entidad;
	}

	public void setEntidad(String entidad) {
		this.entidad = entidad;
	}

	//***------
	//vendedor
	//-----------------------------------
	public String getVendedor() {
		return vendedor;
	}

	public void setVendedor(String vendedor) {
		this.vendedor = vendedor;
	}

	//***------
	//usuario
	//-----------------------------------
	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	//***------
	//clave
	//-----------------------------------
	public String getClave() {
		return clave;
	}

	/**
	 * Holds the key the service issues at login, 16 characters in LoginTest; clearing credentials
	 * leaves it as an empty string, not null.
	 */
	public void setClave(String clave) {
		this.clave = clave;
	}

	//FIN PROPIEDADES
	//FIN MANDATOS
	//---------------------------------------------------------------------

}
