/*
 * Carries the outcome of one recharge as sixteen text values: operation, service, phone, amount,
 * seller, document, date, provider transaction, receipt, series, commission, balance, error code
 * and description, and recharge state and detail. The constructor fills every field at once from
 * positional arguments, and afterwards each field can be read or replaced on its own. No value is
 * parsed or checked, so amounts, balance and date stay exactly the strings given, and nulls pass
 * through.
 */
package cr.lti.alo.recargaws.app;

/**
 * Apart from getOperacion, each accessor pair shares the field's capitalised name: the no-argument
 * form returns the field and the one-argument form replaces it, so Monto() reads and Monto("500")
 * writes.
 */
public class ClaseResultadoRecarga {
	//---------------------------------------------------------------------
    //CLASE*
	//---------------------------------------------------------------------
    //Definicion de variables 
	//-------
	//Operacion
	//-----------------------------------
	private String operacion;
	//-------
	//Servicio
	//-----------------------------------
	private String servicio;
	//-------
	//Telefono
	//-----------------------------------
	private String telefono;
	//-------
	//Monto 
	//-----------------------------------
	private String monto;
	//-------
	//Vendedor
	//-----------------------------------
	private String vendedor;
	//-------
	//Documento
	//-----------------------------------
	private String documento;
	//-------
	//Fecha
	//-----------------------------------
	private String fecha;
	//-------
	//TransProveedor
	//-----------------------------------
	private String transProveedor;
	//-------
	//Recibo
	//-----------------------------------
	private String recibo;
	//-------
	//Serie
	//-----------------------------------
	private String serie;
	//-------
	//Comision
	//-----------------------------------
	private String comision;
	//-------
	//Saldo
	//-----------------------------------
	private String saldo;
	//-------
	//Codigo de Error
	//-----------------------------------
	private String errorCodigo;
	//-------
	//Descripcion de Error
	//-----------------------------------
	private String errorDes;
	//-------
	//Estado de la recarga
	//-------
	private String recargaEstado;
	//-------
	//Detalle de la recarga
	//-------
	private String recargaDetalle;
	//---------------------------------------------------------------------
	//FIN CLASE
	
	//---------------------------------------------------------------------
	//CONSTRUCTOR
	//---------------------------------------------------------------------
	public ClaseResultadoRecarga(String operacion, String servicio,
			String telefono, String monto, String vendedor, String documento,
			String fecha, String transProveedor, String recibo, String serie,
			String comision, String saldo, String errorCodigo, String errorDes,
			String recargaEstado,String recargaDetalle) {
		// All sixteen parameters are Strings in the same order as the fields, so swapping two
		// arguments still compiles and stores each value in the other's field; callers must keep
		// this order, with errorCodigo and errorDes at positions thirteen and fourteen.
		super();
		this.operacion = operacion;
		this.servicio = servicio;
		this.telefono = telefono;
		this.monto = monto;
		this.vendedor = vendedor;
		this.documento = documento;
		this.fecha = fecha;
		this.transProveedor = transProveedor;
		this.recibo = recibo;
		this.serie = serie;
		this.comision = comision;
		this.saldo = saldo;
		this.errorCodigo = errorCodigo;
		this.errorDes = errorDes;
		this.recargaEstado = recargaEstado;
		this.recargaDetalle = recargaDetalle;
	}
	//---------------------------------------------------------------------
	//FIN CONSTRUCTOR
	
	//---------------------------------------------------------------------
	//MANDATOS
	//---------------------------------------------------------------------
	//PROPIEDADES
	
	//***------
	//operacion
	//-----------------------------------
	public String getOperacion() {
		// The only accessor with a get prefix; its setter is Operacion(String), not setOperacion.
		return operacion;
	}

	public void Operacion(String operacion) {
		this.operacion = operacion;
	}
	//******
	
	//***------
	//Servicio
	//-----------------------------------
	public String Servicio() {
		// Overloaded with Servicio(String) below: Java picks reader or writer by argument count,
		// so removing either one changes which calls compile.
		return servicio;
	}

	public void Servicio(String servicio) {
		this.servicio = servicio;
	}
	//******
	
	//***------
	//Telefono
	//-----------------------------------
	public String Telefono() {
		return telefono;
	}

	public void Telefono(String telefono) {
		this.telefono = telefono;
	}
	//******
	
	//***------
	//Monto
	//-----------------------------------
	public String Monto() {
		// Returns the amount as the text it was given; any arithmetic needs the caller to parse it
		// first.
		return monto;
	}

	public void Monto(String monto) {
		this.monto = monto;
	}
	//******
	
	//***------
	//Vendedor
	//-----------------------------------
	public String Vendedor() {
		return vendedor;
	}

	public void Vendedor(String vendedor) {
		this.vendedor = vendedor;
	}
	//******
	
	//***------
	//Documento
	//-----------------------------------
	public String Documento() {
		return documento;
	}

	public void Documento(String documento) {
		this.documento = documento;
	}
	//******
	
	//***------
	//Fecha
	//-----------------------------------
	public String Fecha() {
		// The date is an unparsed string, so its format is whatever was passed to the constructor
		// or to Fecha(String).
		return fecha;
	}

	public void Fecha(String fecha) {
		this.fecha = fecha;
	}
	//******
	
	//***------
	//TransProveedor
	//-----------------------------------
	public String TransProveedor() {
		return transProveedor;
	}

	public void TransProveedor(String transProveedor) {
		this.transProveedor = transProveedor;
	}
	//******
	
	//***------
	//Recibo
	//-----------------------------------
	public String Recibo() {
		return recibo;
	}

	public void Recibo(String recibo) {
		this.recibo = recibo;
	}
	//******
	
	//***------
	//Serie
	//-----------------------------------
	public String Serie() {
		return serie;
	}

	public void Serie(String serie) {
		this.serie = serie;
	}
	//******
	
	//***------
	//Comision
	//-----------------------------------
	public String Comision() {
		// Commission, like Saldo below, is kept as text exactly as supplied, with no rounding or
		// format check.
		return comision;
	}

	public void Comision(String comision) {
		this.comision = comision;
	}
	//******
	
	//***------
	//Saldo
	//-----------------------------------
	public String Saldo() {
		return saldo;
	}

	public void Saldo(String saldo) {
		this.saldo = saldo;
	}
	//******
	
	//***------
	//ErrorCodigo
	//-----------------------------------
	public String ErrorCodigo() {
		// The error code and ErrorDes are independent fields; nothing here ties them to
		// RecargaEstado, so callers decide which one marks a failed recharge.
		return errorCodigo;
	}

	public void ErrorCodigo(String errorCodigo) {
		this.errorCodigo = errorCodigo;
	}
	//******
	
	//***------
	//ErrorDes
	//-----------------------------------
	public String ErrorDes() {
		return errorDes;
	}

	public void ErrorDes(String errorDes) {
		this.errorDes = errorDes;
	}
	//******
	
	//***------
	//RecargaEstado
	//-----------------------------------
	public String RecargaEstado() {
		return recargaEstado;
	}

	public void RecargaEstado(String recargaEstado) {
		this.recargaEstado = recargaEstado;
	}
	//******
	
	//***------
	//RecargaDetalle
	//-----------------------------------
	public String RecargaDetalle() {
		// Last of the sixteen fields; the constructor fills it from its final argument.
		return recargaDetalle;
	}

	public void RecargaDetalle(String recargaDetalle) {
		this.recargaDetalle = recargaDetalle;
	}
	//******
	
	//FIN PROPIEDADES
	//FIN MANDATOS
	//---------------------------------------------------------------------
}
