package com.seltetra.exposurelog;

import com.seltetra.exposurelog.main.Main;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.support.XmlWebApplicationContext;

/**
 * Starts the application as its web.xml does: the servlet Main first, then the dispatcher's
 * context from WEB-INF/exposurelog-servlet.xml.
 */
public class DispatcherContext {

	public static XmlWebApplicationContext start() {
		new Main().init();
		XmlWebApplicationContext context = new XmlWebApplicationContext();
		context.setServletContext(new MockServletContext("file:" + System.getProperty("basedir") + "/src/main/webapp"));
		context.setConfigLocation("/WEB-INF/exposurelog-servlet.xml");
		context.refresh();
		return context;
	}

	/**
	 * felog.xml: the plates R69694 (March 2008) and TITANv2-PS632001Demo (June 2008).
	 */
	public static String sampleLog() throws Exception {
		return new String(Files.readAllBytes(Paths.get(System.getProperty("basedir"), "felog.xml")), "UTF-8");
	}
}
