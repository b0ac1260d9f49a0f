/*
 * Starts the application either as a servlet or from main. init loads Spring beans from spring.xml
 * on the classpath, gives the dataSource bean to the DBUtil singleton, then asks DBUtil to prepare
 * the database.
 */
package com.seltetra.exposurelog.main;

import com.seltetra.exposurelog.interfaceimpls.ExposureLogInterfaceImpl;
import com.seltetra.exposurelog.jdbc.DBUtil;

import javax.servlet.http.HttpServlet;
import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class Main extends HttpServlet {

	private static final long serialVersionUID = 1L;
	/**
	 * Logs under the ExposureLogInterfaceImpl category rather than Main's own.
	 */
	protected Log logger = LogFactory.getLog(ExposureLogInterfaceImpl.class);

	public void init() {
		try {
			BeanFactory beanFactory = new ClassPathXmlApplicationContext(new String[] { "spring.xml" });

			DataSource ds = (DataSource) beanFactory.getBean("dataSource");
			DBUtil.getInstance().setDataSource(ds);
			DBUtil.getInstance().prepareDatabase();
		} catch (Exception exp) {
			logger.error("Error While starting server", exp);
		}
	}

	/**
	 * Runs the same init outside a servlet container.
	 */
	public static void main(String[] args) {
		Main main = new Main();
		main.init();
	}

}
