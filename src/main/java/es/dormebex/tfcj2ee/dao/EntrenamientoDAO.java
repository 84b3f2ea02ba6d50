/*
 * Reads and writes Entrenamiento rows through Hibernate, with one short session per call. Each
 * method gets a fresh session from HibernateUtil, which builds the shared factory on first use. It
 * opens a transaction and, on a RuntimeException, rolls back if a transaction was begun and
 * rethrows. The finally block always closes the session, so returned entities are detached and no
 * state is kept between calls.
 */
package es.dormebex.tfcj2ee.dao;

import es.dormebex.tfcj2ee.model.Entrenamiento;
import es.dormebex.tfcj2ee.model.Usuario;
import es.dormebex.tfcj2ee.utils.HibernateUtil;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class EntrenamientoDAO {
	
	/*
	 * Devuelve los entrenamientos del usuario ordenados por fecha
	 */
	public List<Entrenamiento> getListEntrenamientos(Usuario user) {
		HibernateUtil.createSessionFactory();
	    Session session = HibernateUtil.getSession();
	    Transaction tx = null;
	    List<Entrenamiento> result = null;
	    
	    try {
	    	tx = session.beginTransaction();
	    	// Ordering by fecha and then id keeps entries that share a date in a fixed order, and
	    	// callers that take the last element get the latest date.
	    	Query hQuery = session.createQuery("from Entrenamiento as e where e.usuario.id= :id order by e.fecha, e.id");
	    	hQuery.setLong("id", user.getId());
	    	// A user with no entries gets an empty list back, not null.
	    	result = (List<Entrenamiento>) hQuery.list();
	    	tx.commit();
	    } catch (RuntimeException e) {
	        if (tx != null) {
	            tx.rollback();
	        }
	        // Rethrowing after the rollback lets the caller see the original failure, and this
	        // path never reaches the return with a null result.
	        throw e;
	    } finally {
	        session.close();
	    }
	    
		return result;
	}
	
	/*
	 * Devuelve un entrenamiento por id
	 */
	public Entrenamiento getEntrenamientoById(int id) throws Exception {
		HibernateUtil.createSessionFactory();
	    Session session = HibernateUtil.getSession();
	    Transaction tx = null;
	    List<Entrenamiento> entrenamientosList = null;
	    Entrenamiento result = null;
	    
	    try {
	    	tx = session.beginTransaction();
	    	Query hQuery = session.createQuery("from Entrenamiento as e where e.id= :id");
	    	// The int id is widened to long, matching the Long identifier that createEntrenamiento
	    	// gets back from save.
	    	hQuery.setLong("id", id);
	    	entrenamientosList = (List<Entrenamiento>) hQuery.list();
	        tx.commit();
	        
	        // These checks run after commit and throw a checked Exception, which the
	        // RuntimeException handler does not catch, so nothing is rolled back and finally still
	        // closes the session. The message text reaches callers as it is, for example
	        // ID_NO_ENCONTRADO once the row has been deleted.
	        if(entrenamientosList.size() > 1) throw new Exception("ENTRENAMIENTO.BBDD.ID_DUPLICADO");
	        if(entrenamientosList.size() == 0) throw new Exception("ENTRENAMIENTO.BBDD.ID_NO_ENCONTRADO");
	        
	        result = entrenamientosList.get(0);
	    } catch (RuntimeException e) {
	        if (tx != null) {
	            tx.rollback();
	        }
	        throw e;
	    } finally {
	        session.close();
	    }      
	    
	    return result;
	}
	
	public Entrenamiento createEntrenamiento(Entrenamiento entrenamiento) {
		HibernateUtil.createSessionFactory();
	    Session session = HibernateUtil.getSession();
	    Transaction tx = null;
	    Entrenamiento result = null;
	    
	    try {
	    	tx = session.beginTransaction();
	    	// save returns the generated identifier, which is unboxed and copied onto the entity
	    	// so the caller gets the id in the returned object.
	    	long id = (Long) session.save("Entrenamiento", entrenamiento);
	    	entrenamiento.setId(id);
	        tx.commit();
	        
	        result = entrenamiento;
	    } catch (RuntimeException e) {
	        if (tx != null) {
	            tx.rollback();
	        }
	        throw e;
	    } finally {
	        session.close();
	    }      
	    
	    return result;
	}
	
	/*
	 * Guarda el entrenamiento: lo inserta si es nuevo y, si ya existe, actualiza sus datos
	 */
	public Entrenamiento saveEntrenamiento(Entrenamiento entrenamiento) {
		HibernateUtil.createSessionFactory();
	    Session session = HibernateUtil.getSession();
	    Transaction tx = null;
	    
	    try {
	    	tx = session.beginTransaction();
	    	// saveOrUpdate lets Hibernate choose insert or update from the entity's identifier
	    	// state, so one call serves both new and stored entries.
	    	session.saveOrUpdate("Entrenamiento", entrenamiento);
	        tx.commit();
	    } catch (RuntimeException e) {
	        if (tx != null) {
	            tx.rollback();
	        }
	        throw e;
	    } finally {
	        session.close();
	    }      
	    
	    return entrenamiento;
	}
	
	public boolean deleteEntrenamiento(Entrenamiento entrenamiento) {
		HibernateUtil.createSessionFactory();
	    Session session = HibernateUtil.getSession();
	    Transaction tx = null;
	    
	    try {
	    	tx = session.beginTransaction();
	    	session.delete("Entrenamiento", entrenamiento);
	        tx.commit();
	    } catch (RuntimeException e) {
	        if (tx != null) {
	            tx.rollback();
	        }
	        throw e;
	    } finally {
	        session.close();
	    }      
	    
	    // true is the only value returned; failures arrive as the rethrown exception instead.
	    return true;
	}
}
