/*
 * Shares one service process per JVM across the test classes: iniciarServicio launches it, a
 * daemon thread copies its output into salida, and linea and codigo poll that list for the service
 * URL and the authorization codes it prints. Callers take lineas() before an action and pass it as
 * desde so only newer output is searched. The remaining helpers store configuration rows, check
 * GPS release and pump the main looper while waiting.
 */
package cr.lti.alo.recargaws.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Test helpers: the stand-in service (stubs/ServicioMovil.java, once per JVM), configuration rows and waiting. */
final class Prueba {
	/**
	 * Every output line of the service, stdout and stderr merged, in arrival order; the list only
	 * grows, and all access locks on the list itself.
	 */
	private static final List<String> salida = new ArrayList<String>();
	private static Process servicio;

	/** Starts the stand-in on a free loopback port and points WebServiceHelper at it. */
	static synchronized void iniciarServicio() throws Exception {
		// The null check under the class lock makes later calls from each @Before return at once.
		if (servicio != null)
			return;
		// Runs the current JVM's java launcher on the source file directly, with the accounts file
		// and port 0, so a free port is chosen.
		servicio = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"stubs/ServicioMovil.java", "stubs/cuentas.txt", "0").redirectErrorStream(true).start();
		Runtime.getRuntime().addShutdownHook(new Thread(servicio::destroy));
		BufferedReader lector = new BufferedReader(new InputStreamReader(servicio.getInputStream(), StandardCharsets.UTF_8));
		Thread hilo = new Thread(() -> {
			try {
				for (String linea; (linea = lector.readLine()) != null;)
					synchronized (salida) {
						salida.add(linea);
					}
			} catch (Exception ex) {
			}
		});
		// Daemon, so the reader never keeps the JVM alive; it ends when the stream closes or a
		// read fails.
		hilo.setDaemon(true);
		hilo.start();
		String inicio = "ServicioMovil escuchando en ";
		// Waits up to 30 s for the startup line, then keeps what follows the prefix as the service
		// URL.
		System.setProperty("recargaws.url", linea(0, inicio).substring(inicio.length()));
	}

	static int lineas() {
		synchronized (salida) {
			return salida.size();
		}
	}

	/** The first line the stand-in printed from index desde on that starts with prefijo. */
	static String linea(int desde, String prefijo) throws InterruptedException {
		// 1500 polls 20 ms apart give about 30 s; desde must not exceed the current size, which
		// holds when it comes from lineas().
		for (int intento = 0; intento < 1500; intento++) {
			synchronized (salida) {
				for (String linea : salida.subList(desde, salida.size()))
					if (linea.startsWith(prefijo))
						return linea;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("El servicio no escribió " + prefijo + ": " + salida);
	}

	/** The authorization code that the stand-in "sent by SMS" after line desde. */
	static String codigo(int desde, String entidad, String usuario) throws InterruptedException {
		// For ALO and vendedor1 the prefix is SMS codigo ALO/vendedor1: and the code is the rest
		// of that line.
		String prefijo = "SMS codigo " + entidad + "/" + usuario + ": ";
		return linea(desde, prefijo).substring(prefijo.length());
	}

	/** Stores configuration row 0: Kolbi, short number 7000, amounts 100 to 10000, documento 5. */
	static ClaseConfiguracion guardarFila(String entidad, String usuario, String clave) {
		ClaseConfiguracion fila = new ClaseConfiguracion();
		fila.setNombre_operador("Kolbi");
		fila.setNumero_corto_recarga(7000);
		fila.setMonto_minimo_recarga(100);
		fila.setMonto_maximo_recarga(10000);
		fila.setDocumento(5);
		fila.setEntidad(entidad);
		fila.setUsuario(usuario);
		fila.setClave(clave);
		return new DataBaseDriver(RuntimeEnvironment.getApplication()).createConfiguracion(fila);
	}

	/** Stores row 0 with the key that the stand-in gives the account through the app's WebServiceHelper. */
	static void guardarFilaConCredenciales(String usuario) throws Exception {
		iniciarServicio();
		WebServiceHelper servicioWeb = new WebServiceHelper();
		int desde = lineas();
		servicioWeb.generaCredenciales("ALO", usuario, 0, 0);
		String clave = servicioWeb.obtenerCredenciales("ALO", usuario, codigo(desde, "ALO", usuario), 0, 0).getClave();
		guardarFila("ALO", usuario, clave);
	}

	/** Destroys the screen, whose GPS updates must stop then. */
	static void destruirSoltandoElGps(ActivityController<?> controlador) {
		LocationManager gps = (LocationManager) controlador.get().getSystemService(Context.LOCATION_SERVICE);
		assertEquals(1, shadowOf(gps).getLocationRequests(LocationManager.GPS_PROVIDER).size());
		controlador.destroy();
		assertTrue(shadowOf(gps).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
	}

	/** Runs the main looper until the condition holds, while background work goes on; fails after 30 s. */
	static void esperar(BooleanSupplier condicion) throws InterruptedException {
		// Idling after each sleep runs callbacks that background threads posted to the main
		// looper, which is how their results reach the screen here.
		for (int intento = 0; intento < 1500 && !condicion.getAsBoolean(); intento++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condicion.getAsBoolean());
	}
}
