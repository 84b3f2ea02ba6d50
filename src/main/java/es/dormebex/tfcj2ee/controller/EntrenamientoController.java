/*
 * Thin static layer over EntrenamientoDAO for reading, creating, saving and deleting training
 * records. Each method builds a new DAO for the call, so no state is shared between calls, and any
 * exception the DAO throws reaches the caller unchanged.
 */
package es.dormebex.tfcj2ee.controller;

import es.dormebex.tfcj2ee.dao.EntrenamientoDAO;
import es.dormebex.tfcj2ee.model.Entrenamiento;
import es.dormebex.tfcj2ee.model.Usuario;

import java.util.List;

/***
 * Controlador del modelo
 *
 */
public class EntrenamientoController {
	
	public static List<Entrenamiento> getListEntrenamientos(Usuario user) throws Exception {
		EntrenamientoDAO entrenamientoDAO = new EntrenamientoDAO();
		List<Entrenamiento> entrenamientos = null;
		try {
			entrenamientos = entrenamientoDAO.getListEntrenamientos(user);
		} catch (Exception e) {						
			throw e;
		}				
		return entrenamientos;
	}
	public static Entrenamiento getEntrenamientoById(int id) throws Exception {
		EntrenamientoDAO entrenamientoDAO = new EntrenamientoDAO();
		Entrenamiento entrenamiento = null;
		try {
			entrenamiento= entrenamientoDAO.getEntrenamientoById(id);
		} catch (Exception e) {						
			throw e;
		}				
		return entrenamiento;
	}
	
	/**
	 * Returns true only when createEntrenamiento returns a non-null object; a null result gives
	 * false without raising an exception.
	 */
	public static boolean addEntrenamiento(Entrenamiento entrenamiento) throws Exception {
		EntrenamientoDAO entrenamientoDAO = new EntrenamientoDAO();
		boolean registrado = false;			
		System.out.println("registerEntrenamiento");
		try {
			if ((entrenamientoDAO.createEntrenamiento(entrenamiento))!=null)
				registrado = true;	
		} catch (Exception e) {			
			throw e;
		}		
		return registrado;
	}
	
	/**
	 * Same contract as addEntrenamiento but through saveEntrenamiento: a non-null result means
	 * true.
	 */
	public static boolean saveEntrenamiento(Entrenamiento entrenamiento) throws Exception {
		EntrenamientoDAO entrenamientoDAO = new EntrenamientoDAO();
		boolean registrado = false;
		System.out.println("registerEntrenamiento");
		try {
			if ((entrenamientoDAO.saveEntrenamiento(entrenamiento))!=null)
				registrado = true;	
		} catch (Exception e) {
			throw e;
		}
		return registrado;
	}
	
	/**
	 * Unlike the other write methods, the DAO's own boolean is returned as is, with no try block
	 * around the call.
	 */
	public static boolean deleteEntrenamiento(Entrenamiento entrenamiento) throws Exception {
		EntrenamientoDAO entrenamientoDAO = new EntrenamientoDAO();
		boolean eliminado = entrenamientoDAO.deleteEntrenamiento(entrenamiento);
		
		return eliminado;
	}
	

	
}
