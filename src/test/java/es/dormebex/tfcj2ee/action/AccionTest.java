package es.dormebex.tfcj2ee.action;

import com.opensymphony.xwork2.ActionProxy;

import es.dormebex.tfcj2ee.controller.UsuarioController;
import es.dormebex.tfcj2ee.model.Usuario;

import java.util.HashMap;
import java.util.Map;

import org.apache.struts2.StrutsJUnit4TestCase;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * Ejecuta las acciones a través de su configuración en struts.xml, con una sesión HTTP propia.
 */
public abstract class AccionTest extends StrutsJUnit4TestCase<Object> {

	/**
	 * The same map is passed to every action in a test, so login state carries over between calls
	 * as it would in a browser session.
	 */
	protected Map<String, Object> sesion = new HashMap<String, Object>();
	protected ActionProxy proxy;

	/** Ejecuta la acción con los parámetros dados como pares nombre, valor */
	protected String ejecutar(String accion, String... parametros) throws Exception {
		// A fresh request is built on each call so that parameters never leak between actions. The
		// response is kept so tests can read redirects.
		request = new MockHttpServletRequest();
		response = new MockHttpServletResponse();
		// Arguments must come in name, value pairs, and an odd count throws. A repeated name adds
		// another value, which is how several activities are sent.
		for (int i = 0; i < parametros.length; i += 2) {
			request.addParameter(parametros[i], parametros[i + 1]);
		}
		proxy = getActionProxy("/" + accion + ".action");
		// The session is attached before execute so the action and its interceptors see the test's
		// session.
		proxy.getInvocation().getInvocationContext().setSession(sesion);
		return proxy.execute();
	}

	/**
	 * This reads the value stack of the last executed action. It fails if ejecutar has not run
	 * yet.
	 */
	protected Object valor(String expresion) {
		return proxy.getInvocation().getStack().findValue(expresion);
	}

	/** Registra un usuario y lo deja identificado en la sesión */
	protected Usuario identificado(String username, int rol) throws Exception {
		Usuario usuario = new Usuario(null, username, "clave", null, rol);
		usuario.setEmail(username + "@example.com");
		UsuarioController.registerUser(usuario);
		sesion.put("usuario", usuario);
		return usuario;
	}
}
