/*
 * Answers the export request by logging the call and returning an empty ModelAndView, with no
 * model objects and no view name.
 */
package com.seltetra.exposurelog.table.report.controller;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

public class PlateExposureLogExportController implements Controller {

	/** Logger for this class and subclasses */
	protected final Log logger = LogFactory.getLog(getClass());

	/* (non-Javadoc)
	 * @see org.springframework.web.servlet.mvc.Controller#handleRequest(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public ModelAndView handleRequest(HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Logs at info level on every request, which shows that this path was reached.
		logger.info("PlateExposureLogExportController");
		ModelAndView mv = new ModelAndView();
		return mv;
	}

}
