/*
 * Builds one authenticated mail session per instance in the constructor and reuses it for every
 * message sent through sendMailSoporte. The user and key are captured by the anonymous
 * Authenticator and given to JavaMail only when the transport asks for them while sending, so
 * wrong credentials surface as an exception from the send, not from the constructor.
 */
package cr.lti.alo.recargaws.app;

import android.app.Activity;
import android.os.StrictMode;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Envía el correo de soporte en HTML por SMTP, autenticado con el usuario y la clave dados: a
 * smtp.gmail.com por el puerto 587 con STARTTLS, o al servidor que indiquen las propiedades del
 * sistema mail.smtp.host y mail.smtp.port.
 */
public class GmailSender {
	private Session session;

	public GmailSender(final String pUsuario, final String pClave, Activity pActivity) {
		Properties propiedades = new Properties();
		// The system properties are read once here; changing them after construction leaves this
		// session's host and port as they were.
		propiedades.put("mail.smtp.host", System.getProperty("mail.smtp.host", "smtp.gmail.com"));
		propiedades.put("mail.smtp.port", System.getProperty("mail.smtp.port", "587"));
		propiedades.put("mail.smtp.auth", "true");
		propiedades.put("mail.smtp.starttls.enable", "true");
		session = Session.getInstance(propiedades, new Authenticator() {
			@Override
			protected PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication(pUsuario, pClave);
			}
		});
	}

	public void sendMailSoporte(String pAsunto, String pCuerpo, String pRemitente, String pDestinatarios) throws Exception {
		// Como en WebServiceHelper, se permite la red en el hilo que llama.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		MimeMessage mensaje = new MimeMessage(session);
		mensaje.setFrom(new InternetAddress(pRemitente));
		// InternetAddress.parse splits a comma-separated list, so several recipients fit in one
		// string; a malformed address throws before anything is sent.
		mensaje.setRecipients(Message.RecipientType.TO, InternetAddress.parse(pDestinatarios));
		mensaje.setSubject(pAsunto, "UTF-8");
		mensaje.setContent(pCuerpo, "text/html; charset=UTF-8");
		Transport.send(mensaje);
	}
}
