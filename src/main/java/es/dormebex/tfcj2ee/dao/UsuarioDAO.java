/*
 * Reads and writes Usuario rows through Hibernate. Each public method opens its own session, runs
 * HQL, a save or an update inside a transaction, and closes the session in finally. Users are
 * looked up by username, by username plus email, by id, or by group. A username stored more than
 * once is reported with a checked Exception. Before writing, the write methods call these lookups,
 * and each lookup opens, commits and closes a session of its own. RuntimeExceptions roll back and
 * are rethrown, while the checked key-string Exceptions pass by that handler.
 */
package es.dormebex.tfcj2ee.dao;

import es.dormebex.tfcj2ee.model.GrupoEntrenamiento;
import es.dormebex.tfcj2ee.model.Usuario;
import es.dormebex.tfcj2ee.utils.HibernateUtil;

import java.util.Iterator;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class UsuarioDAO {
	
	/**
	 * Returns the stored user whose username and password both equal those of the argument. It
	 * returns null when the username is absent or the password differs.
	 */
	public Usuario getUsuarioByUsernamePass(Usuario usuario) throws Exception {
		HibernateUtil.createSessionFactory();
	    Session session = HibernateUtil.getSession();
	    Transaction tx = null;
	    List<Usuario> userList;
	    Boolean find = false;
	    Usuario resultado = null;
	    
	    try {
	    	tx = session.beginTransaction();
	    	Query hQuery = session.createQuery("from Usuario as u where u.username= :username");
	    	hQuery.setString("username",usuario.getUsername());
	        userList = (List<Usuario>) hQuery.list();
	        tx.commit();
	        
	        // Zero rows is not an error here: the loop does nothing, find stays false, and null is
	        // returned.
	        if(userList.size() > 1) throw new Exception("USUARIO.BBDD.USERNAME_DUPLICADO");
	        
	        for (Iterator<Usuario> iterator = userList.iterator(); iterator.hasNext();) {
				Usuario user = iterator.next();
				// The stored password's equals is called, so a stored null password throws
				// NullPointerException, which the RuntimeException handler rethrows.
				if(user.getPassword().equals(usuario.getPassword())){
					find = true;
					// The argument is replaced by the loaded entity, so the caller receives the
					// database row and not its own input object.
					usuario = user;
					break;
				}
			}	        
	        
	    } catch (RuntimeException e) {
	        if (tx != null) {
	            tx.rollback();
	        }
	        throw e;
	    } finally {
	        session.close();
	    }      
	    
	    if(find)
	    	resultado = usuario;
	    else
	    	resultado = null;
		
		return resultado;
	}

	
	/**
	 * Returns the single user with the argument's username, or null if there is none. No other
	 * field of the argument is read.
	 */
	public Usuario getUsuarioByUsername(Usuario usuario) throws Exception {
		HibernateUtil.createSessionFactory();
	    Session session = HibernateUtil.getSession();
	    Transaction tx = null;
	    List<Usuario> userList;
	    
	    try {
	    	tx = session.beginTransaction();
	    	Query hQuery = session.createQuery("from Usuario as u where u.username= :username");
	    	hQuery.setString("username",usuario.getUsername());
	        userList = (List<Usuario>) hQuery.list();
	        tx.commit();
	        
	        if(userList.size() > 1) throw new Exception("USUARIO.BBDD.USERNAME_DUPLICADO");
	        // createUsuario, saveUsuario and updateUsuario test for this null to decide whether a
	        // username is already taken.
	        if(userList.size() == 0) return null;
	        
	        for (Iterator<Usuario> iterator = userList.iterator(); iterator.hasNext();) {
				Usuario user = iterator.next();
				return user; //solo habria que devolver el usuario de la posicion 0. No vale la pena hacer el iterator
			}	        
	        
	    } catch (RuntimeException e) {
	        if (tx != null) {
	            tx.rollback();
	        }
	        throw e;
	    } finally {
	        session.close();
	    }      
	    
		return usuario;
	}

	
	public Usuario createUsuario(Usuario usuario) throws Exception {
		HibernateUtil.createSessionFactory();
	    Session session = HibernateUtil.getSession();
	    Transaction tx = null;
	    Usuario result = null;
	    
	    try {
	    	tx = session.beginTransaction();
	    	
	    	// The check runs through getUsuarioByUsername's own session while this method's
	    	// transaction is open. A taken username throws the checked USERNAME_EXISTS Exception,
	    	// which skips the RuntimeException handler, and finally still closes this session.
	    	if(getUsuarioByUsername(usuario) != null){
				throw new Exception("USUARIO.BBDD.USERNAME_EXISTS");
			}
	    	
	    	// The id generated by save is written back into the argument, which is then returned.
	    	Long userId = (Long) session.save("Usuario", usuario);
	        usuario.setId(userId);
	        session.getTransaction().commit();
	        result = usuario;
	        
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

	
	/**
	 * Updates a user found by username. The id stored for that username is copied into the
	 * argument before the update, so the caller does not need to supply it.
	 */
	public Usuario saveUsuario(Usuario usuario) throws Exception {		
		HibernateUtil.createSessionFactory();
	    Session session = HibernateUtil.getSession();
	    Transaction tx = null;
	    Usuario result = null;
	    
	    try {
	    	tx = session.beginTransaction();
	    	
	    	if(getUsuarioByUsername(usuario) == null){
				throw new Exception("USUARIO.BBDD.USERNAME_NO_EXISTE");
			}
	    	
	    	// A second lookup of the same username, in yet another session, used to read the
	    	// stored id.
	    	Long userId = getUsuarioByUsername(usuario).getId();
	        usuario.setId(userId);
	        session.update("Usuario", usuario);
	        session.getTransaction().commit();
	        result = usuario;
	        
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

	
	/**
	 * When changeName is true, no stored user may have the argument's username, and that includes
	 * this same user. Passing the unchanged name with changeName true therefore throws
	 * USERNAME_EXISTS.
	 */
	public Usuario updateUsuario(Usuario usuario, boolean changeName) throws Exception {
		HibernateUtil.createSessionFactory();
	    Session session = HibernateUtil.getSession();
	    Transaction tx = null;
	    Usuario result = null;
	    
	    try {
	    	tx = session.beginTransaction();
	    	
	    	if(changeName == true){
				if(getUsuarioByUsername(usuario) != null){
					throw new Exception("USUARIO.BBDD.USERNAME_EXISTS");
				}
			}
			
	    	// getUsuarioById throws ID_NO_ENCONTRADO when no row has this id, so a missing user
	    	// shows up as that Exception.
	    	Usuario antiguo = getUsuarioById(usuario);
	    	
	    	if(antiguo == null){
				throw new Exception("USUARIO.BBDD.USERNAME_NO_EXISTE");
			}
	    	
	    	session.update("Usuario", usuario);
	        session.getTransaction().commit();
	        result = usuario;
	        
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
 
	private Usuario getUsuarioById(Usuario usuario) throws Exception {
		

		HibernateUtil.createSessionFactory();
	    Session session = HibernateUtil.getSession();
	    Transaction tx = null;
	    List<Usuario> userList;
	    Usuario resultado = null;
	    
	    try {
	    	tx = session.beginTransaction();
	    	Query hQuery = session.createQuery("from Usuario as u where u.id= :id");
	    	// getId returns a Long that is unboxed here, so an argument with a null id throws
	    	// NullPointerException.
	    	hQuery.setLong("id",usuario.getId());
	        userList = (List<Usuario>) hQuery.list();
	        tx.commit();
	        
	        if(userList.size() > 1) throw new Exception("USUARIO.BBDD.ID_DUPLICADO");
	        if(userList.size() == 0) throw new Exception("USUARIO.BBDD.ID_NO_ENCONTRADO");
	        
	       
			 resultado = userList.get(0);
	        
	    } catch (RuntimeException e) {
	        if (tx != null) {
	            tx.rollback();
	        }
	        throw e;
	    } finally {
	        session.close();
	    }      
	    
	    return resultado;
	}
	
	
	public List<Usuario> getAtletasByGrupo(GrupoEntrenamiento grupoEntrenamiento) {
		HibernateUtil.createSessionFactory();
	    Session session = HibernateUtil.getSession();
	    Transaction tx = null;
	    List<Usuario> result = null;
	    
	    try {
	    	tx = session.beginTransaction();
	    	// The group's id is bound against the grupoEntrenamiento association, and the coach's
	    	// id is excluded. The group must therefore have a non-null entrenador, or binding the
	    	// parameters fails.
	    	Query hQuery = session.createQuery("from Usuario as u where u.grupoEntrenamiento= :grupo_id AND u.id != :entrenador_id");
	    	hQuery.setLong("grupo_id", grupoEntrenamiento.getId());
	    	hQuery.setLong("entrenador_id", grupoEntrenamiento.getEntrenador().getId());
	        result = (List<Usuario>) hQuery.list();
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
	 * Devuelve un objeto usuario cuando el username y el email coinciden
	 */
	public Usuario getUsuarioByUsernameEmail(Usuario usuario) throws Exception {
		
		HibernateUtil.createSessionFactory();
	    Session session = HibernateUtil.getSession();
	    Transaction tx = null;
	    List<Usuario> userList;
	    Usuario resultado = null;
	    
	    try {
	    	tx = session.beginTransaction();
	    	Query hQuery = session.createQuery("from Usuario as u where u.username= :username AND u.email = :email");
	    	hQuery.setString("username",usuario.getUsername());
	    	hQuery.setString("email",usuario.getEmail());
	        userList = (List<Usuario>) hQuery.list();
	        tx.commit();
	        
	        // Username and email must both match. No match returns null, and more than one match
	        // reuses the USERNAME_DUPLICADO key.
	        if(userList.size() > 1) throw new Exception("USUARIO.BBDD.USERNAME_DUPLICADO");
	        if(userList.size() == 0) return null;  
	        
	        resultado = userList.get(0);

	    } catch (RuntimeException e) {
	        if (tx != null) {
	            tx.rollback();
	        }
	        throw e;
	    } finally {
	        session.close();
	    }    
		
		return resultado;
	}

}
