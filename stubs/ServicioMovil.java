/*
 * Stand-in for the provider's SOAP web service (WebServiceHelper.URL), which can't be had here.
 * It listens on 127.0.0.1 only and keeps, in memory while it runs, the accounts read from its
 * accounts file (lines "entidad usuario saldo"), the authorization code last issued to each, its
 * current key (clave) and its balance. The code that the real service sends by SMS is printed on
 * this program's output, as is each operation it receives.
 *
 *   java stubs/ServicioMovil.java stubs/cuentas.txt <puerto>     (puerto 0: uno libre)
 *
 * Point the app at the address it prints with the system property recargaws.url.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ServicioMovil {
	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String[] CAMPOS_TRANSACCION = {"Operacion", "Servicio", "Telefono", "Monto", "Vendedor", "Documento", "Fecha"};

	static class Cuenta {
		long saldo;
		String codigo;
		String clave;
	}

	private final Map<String, Cuenta> cuentas = new HashMap<>();
	private final SecureRandom azar = new SecureRandom();
	private long transacciones;
	private long recibos;

	public static void main(String[] args) throws Exception {
		ServicioMovil servicio = new ServicioMovil();
		for (String linea : Files.readAllLines(Paths.get(args[0]))) {
			String[] campos = linea.trim().split("\\s+");
			if (campos.length == 3 && !campos[0].startsWith("#")) {
				Cuenta cuenta = new Cuenta();
				cuenta.saldo = Long.parseLong(campos[2]);
				servicio.cuentas.put(campos[0] + "/" + campos[1], cuenta);
			}
		}
		HttpServer servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[1])), 0);
		servidor.createContext("/", servicio::atender);
		servidor.start();
		System.out.println("ServicioMovil escuchando en http://127.0.0.1:" + servidor.getAddress().getPort() + "/ws");
	}

	private synchronized void atender(HttpExchange intercambio) throws java.io.IOException {
		StringBuilder respuesta = new StringBuilder();
		int estado = 200;
		String nombreRespuesta = "Respuesta";
		try {
			DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
			fabrica.setNamespaceAware(true);
			Element sobre = fabrica.newDocumentBuilder().parse(intercambio.getRequestBody()).getDocumentElement();
			Element peticion = hijo(hijo(sobre, "Body"), null);
			Element seguridad = hijo(peticion, "Seguridad");
			String entidad = texto(seguridad, "Entidad");
			String usuario = texto(seguridad, "Usuario");
			Cuenta cuenta = cuentas.get(entidad + "/" + usuario);
			nombreRespuesta = peticion.getLocalName() + "Response";
			switch (peticion.getLocalName()) {
				case "GeneraCredencialesServicio":
					if (entidad.isEmpty() || usuario.isEmpty()) {
						elementos(respuesta, "Codigo", "01", "Descripcion", "Ingrese la entidad y el usuario.");
					} else if (cuenta == null) {
						elementos(respuesta, "Codigo", "02", "Descripcion", "La entidad o el usuario no existe.");
					} else {
						cuenta.codigo = String.format("%06d", azar.nextInt(1000000));
						System.out.println("SMS codigo " + entidad + "/" + usuario + ": " + cuenta.codigo);
						elementos(respuesta, "Codigo", "00", "Descripcion", "Se envió el código de autorización.");
					}
					break;
				case "ObtenerCredencialesServicio":
					if (cuenta != null && cuenta.codigo != null && cuenta.codigo.equals(texto(seguridad, "CodigoAutorizacion"))) {
						cuenta.codigo = null;
						cuenta.clave = String.format("%016x", azar.nextLong());
						respuesta.append("<Credenciales>");
						elementos(respuesta, "Entidad", entidad, "Usuario", usuario, "Clave", cuenta.clave);
						respuesta.append("</Credenciales>");
						elementos(respuesta, "Codigo", "00", "Descripcion", "Credenciales generadas.");
					} else {
						respuesta.append("<Credenciales>");
						elementos(respuesta, "Entidad", "", "Usuario", "", "Clave", "");
						respuesta.append("</Credenciales>");
						elementos(respuesta, "Codigo", "03", "Descripcion", "El código de autorización no es válido.");
					}
					break;
				case "ProcesoGeneral":
					procesar(respuesta, cuenta, texto(seguridad, "Clave"), hijo(peticion, "Transaccion"));
					break;
				default:
					throw new IllegalArgumentException("Operación desconocida: " + peticion.getLocalName());
			}
		} catch (Exception ex) {
			estado = 500;
			respuesta.setLength(0);
			respuesta.append("<soap:Fault><faultcode>soap:Client</faultcode>");
			elementos(respuesta, "faultstring", String.valueOf(ex.getMessage()));
			respuesta.append("</soap:Fault>");
		}
		byte[] cuerpo = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
				+ (estado == 200 ? "<" + nombreRespuesta + ">" + respuesta + "</" + nombreRespuesta + ">" : respuesta) + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		intercambio.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		intercambio.sendResponseHeaders(estado, cuerpo.length);
		try (OutputStream salida = intercambio.getResponseBody()) {
			salida.write(cuerpo);
		}
	}

	/** Recarga o saldo: los 16 campos de ClaseResultadoRecarga, en el orden de su constructor. */
	private void procesar(StringBuilder respuesta, Cuenta cuenta, String clave, Element transaccion) {
		String operacion = texto(transaccion, "Operacion");
		String monto = texto(transaccion, "Monto");
		String codigo;
		String descripcion;
		String detalle;
		if (cuenta == null || cuenta.clave == null || !cuenta.clave.equals(clave)) {
			codigo = "04";
			descripcion = "Credenciales no válidas.";
			detalle = "Operación rechazada.";
		} else if (operacion.equals("saldo")) {
			codigo = "00";
			descripcion = "Consulta de saldo realizada.";
			detalle = "Saldo: " + cuenta.saldo;
		} else if (!operacion.equals("recarga")) {
			codigo = "07";
			descripcion = "Operación desconocida.";
			detalle = "Operación rechazada.";
		} else if (!monto.matches("0*[1-9][0-9]{0,17}")) {
			codigo = "05";
			descripcion = "El monto no es válido.";
			detalle = "Recarga rechazada.";
		} else if (Long.parseLong(monto) > cuenta.saldo) {
			codigo = "06";
			descripcion = "Saldo insuficiente para la recarga.";
			detalle = "Recarga rechazada.";
		} else {
			cuenta.saldo -= Long.parseLong(monto);
			codigo = "00";
			descripcion = "Recarga realizada.";
			detalle = "Recarga de " + Long.parseLong(monto) + " al " + texto(transaccion, "Telefono") + ". Saldo: " + cuenta.saldo;
		}
		System.out.print("ProcesoGeneral");
		for (String campo : CAMPOS_TRANSACCION) {
			System.out.print(" " + campo + "=" + texto(transaccion, campo));
			elementos(respuesta, campo, texto(transaccion, campo));
		}
		System.out.println(" -> " + codigo);
		boolean aceptada = codigo.equals("00");
		elementos(respuesta, "TransProveedor", aceptada ? "" + ++transacciones : "", "Recibo", aceptada ? "" + ++recibos : "",
				"Serie", "1", "Comision", "0", "Saldo", cuenta == null || codigo.equals("04") ? "" : "" + cuenta.saldo,
				"ErrorCodigo", codigo, "ErrorDes", descripcion, "RecargaEstado", aceptada ? "APLICADA" : "RECHAZADA", "RecargaDetalle", detalle);
	}

	/** The first child element with that local name, or the first child element when it is null. */
	private static Element hijo(Element padre, String nombre) {
		for (Node nodo = padre == null ? null : padre.getFirstChild(); nodo != null; nodo = nodo.getNextSibling())
			if (nodo instanceof Element && (nombre == null || nombre.equals(nodo.getLocalName())))
				return (Element) nodo;
		if (padre == null || nombre == null)
			throw new IllegalArgumentException("Petición SOAP incompleta");
		return null;
	}

	private static String texto(Element padre, String nombre) {
		Element elemento = hijo(padre, nombre);
		return elemento == null ? "" : elemento.getTextContent().trim();
	}

	private static void elementos(StringBuilder xml, String... nombresYValores) {
		for (int i = 0; i < nombresYValores.length; i += 2)
			xml.append('<').append(nombresYValores[i]).append('>')
					.append(nombresYValores[i + 1].replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
					.append("</").append(nombresYValores[i]).append('>');
	}
}
