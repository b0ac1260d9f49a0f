/*
 * Drives the plate selection form. When the form is shown, a fresh command is filled with two
 * lists: the display names of the configured columns and the distinct plate names read from
 * T_PLATE_EXPOSURE. That command is exposed as plateExposureLogListModel. On submit, handling goes
 * to the parent class, and the bound command is exposed under the same name. The column list and
 * the data source are read without null checks, so both must be injected before the form is shown.
 */
package com.seltetra.exposurelog.table.report.controller;

import com.seltetra.exposurelog.table.report.utils.ColumnObject;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.SimpleFormController;

public class PlateExposureLogFormController extends SimpleFormController {

	private List<ColumnObject> columnObjectList;
	private DataSource dataSource;

	/** Logger for this class and subclasses */
	protected final Log logger = LogFactory.getLog(getClass());

	/* (non-Javadoc)
	 * @see org.springframework.web.servlet.mvc.SimpleFormController#onSubmit(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse, java.lang.Object, org.springframework.validation.BindException)
	 */
	@Override
    @SuppressWarnings("unchecked")
	public ModelAndView onSubmit(HttpServletRequest request, HttpServletResponse response, Object command, BindException errors) throws Exception {
		logger.info("submit form");

		PlateExposureLogFormCommand plateExposureLogFormCommand = (PlateExposureLogFormCommand)command;
		// The parent's onSubmit produces the success ModelAndView. The bound command is then added
		// so the view can show what the user chose.
		ModelAndView mvc = super.onSubmit(request, response, command, errors);

		mvc.addObject("plateExposureLogListModel", plateExposureLogFormCommand);
        return mvc;
	}


	/* (non-Javadoc)
	 * @see org.springframework.web.servlet.mvc.SimpleFormController#showForm(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse, org.springframework.validation.BindException, java.util.Map)
	 */
	@Override
    @SuppressWarnings("unchecked")
	public ModelAndView showForm(HttpServletRequest request, HttpServletResponse response, BindException errors, Map controlModel) throws Exception {
		logger.info("show form");

		ModelAndView mvc = super.showForm(request, response, errors, controlModel);

		// The option lists go in a separate command, while formBackingObject stays empty. Both
		// lists are rebuilt from configuration and the database every time the form is shown.
		PlateExposureLogFormCommand plateExposureLogFormCommand = createReportFormCommand();
        mvc.addObject("plateExposureLogListModel", plateExposureLogFormCommand);

        return mvc;
	}

	private PlateExposureLogFormCommand createReportFormCommand() throws Exception{
		PlateExposureLogFormCommand plateExposureLogFormCommand = new PlateExposureLogFormCommand();

        Vector<String> columnNames = new Vector<String>();
        // Keeps the configured order, so the n-th entry of columnObjectList supplies the n-th
        // column name offered.
        for (ColumnObject colObj : columnObjectList) {
        	columnNames.add(colObj.getDisplayName());
        }

        plateExposureLogFormCommand.setColumnNames(columnNames);
		List<String> plateNames = getPlateNames();
		plateExposureLogFormCommand.setPlateNames(plateNames);

        return plateExposureLogFormCommand;
	}

	public List<String> getPlateNames(){
		 // Each call wraps the injected data source in a new template.
		 JdbcTemplate template = new JdbcTemplate(dataSource);

		 @SuppressWarnings("unchecked")
		 List<String> plateNames = template.query("Select DISTINCT T_PLATE_EXPOSURE.PLATE_NAME from T_PLATE_EXPOSURE ORDER BY T_PLATE_EXPOSURE.PLATE_NAME " , new StringRowMapper());
		 return plateNames;
	}

	@Override
    protected Object formBackingObject(HttpServletRequest request) throws Exception {
		// The bound command starts empty, and request parameters fill it on submit.
		PlateExposureLogFormCommand plateExposureLogFormCommand = new PlateExposureLogFormCommand();
		return plateExposureLogFormCommand;
    }

	/**
	 * @return the columnObjectList
	 */
	public List<ColumnObject> getColumnObjectList() {
		return columnObjectList;
	}

	/**
	 * @param columnObjectList the columnObjectList to set
	 */
	public void setColumnObjectList(List<ColumnObject> columnObjectList) {
		this.columnObjectList = columnObjectList;
	}

	/**
	 * @return the dataSource
	 */
	public DataSource getDataSource() {
		return dataSource;
	}

	/**
	 * @param dataSource the dataSource to set
	 */
	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}
}
