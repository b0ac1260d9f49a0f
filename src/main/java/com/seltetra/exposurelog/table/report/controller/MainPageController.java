package com.seltetra.exposurelog.table.report.controller;

import com.seltetra.exposurelog.table.report.utils.Menu;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

public class MainPageController implements Controller{

	private SimpleDateFormat dateFormat;
	private String copyRightNote;
	private Menu menu;
	
	public SimpleDateFormat getDateFormat() {
		return dateFormat;
	}
	public void setDateFormat(SimpleDateFormat dateFormat) {
		this.dateFormat = dateFormat;
	}
	public String getCopyRightNote() {
		return copyRightNote;
	}
	public void setCopyRightNote(String copyRightNote) {
		this.copyRightNote = copyRightNote;
	}
	public Menu getMenu() {
		return menu;
	}
	public void setMenu(Menu menu) {
		this.menu = menu;
	}

	public ModelAndView handleRequest(HttpServletRequest request, HttpServletResponse response) throws Exception {
		// The shared SimpleDateFormat is cloned on every call, so concurrent requests never format
		// with one instance.
		String now = ((SimpleDateFormat) dateFormat.clone()).format(new Date());
		ModelAndView mv = new ModelAndView();
		mv.addObject("now", now);
		mv.addObject("copyright", copyRightNote);
		mv.addObject("menu", menu);
		return mv;
	}

}
