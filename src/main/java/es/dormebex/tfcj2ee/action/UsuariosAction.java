package es.dormebex.tfcj2ee.action;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;

import es.dormebex.tfcj2ee.controller.UsuarioController;
import es.dormebex.tfcj2ee.model.Usuario;

import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Acciones para la gestión de usuarios de la aplicación. 
 * 
 *
 */
public class UsuariosAction extends ActionSupport {
	
	/**
	 * Serialization id for the action, kept as a fixed value.
	 */
	private static final long serialVersionUID = 706612685936410051L;
	private List<Usuario> result; 
	
	//Mensajes de error
	private static final String USUARIO_NO_AUTORIZADO = "El usuario introducido no está autorizado.";
	private static final String ERROR_INTERNO = "Error interno. Por favor, inténtelo otra vez en unos minutos.";
	private static final String USUARIO_NO_REGISTRADO = "Error al registrar el usuario";
	private static final String USUARIO_NO_ACTUALIZADO = "Error al actualizar el usuario";
	
	private Usuario usuario;
	private String mensaje;
	private String estado;

	/**
	 * Carga el perfil del usuario
	 * 
	 * @return success
	 */
	public String loadPerfil() {		
		try {
			// If the session has no "usuario" entry the field becomes null and the method still
			// returns success; only an exception leads to "error".
			this.usuario = (Usuario) ActionContext.getContext().getSession().get("usuario");					      
		}catch (Exception ex) {
			setMensaje(ex.toString());
			return "error";						
		}
		return "success";		
	}
	
	/**
	 * Autentica al usuario con la clave y la contraseña introducida
	 * 
	 * @return input - no autorizado
	 * @return success- autorizado
	 */
	public String identificar() {
		String destino = "input";
		try {
			// The submitted form object is replaced by the controller's result, so a rejected
			// login leaves usuario null.
			if ((usuario = UsuarioController.esUsuarioAutorizado(usuario))!=null) {
				Map session = ActionContext.getContext().getSession();
				session.put("usuario", usuario);
				setEstado("success");
				destino = "success";
			}
			else {
				setMensaje(USUARIO_NO_AUTORIZADO);
				setEstado("error");
			}
		} catch (Exception e) {
			e.printStackTrace();
			setEstado("error");
			setMensaje(ERROR_INTERNO);
		}
		return destino;
	}
	
	/**
	 * Finaliza la session del usuario
	 * 
	 * @return success
	 */
	public String logout() {
		Map session = ActionContext.getContext().getSession();
		// This removes every session attribute, not only "usuario".
		session.clear();
		return "success";
	}
	
	/**
	 * Registra un usuario en la aplicación. Antes valida el formulario
	 * con validateForm.
	 * 
	 * @return input - no registrado
	 * @return success- registrado
	 */
	public String registrar() {
		// Field errors stop the request here, before the controller is called.
		validateForm();	
		if (hasFieldErrors()) return "input";
		String destino = "input";
		try {
			if (UsuarioController.registerUser(usuario)) {
				System.out.println("success");
				setMensaje("success");
				setEstado("success");
				destino = "success";
			} 
			else {
				setMensaje(USUARIO_NO_REGISTRADO);
				setEstado("error");
			}
		} catch (Exception e) {
			e.printStackTrace();
			setEstado("error");
			// Only this exact exception message gets the duplicate-username text; any other
			// exception gets the generic message.
			if ("USUARIO.BBDD.USERNAME_EXISTS".equals(e.getMessage()))
			{
				setMensaje("El nombre de usuario ya existe");
			}
			else
			setMensaje(ERROR_INTERNO);
		}
		return destino;
	}
	
	/**
	 * Actualiza los datos del usuario..
	 * @return error - no actualizado
	 * @return success- actualizado
	 */
	public String actualizar() {
		String destino = "error";
		try 
		{			
			// Se recupera el apellido convertido de ISO-8859-1 a UTF-8
			String valor = ((String[]) ActionContext.getContext().getParameters().get("usuario.apellidos"))[0];
			byte[] bytes = valor.getBytes("ISO-8859-1");
			usuario.setApellidos(new String(bytes, "UTF-8"));
			valor = ((String[]) ActionContext.getContext().getParameters().get("usuario.nombre"))[0];
			bytes = valor.getBytes("ISO-8859-1");
			usuario.setNombre(new String(bytes, "UTF-8"));
			valor = ((String[]) ActionContext.getContext().getParameters().get("usuario.ciudad"))[0];
			bytes = valor.getBytes("ISO-8859-1");
			usuario.setCiudad(new String(bytes, "UTF-8"));				
			// Rol and group always come from the session user, so the form cannot change them.
			usuario.setRol(((Usuario) ActionContext.getContext().getSession().get("usuario")).getRol());
			usuario.setGrupoEntrenamiento(((Usuario) ActionContext.getContext().getSession().get("usuario")).getGrupoEntrenamiento());
			
			
			// An empty new password keeps the stored one. A non-empty one needs the current
			// password to equal the session copy and the two new entries to match.
			if (!((String[]) ActionContext.getContext().getParameters().get("usuario.password"))[0].isEmpty()) {
				if (!((String[]) ActionContext.getContext().getParameters().get("passwordActual"))[0].equals(((Usuario) ActionContext.getContext().getSession().get("usuario")).getPassword())) {
					setEstado("error");
					setMensaje("La password actual no es correcta");
					return "error";
				}
				
				if (!((String[]) ActionContext.getContext().getParameters().get("usuario.password"))[0].equals(((String[]) ActionContext.getContext().getParameters().get("passwordNuevaR"))[0])) {
					setEstado("error");
					setMensaje("Las passwords nuevas no coinciden");
					return "error";
				} 
				usuario.setPassword(((String[]) ActionContext.getContext().getParameters().get("usuario.password"))[0]);
			}
			else 
				{ //Si la password está vacía se mantiene la actual
				usuario.setPassword(((Usuario) ActionContext.getContext().getSession().get("usuario")).getPassword());
			}
			boolean changeName = true;
			// The id always comes from the session, so the update targets the logged-in user
			// whatever the form sends.
			usuario.setId(((Usuario) ActionContext.getContext().getSession().get("usuario")).getId());
			// changeName is false only when the submitted username equals the session username
			// exactly.
			if (((String[]) ActionContext.getContext().getParameters().get("usuario.username"))[0].equals(((Usuario) ActionContext.getContext().getSession().get("usuario")).getUsername()))
				changeName = false;
			
			if (UsuarioController.updateUser(usuario, changeName)) { 
				setMensaje("success");
				setEstado("success");
				destino = "success";
			} else {
				setMensaje(USUARIO_NO_ACTUALIZADO);
				setEstado("error");
				return destino;
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			setEstado("error");
			if ("USUARIO.BBDD.USERNAME_EXISTS".equals(e.getMessage()))
			{
				setMensaje("El nombre de usuario ya existe");
			}
			else
				setMensaje(ERROR_INTERNO);
		
			return "error";
		}			
		
		// The session copy is refreshed only after a successful update; every failure path has
		// already returned.
		Map session = ActionContext.getContext().getSession();
		session.put("usuario", usuario);
		return destino;
	}
	
	/**
	 * Recupera la password por email. Si el usuario no existe responde con un error.
	 * @return error - si no se recupera el usuario
	 * @return success- si se recuerpera el usuario
	 */
	public String recuperarPassword() {
		try {
			Usuario userDB = null;
			// A null lookup result ends the request with "error" and no mail is sent.
			if ((userDB = UsuarioController.getUsuarioByNameEmail(usuario))==null){
				setEstado("error");
				setMensaje("No se ha encontrado el usuario con esos datos");
				return "error";
			}
			
			// Sender's email ID needs to be mentioned
			String host = "127.0.0.1";
			final String from = "test@localhost";
			String to = userDB.getEmail();
			// Get the system properties
			Properties properties = System.getProperties();
			// Setup mail server
			properties.setProperty("mail.smtp.host", host);

			// Get the default Session object.
			Session session = Session.getDefaultInstance(properties);

			// Create a default MimeMessage object.
			MimeMessage message = new MimeMessage(session);
			message.setFrom(new InternetAddress(from));
			message.addRecipient(Message.RecipientType.TO,
					new InternetAddress(to));
			message.setSubject("Recuperación de contraseña");
			message.setText("Se ha solicitado la recuperación de contraseña de elMister. \r\n Su contraseña es" + userDB.getPassword() );
			
			// Send message
			Transport.send(message);

		} catch (Exception e) {
			e.printStackTrace();
			setEstado("error");
			setMensaje(e.getMessage());			
		}
		
		// This returns success even when sending failed; that outcome is visible only through
		// estado and mensaje.
		return "success";
	}

	
	/**
	 * Validación del formulario de login. Comprueba: <br>
	 * - Password obligatoria <br>
	 * - Rol obligatorio <br>
	 * - Username obligatorio <br>
	 * 
	 */
	public void validateForm(){

		// A null usuario adds all three errors. A rol of -1 counts as not chosen.
		if (usuario == null || usuario.getPassword() == null || usuario.getPassword().length() == 0) {

			addFieldError("usuario.password",	"La contraseña es obligatoria.");
		}
		if (usuario == null || usuario.getRol() == -1) {

			addFieldError("usuario.rol",	"El rol es requerido.");
		}
		if (usuario == null || usuario.getUsername() == null || usuario.getUsername().length() == 0) {

			addFieldError("usuario.username",	"El nombre de usuario es obligatorio");
		}
	}
		
	public Usuario getUsuario(){
		return usuario;
	}
	
	public void setUsuario(Usuario usuario){
		this.usuario = usuario;
	}
	
	public List<Usuario> getResult() {return result;} 
	
	public void setMensaje (String mensaje){
		this.mensaje = mensaje;
	}
	
	public String getMensaje (){
		return mensaje;
	}
	public void setEstado (String estado){
		this.estado = estado;
	}
	
	public String getEstado (){
		return estado;
	}
}
