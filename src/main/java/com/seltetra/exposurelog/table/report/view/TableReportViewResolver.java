/*
 * Resolves report views by creating a new instance of the configured view class for each view
 * name, which the caching superclass then reuses per name and locale. Each view gets this
 * resolver's data key.
 */
package com.seltetra.exposurelog.table.report.view;

import java.util.Locale;

import javax.sql.DataSource;

import org.springframework.beans.BeanUtils;
import org.springframework.web.servlet.View;
import org.springframework.web.servlet.view.AbstractCachingViewResolver;

/**
 * Spring view resolver for TableReport objects
 */

public class TableReportViewResolver extends AbstractCachingViewResolver {

	private DataSource jdbcDataSource;

	private Class viewClass;
	
	private String dataKey;

	public TableReportViewResolver() {
		super();
		// Views get "reportdata" unless setDataKey is called before any view is resolved.
		this.dataKey = TableReportView.DEFAULT_DATA_KEY;
	}
	public DataSource getJdbcDataSource() {
		return jdbcDataSource;
	}

	public void setJdbcDataSource(DataSource jdbcDataSource) {
		this.jdbcDataSource = jdbcDataSource;
	}
	
	public Class getViewClass() {
		return viewClass;
	}

	public void setViewClass(Class viewClass) {
		this.viewClass = viewClass;
	}

	public String getDataKey() {
		return dataKey;
	}
	
	public void setDataKey(String dataKey) {
		this.dataKey = dataKey;
	}

	protected View loadView(String viewName, Locale locale) throws Exception {
		// The view name and locale are ignored. viewClass must be set and must implement
		// TableReportView, or creation or the cast fails.
		TableReportView view = (TableReportView) BeanUtils.instantiateClass(this.getViewClass());
		view.setDataKey(dataKey);
		return view;
	}

}
