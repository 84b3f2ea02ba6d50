/*
 * Static wrappers around UsuarioDAO for login, registration, updates and lookup by username and
 * email. Each call uses a fresh DAO. Exceptions are rethrown unchanged, so callers such as
 * UsuariosAction can match a message like USUARIO.BBDD.USERNAME_EXISTS.
 */
package es.dormebex.tfcj2ee.controller;

import es.dormebex.tfcj2ee.dao.UsuarioDAO;
import es.dormebex.tfcj2ee.model.Usuario;

/***
 * Controlador del modelo
 *
 */
public class UsuarioController {
	
	
	/**
	 * Returns the stored user matching the given username and password, or null;
	 * UsuariosAction.identificar treats null as not authorized.
	 */
	public static Usuario esUsuarioAutorizado(Usuario usuario) throws Exception {
		UsuarioDAO usuarioDAO = new UsuarioDAO();
		Usuario result = null;
		
		
		try {
			result =  usuarioDAO.getUsuarioByUsernamePass(usuario);
		} catch (Exception e) {
			throw e;
		}
				
		return result;
	}
	public static boolean registerUser(Usuario usuario) throws Exception {
		UsuarioDAO usuarioDAO = new UsuarioDAO();
		boolean registrado = false;
		
		
		try {
			if ((usuarioDAO.createUsuario(usuario))!=null)
				registrado = true;	
		} catch (Exception e) {
			throw e;
		}
				
		return registrado;
	}
	
	public static boolean saveUser(Usuario usuario) throws Exception {
		UsuarioDAO usuarioDAO = new UsuarioDAO();
		boolean registrado = false;
		
		try {
			if ((usuarioDAO.saveUsuario(usuario))!=null)
				registrado = true;	
		} catch (Exception e) {
			throw e;
		}
				
		return registrado;
	}
	
	/**
	 * changeName is passed straight to updateUsuario; UsuariosAction sets it to false when the
	 * submitted username equals the one held in the session.
	 */
	public static boolean updateUser(Usuario usuario, boolean changeName) throws Exception {
		UsuarioDAO usuarioDAO = new UsuarioDAO();
		boolean registrado = false;
		
		try {
			if ((usuarioDAO.updateUsuario(usuario,changeName))!=null)
				registrado = true;	
		} catch (Exception e) {
			throw e;
		}
				
		return registrado;
	}
	
	/**
	 * Makes the same DAO call as updateUser, but returns the updated Usuario itself, or null,
	 * instead of a boolean.
	 */
	public static Usuario getUpdatedUser(Usuario usuario, boolean changeName) throws Exception {
		UsuarioDAO usuarioDAO = new UsuarioDAO();
		Usuario registrado = null;
		
		try {
			if ((registrado = usuarioDAO.updateUsuario(usuario,changeName))!=null)
			 return registrado;	
		} catch (Exception e) {
			throw e;
		}
				
		return registrado;
	}

	public static Usuario getUsuarioByNameEmail(Usuario usuario) throws Exception {
		UsuarioDAO usuarioDAO = new UsuarioDAO();
		Usuario result =null;
		
		try {
			result = usuarioDAO.getUsuarioByUsernameEmail(usuario);
		} catch (Exception e) {
			throw e;
		}
				
		return result;
	}
}
