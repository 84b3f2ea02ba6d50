/*
 * Covers login, logout, registration, profile updates and password recovery through the Struts
 * actions. It checks result names, mensaje and field errors, the session map, and what
 * UsuarioController reads back. Profile updates send accented text through comoIso, and
 * recuperarPassword runs a local GreenMail SMTP server to capture the outgoing mail.
 */
package es.dormebex.tfcj2ee.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import es.dormebex.tfcj2ee.controller.UsuarioController;
import es.dormebex.tfcj2ee.dao.UsuarioDAO;
import es.dormebex.tfcj2ee.model.Usuario;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.mail.internet.MimeMessage;

import org.junit.Test;

public class UsuariosActionTest extends AccionTest {

	/** Como llega un texto UTF-8 leído como ISO-8859-1 (struts.i18n.encoding) */
	static String comoIso(String texto) {
		// UTF-8 bytes are reread as one character per byte, so ñ, which is two bytes in UTF-8,
		// becomes two characters that the action must turn back into one.
		return new String(texto.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
	}

	@Test
	public void identificar() throws Exception {
		identificado("login1", 2);
		// identificado leaves the user in the session, so it is cleared before testing a real
		// login.
		sesion.clear();
		assertEquals("input", ejecutar("identificar", "usuario.username", "login1", "usuario.password", "mala"));
		assertEquals("El usuario introducido no está autorizado.", valor("mensaje"));
		// A failed login must leave the session empty.
		assertTrue(sesion.isEmpty());

		assertEquals("success", ejecutar("identificar", "usuario.username", "login1", "usuario.password", "clave"));
		// A successful login redirects to the home action and stores the user in the session.
		assertEquals("/loadHome.action", response.getRedirectedUrl());
		assertEquals("login1", ((Usuario) sesion.get("usuario")).getUsername());
	}

	@Test
	public void logout() throws Exception {
		identificado("logout1", 2);
		assertEquals("success", ejecutar("logout"));
		assertTrue(sesion.isEmpty());
	}

	@Test
	public void registrar() throws Exception {
		// The birth date is sent month first, 12/31/1990, unlike the day-first dates used for
		// trainings.
		assertEquals("success", ejecutar("registrar", "usuario.username", "registro1", "usuario.password", "secreto",
				"usuario.email", "r@example.com", "usuario.nombre", "Iñigo", "usuario.apellidos", "Muñoz",
				"usuario.ciudad", "Cádiz", "usuario.fechaNacimiento", "12/31/1990", "usuario.rol", "1"));
		Usuario u = UsuarioController.esUsuarioAutorizado(new Usuario("registro1", "secreto"));
		assertNotNull(u);
		assertEquals("Muñoz", u.getApellidos());
		assertEquals(Integer.valueOf(1), u.getRol());
		assertEquals("1990-12-31", u.getFechaNacimiento().toString());

		assertEquals("input", ejecutar("registrar", "usuario.username", "registro1", "usuario.password", "otra", "usuario.rol", "2"));
		assertEquals("El nombre de usuario ya existe", valor("mensaje"));

		// An empty password and rol -1 give two field errors, and no user is stored.
		assertEquals("input", ejecutar("registrar", "usuario.username", "registro2", "usuario.password", "", "usuario.rol", "-1"));
		assertEquals(2, ((Map<?, ?>) valor("fieldErrors")).size());
		assertNull(new UsuarioDAO().getUsuarioByUsername(new Usuario("registro2", null)));
	}

	@Test
	public void perfilYActualizar() throws Exception {
		Usuario u = identificado("perfil1", 2);
		assertEquals("success", ejecutar("loadPerfil"));
		assertEquals("perfil1", valor("usuario.username"));

		// Blank password fields leave the password as it was, as the later login with clave shows,
		// and the new username also reaches the session user.
		assertEquals("success", ejecutar("actualizar", "usuario.username", "perfil2", "usuario.email", "p@example.com",
				"usuario.nombre", comoIso("Iñigo"), "usuario.apellidos", comoIso("Muñoz"), "usuario.ciudad", comoIso("Cádiz"),
				"passwordActual", "", "usuario.password", "", "passwordNuevaR", ""));
		Usuario leido = UsuarioController.esUsuarioAutorizado(new Usuario("perfil2", "clave"));
		assertEquals(u.getId(), leido.getId());
		assertEquals("Iñigo", leido.getNombre());
		assertEquals("Muñoz", leido.getApellidos());
		assertEquals("Cádiz", leido.getCiudad());
		assertEquals("perfil2", ((Usuario) sesion.get("usuario")).getUsername());
	}

	@Test
	public void actualizarRechazaPasswordsYNombreOcupado() throws Exception {
		identificado("ocupado1", 2);
		identificado("perfil3", 2);
		String[] datos = { "usuario.nombre", "N", "usuario.apellidos", "A", "usuario.ciudad", "C" };

		assertEquals("error", ejecutar("actualizar", concat(datos, "usuario.username", "perfil3",
				"passwordActual", "mala", "usuario.password", "nueva", "passwordNuevaR", "nueva")));
		assertEquals("La password actual no es correcta", valor("mensaje"));

		assertEquals("error", ejecutar("actualizar", concat(datos, "usuario.username", "perfil3",
				"passwordActual", "clave", "usuario.password", "nueva", "passwordNuevaR", "otra")));
		assertEquals("Las passwords nuevas no coinciden", valor("mensaje"));

		assertEquals("error", ejecutar("actualizar", concat(datos, "usuario.username", "ocupado1",
				"passwordActual", "", "usuario.password", "", "passwordNuevaR", "")));
		assertEquals("El nombre de usuario ya existe", valor("mensaje"));

		// None of the three rejected updates changed the stored user or its password.
		assertNotNull(UsuarioController.esUsuarioAutorizado(new Usuario("perfil3", "clave")));
	}

	@Test
	public void guardarUsuarioExistenteNoLoDuplica() throws Exception {
		Usuario u = identificado("guardar1", 2);
		Long id = u.getId();
		u.setPassword("nueva");
		// saveUser on a user that already has an id updates that row, so logging in with the new
		// password finds the same id.
		assertTrue(UsuarioController.saveUser(u));
		assertEquals(id, UsuarioController.esUsuarioAutorizado(new Usuario("guardar1", "nueva")).getId());
	}

	static String[] concat(String[] a, String... b) {
		String[] r = new String[a.length + b.length];
		System.arraycopy(a, 0, r, 0, a.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}

	@Test
	public void recuperarPassword() throws Exception {
		identificado("correo1", 2);
		int puerto;
		// A free port is found by binding port 0 and closing the socket. mail.smtp.port is then
		// set so that mail sent by the action reaches the GreenMail server on that port.
		try (ServerSocket s = new ServerSocket(0)) {
			puerto = s.getLocalPort();
		}
		System.setProperty("mail.smtp.port", String.valueOf(puerto));
		GreenMail smtp = new GreenMail(new ServerSetup(puerto, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		smtp.start();
		try {
			// A mismatched email gives error and sends nothing, since only one message arrives in
			// total.
			assertEquals("error", ejecutar("recuperarPassword", "usuario.username", "correo1", "usuario.email", "otro@example.com"));
			assertEquals("No se ha encontrado el usuario con esos datos", valor("mensaje"));

			assertEquals("success", ejecutar("recuperarPassword", "usuario.username", "correo1", "usuario.email", "correo1@example.com"));
			MimeMessage[] recibidos = smtp.getReceivedMessages();
			assertEquals(1, recibidos.length);
			assertEquals("correo1@example.com", recibidos[0].getAllRecipients()[0].toString());
			// The mail goes to the address identificado stored, and its body contains the current
			// password.
			assertTrue(GreenMailUtil.getBody(recibidos[0]).contains("clave"));
		} finally {
			// The server is stopped even when an assertion fails, which frees the port.
			smtp.stop();
		}
	}
}
