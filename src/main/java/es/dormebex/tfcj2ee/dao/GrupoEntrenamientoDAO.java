/*
 * Loads and stores GrupoEntrenamiento rows through Hibernate, with a new session for each call.
 * Every method takes the same steps in order: call createSessionFactory on HibernateUtil, get a
 * session, begin a transaction, run an HQL query or a save, commit, and close the session in
 * finally. A RuntimeException rolls the transaction back and is rethrown. Checked Exceptions whose
 * messages are key strings report a missing or duplicated id.
 */
package es.dormebex.tfcj2ee.dao;

import es.dormebex.tfcj2ee.model.GrupoEntrenamiento;
import es.dormebex.tfcj2ee.model.Usuario;
import es.dormebex.tfcj2ee.utils.HibernateUtil;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class GrupoEntrenamientoDAO {
	
	/*
	 * Devuelve el grupo del usuario indicado
	 */
	public GrupoEntrenamiento getGrupoByUsuario(Usuario user) throws Exception {		
		// A user with no group returns null before any session is opened, so callers must read
		// null as "no group" rather than as an error.
		if(user.getGrupoEntrenamiento() == null) return null;
		
		HibernateUtil.createSessionFactory();
	    Session session = HibernateUtil.getSession();
	    Transaction tx = null;
	    List<GrupoEntrenamiento> gruposList=null;
	    GrupoEntrenamiento result = null;
	    
	    try {
	    	tx = session.beginTransaction();
	    	// The group is loaded again by its id, so the caller gets the row as stored in the
	    	// database rather than the reference held by the user.
	    	Query hQuery = session.createQuery("from GrupoEntrenamiento as g where g.id= :id");
	    	hQuery.setLong("id", user.getGrupoEntrenamiento().getId());
	    	System.out.println("ID del grupo: "+ String.valueOf(user.getGrupoEntrenamiento().getId()));
	        gruposList = (List<GrupoEntrenamiento>) hQuery.list();
	        tx.commit();
	        
	        // These checks run after the commit. Their checked Exceptions are not caught by the
	        // RuntimeException handler, but finally still closes the session. Because zero rows
	        // throws ID_NO_ENCONTRADO and more than one throws ID_DUPLICADO, get(0) below runs
	        // only on exactly one row.
	        if(gruposList.size() > 1) throw new Exception("GRUPOSENTRENAMIENTO.BBDD.ID_DUPLICADO");
	        if(gruposList.size() == 0) throw new Exception("GRUPOSENTRENAMIENTO.BBDD.ID_NO_ENCONTRADO");
	        
	        result = gruposList.get(0);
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
	
	public GrupoEntrenamiento createGrupo(GrupoEntrenamiento grupoEntrenamiento) {
		HibernateUtil.createSessionFactory();
	    Session session = HibernateUtil.getSession();
	    Transaction tx = null;
	    GrupoEntrenamiento result = null;
	    
	    try {
	    	tx = session.beginTransaction();
	    	// Session.save returns the generated identifier, which is cast to Long and unboxed. It
	    	// is copied back into the passed object, and that same object is returned.
	    	long id = (Long) session.save("GrupoEntrenamiento", grupoEntrenamiento);
	        grupoEntrenamiento.setId(id);
	        session.getTransaction().commit();
	        
	        result = grupoEntrenamiento;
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
	 * Devuelve una lista con todos los grupos de entrenamiento
	 */
	public List<GrupoEntrenamiento> getListGrupos() {
		HibernateUtil.createSessionFactory();
	    Session session = HibernateUtil.getSession();
	    Transaction tx = null;
	    List<GrupoEntrenamiento> result = null;
	    
	    try {
	    	tx = session.beginTransaction();
	    	// The query has no filter and no ordering, so every stored group comes back in
	    	// whatever order the database gives.
	    	Query hQuery = session.createQuery("from GrupoEntrenamiento as g");
	    	result = (List<GrupoEntrenamiento>) hQuery.list();
	    	session.getTransaction().commit();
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
	 * Devuelve un grupo por id
	 */
	public GrupoEntrenamiento getGrupoById(int id) throws Exception {
		HibernateUtil.createSessionFactory();
	    Session session = HibernateUtil.getSession();
	    Transaction tx = null;
	    List<GrupoEntrenamiento> gruposList=null;
	    GrupoEntrenamiento result = null;
	    
	    try {
	    	tx = session.beginTransaction();
	    	Query hQuery = session.createQuery("from GrupoEntrenamiento as g where g.id= :id");
	    	// The int id is widened to long for the parameter. Apart from that, the lookup and its
	    	// not-found and duplicate rules are the same as in getGrupoByUsuario.
	    	hQuery.setLong("id", id);
	        gruposList = (List<GrupoEntrenamiento>) hQuery.list();
	        tx.commit();
	        
	        if(gruposList.size() > 1) throw new Exception("GRUPOSENTRENAMIENTO.BBDD.ID_DUPLICADO");
	        if(gruposList.size() == 0) throw new Exception("GRUPOSENTRENAMIENTO.BBDD.ID_NO_ENCONTRADO");
	        
	        result = gruposList.get(0);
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
}
