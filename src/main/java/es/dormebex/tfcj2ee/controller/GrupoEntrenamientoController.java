/*
 * Static entry points for training groups: looking up a group by user or by id, listing all
 * groups, creating one, and listing the athletes in a group. Group queries go to
 * GrupoEntrenamientoDAO, while the athlete list goes to UsuarioDAO. Each call makes its own DAO
 * and passes DAO exceptions straight to the caller.
 */
package es.dormebex.tfcj2ee.controller;

import es.dormebex.tfcj2ee.dao.GrupoEntrenamientoDAO;
import es.dormebex.tfcj2ee.dao.UsuarioDAO;
import es.dormebex.tfcj2ee.model.GrupoEntrenamiento;
import es.dormebex.tfcj2ee.model.Usuario;

import java.util.List;

/***
 * Controlador del modelo
 *
 */
public class GrupoEntrenamientoController {

	public static GrupoEntrenamiento getGrupoByUsuario(Usuario usuario) throws Exception {
		GrupoEntrenamientoDAO grupoEntrenamientoDAO = new GrupoEntrenamientoDAO();
		GrupoEntrenamiento grupoEntrenamiento = null;
		
		try {
			grupoEntrenamiento = grupoEntrenamientoDAO.getGrupoByUsuario(usuario);
		} catch (Exception e) {
			throw e;
		}
		
		return grupoEntrenamiento;
	}
	
	public static GrupoEntrenamiento getGrupoById(int id) throws Exception {
		GrupoEntrenamientoDAO grupoEntrenamientoDAO = new GrupoEntrenamientoDAO();
		GrupoEntrenamiento grupo = null;
		
		try {
			grupo = grupoEntrenamientoDAO.getGrupoById(id);
		} catch (Exception e) {
			throw e;
		}
		
		return grupo;
	}
	
	/**
	 * A null group returns null before any DAO is built, so callers can get null here without any
	 * query being run.
	 */
	public static List<Usuario> getAtletasByGrupo(GrupoEntrenamiento grupoEntrenamiento) throws Exception {
		if (grupoEntrenamiento == null)
			return null;
		UsuarioDAO usuarioDAO = new UsuarioDAO();
		List<Usuario> usuarios = null;		
		
		try {
			usuarios = usuarioDAO.getAtletasByGrupo(grupoEntrenamiento);
		} catch (Exception e) {						
			throw e;
		}				
		return usuarios;
	}
	
	/**
	 * Null input returns null without creating a DAO; otherwise the DAO's result is returned as
	 * is, so a null can also come from createGrupo itself.
	 */
	public static GrupoEntrenamiento crearGrupo(GrupoEntrenamiento grupoEntrenamiento) throws Exception {
		if (grupoEntrenamiento == null)
			return null;
		GrupoEntrenamiento grupo = null;
		
		try {
			GrupoEntrenamientoDAO grupoEntrenamientoDAO = new GrupoEntrenamientoDAO();
			grupo =  grupoEntrenamientoDAO.createGrupo(grupoEntrenamiento);
		} catch (Exception e) {
			throw e;
		}
		
		return grupo;
	}
	
	public static List<GrupoEntrenamiento> getGrupos() throws Exception {
		GrupoEntrenamientoDAO grupoEntrenamientoDAO = new GrupoEntrenamientoDAO();
		List<GrupoEntrenamiento> grupos = null;
		
		try {
			grupos = grupoEntrenamientoDAO.getListGrupos();
		} catch (Exception e) {
			throw e;
		}
		
		return grupos;
	}
}
