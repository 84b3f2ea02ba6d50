package es.dormebex.tfcj2ee.utils;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * Crea la factoría de sesiones de Hibernate a partir de hibernate.cfg.xml
 * (y la conexión de hibernate.properties) y abre una sesión nueva en cada llamada.
 */
public class HibernateUtil {

	private static SessionFactory sessionFactory;

	/**
	 * The method is synchronized so that concurrent first calls build a single factory from the
	 * classpath configuration.
	 */
	public static synchronized SessionFactory createSessionFactory() {
		if (sessionFactory == null) {
			sessionFactory = new Configuration().configure().buildSessionFactory();
		}
		return sessionFactory;
	}

	/**
	 * Each call opens a new session, and the caller must close it.
	 */
	public static Session getSession() {
		return createSessionFactory().openSession();
	}
}
