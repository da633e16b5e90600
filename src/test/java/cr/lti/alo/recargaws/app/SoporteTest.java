/*
 * Starts a GreenMail SMTP server on a free loopback port and sets the mail.smtp.host,
 * mail.smtp.port and soporte.clave system properties to it. It then saves a configuration row and
 * builds a Menu activity, whose first DataBaseDriver row goes to Util.errorWindow. Each send shows
 * the error dialog, presses its positive button and drains the main looper. The server is stopped
 * in finally even when an assertion fails.
 */
package cr.lti.alo.recargaws.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.net.ServerSocket;
import java.util.Calendar;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The support mail of Util.errorWindow reaches GreenMail, standing in for Gmail's SMTP server. */
@RunWith(RobolectricTestRunner.class)
public class SoporteTest {

	/**
	 * The dialog must already be shown when getLatestAlertDialog reads it, and idling the main
	 * looper after the click runs whatever the click posted there.
	 */
	private static void enviar(Menu actividad, ClaseConfiguracion fila, Exception error) {
		Util.errorWindow(actividad, actividad, error, fila, "");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void okEnviaElCorreoDeSoporteConElError() throws Exception {
		int puerto;
		// Binding port 0 makes the system choose a free port, and try-with-resources closes the
		// socket so GreenMail can bind the same number.
		try (ServerSocket libre = new ServerSocket(0)) {
			puerto = libre.getLocalPort();
		}
		GreenMail servidor = new GreenMail(new ServerSetup(puerto, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		servidor.start();
		try {
			servidor.setUser("soporte@correo.example", "soporte@correo.example", "PASSWORD_PLACEHOLDER");
			System.setProperty("mail.smtp.host", "127.0.0.1");
			System.setProperty("mail.smtp.port", String.valueOf(puerto));
			System.setProperty("soporte.clave", "PASSWORD_PLACEHOLDER");
			Prueba.guardarFila("ALO", "vendedor1", "k");
			Menu actividad = Robolectric.buildActivity(Menu.class).setup().get();
			ClaseConfiguracion fila = new DataBaseDriver(actividad).getConfiguraciones().get(0);

			enviar(actividad, fila, new IllegalStateException("Fallo de prueba 123"));
			assertTrue(servidor.waitForIncomingEmail(10000, 1));
			MimeMessage correo = servidor.getReceivedMessages()[0];
			// Gives today's date as year-month-day with zero padding, so the regex accepts only a
			// subject stamped today, with any hh:mm:ss time.
			String hoy = String.format("%1$tY-%1$tm-%1$td", Calendar.getInstance());
			assertTrue(correo.getSubject(), correo.getSubject().matches(
					"Soporte ALO Recarga Móvil - " + hoy + " \\d\\d:\\d\\d:\\d\\d enviado por: vendedor1"));
			assertEquals("soporte@correo.example", correo.getRecipients(Message.RecipientType.TO)[0].toString());
			assertTrue(correo.getContentType(), correo.getContentType().startsWith("text/html"));
			String cuerpo = correo.getContent().toString();
			assertTrue(cuerpo, cuerpo.contains("Soporte Enviado por: vendedor1") && cuerpo.contains("Fallo de prueba 123"));

			// An exception without a message is sent too.
			enviar(actividad, fila, new NullPointerException());
			// The count covers all mails received so far, so 2 means exactly one more arrived
			// after the first.
			assertTrue(servidor.waitForIncomingEmail(10000, 2));
		} finally {
			servidor.stop();
		}
	}
}
