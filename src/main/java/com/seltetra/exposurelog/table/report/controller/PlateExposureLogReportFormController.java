/*
 * Turns the submitted plate selection into report models. onSubmit reads the chosen column display
 * names, plates and date range, then loads the plates through DBUtil. It widens each point or area
 * column into one column per point or area, sized by the maxima on the first plate. fillData
 * gathers each plate's values into a hash keyed by column, prepareReportModel lays them out one
 * row per plate, and prepareSubReportModel builds a second table with one row per inspection.
 * Names are translated both ways through the injected columnObject list, which must be set before
 * any request.
 */
package com.seltetra.exposurelog.table.report.controller;

import com.seltetra.exposurelog.datastructures.ExposurelogInspect;
import com.seltetra.exposurelog.datastructures.ExposurelogPlate;
import com.seltetra.exposurelog.jdbc.DBUtil;
import com.seltetra.exposurelog.table.report.model.ReportDetails;
import com.seltetra.exposurelog.table.report.model.ReportTableModel;
import com.seltetra.exposurelog.table.report.model.TableElement;
import com.seltetra.exposurelog.table.report.utils.ColumnObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.SimpleFormController;

public class PlateExposureLogReportFormController extends SimpleFormController {

	/** Logger for this class and subclasses */
	protected final Log logger = LogFactory.getLog(getClass());
	/**
	 * Default pattern for the report date. It can be replaced through setDateFormat and is only
	 * used through a clone in getReportDetails.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
	/**
	 * Lookup list between display names and column names. Its first entry is the fallback column
	 * when the user chooses none.
	 */
	private List<ColumnObject> columnObject;
	private String copyRightNote;


	public SimpleDateFormat getDateFormat() {
		return dateFormat;
	}
	public void setDateFormat(SimpleDateFormat dateFormat) {
		this.dateFormat = dateFormat;
	}

	public List<ColumnObject> getColumnObject() {
		return columnObject;
	}

	public void setColumnObject(List<ColumnObject> columnObject) {
		this.columnObject = columnObject;
	}

	public String getCopyRightNote() {
		return copyRightNote;
	}

	public void setCopyRightNote(String copyRightNote) {
		this.copyRightNote = copyRightNote;
	}

	/* (non-Javadoc)
	 * @see org.springframework.web.servlet.mvc.SimpleFormController#onSubmit(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse, java.lang.Object, org.springframework.validation.BindException)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ModelAndView onSubmit(HttpServletRequest request, HttpServletResponse response, Object command, BindException errors)throws Exception {
		PlateExposureLogFormCommand plateExposureLogFormCommand = (PlateExposureLogFormCommand)command;
		logger.info("submit form");
		logger.info("Start Date : "+plateExposureLogFormCommand.startDate);
		logger.info("End   Date : "+plateExposureLogFormCommand.endDate);
		logger.info("Report Type : "+plateExposureLogFormCommand.reportType);

		// The parent's onSubmit supplies the ModelAndView, and the report objects are added to it
		// below.
		ModelAndView mvc = super.onSubmit(request, response, command, errors);
		List<String>				displayNames 		= plateExposureLogFormCommand.getColumnNames();
		// With no column chosen, the report falls back to the first configured column, so
		// columnObject must not be empty.
		if(displayNames == null || displayNames.size() <=0){
			displayNames = new Vector<String>();
			displayNames.add(columnObject.get(0).getDisplayName());
		}
		// The plate names are copied into a Vector because retrieveExposureLog takes one. A null
		// selection becomes an empty Vector.
		Vector<String>				plateNames	        = plateExposureLogFormCommand.getPlateNames() == null ? new Vector<String>() : new Vector<String>(plateExposureLogFormCommand.getPlateNames());
		String						startDate	        = plateExposureLogFormCommand.getStartDate();
		String						endDate		        = plateExposureLogFormCommand.getEndDate();

		List<ExposurelogPlate> plates = DBUtil.getInstance().retrieveExposureLog(plateNames, startDate, endDate);
		int maxPACount = 0;
		int maxLCCount = 0;
		int maxZCCount = 0;
		// The maxima come from the first plate only. With no plates they stay 0, so a selected
		// point or area column is removed and nothing is inserted.
		if(plates.size()>0){
			maxPACount	= plates.get(0).getMaxPAPoints();
			maxLCCount = plates.get(0).getMaxLCPoints();
			maxZCCount = plates.get(0).getMaxZCAreas();
		}
		// Expand selected point/area columns into one column per point or area
		boolean isPAPointSelected = displayNames.contains(getDisplayName("PA_POINT"));
		boolean isPAPointCountSelected = displayNames.contains(getDisplayName("PA_POINT_COUNT"));
		// Both keys are replaced at one position. The count is removed first, then the point, so
		// index ends at the point's slot, or at the count's slot if only the count was chosen.
		// Inserting from the highest point down at that fixed index gives ascending order, with
		// each point before its count. Example with maxPACount 2 and [A, point, count, B]: the
		// count is removed at 2 and the point at 1, and the inserts give [A, PA_POINT_0,
		// PA_POINT_COUNT_0, PA_POINT_1, PA_POINT_COUNT_1, B].
		if(isPAPointSelected || isPAPointCountSelected){
			int index = 0;
			if(isPAPointCountSelected){
				index = displayNames.indexOf(getDisplayName("PA_POINT_COUNT"));
				displayNames.remove(index);
			}
			if(isPAPointSelected){
				index = displayNames.indexOf(getDisplayName("PA_POINT"));
				displayNames.remove(index);
			}
			for(int i=maxPACount-1; i>=0; i--){
				if(isPAPointCountSelected)
					displayNames.add(index, "PA_POINT_COUNT_"+i);
				if(isPAPointSelected)
					displayNames.add(index, "PA_POINT_"+i);
			}
		}

		boolean isLCPointSelected = displayNames.contains(getDisplayName("LC_POINT"));
		boolean isLCPointCountSelected = displayNames.contains(getDisplayName("LC_POINT_COUNT"));
		// Same expansion for LC points, sized by maxLCCount.
		if(isLCPointSelected || isLCPointCountSelected){
			int index = 0;
			if(isLCPointCountSelected)
			{
				index = displayNames.indexOf(getDisplayName("LC_POINT_COUNT"));
				displayNames.remove(index);
			}
			if(isLCPointSelected){
				index = displayNames.indexOf(getDisplayName("LC_POINT"));
				displayNames.remove(index);
			}
			for(int i=maxLCCount-1; i>=0; i--){
				if(isLCPointCountSelected)
					displayNames.add(index, "LC_POINT_COUNT_"+i);
				if(isLCPointSelected)
					displayNames.add(index, "LC_POINT_"+i);
			}
		}

		boolean isZCAreaSelected = displayNames.contains(getDisplayName("ZC_AREA"));
		boolean isZCAreaCountSelected = displayNames.contains(getDisplayName("ZC_AREA_COUNT"));
		// Same expansion for ZC areas, except that a selected area becomes two columns per area.
		// UR is inserted and then XL at the same index, so each area reads XL, UR, then its count.
		if(isZCAreaSelected || isZCAreaCountSelected){
			int index = 0;
			if(isZCAreaCountSelected)
			{
				index = displayNames.indexOf(getDisplayName("ZC_AREA_COUNT"));
				displayNames.remove(index);
			}
			if(isZCAreaSelected){
				index = displayNames.indexOf(getDisplayName("ZC_AREA"));
				displayNames.remove(index);
			}
			for(int i=maxZCCount-1; i>=0; i--){
				if(isZCAreaCountSelected)
					displayNames.add(index, "ZC_AREA_COUNT_"+i);
				if(isZCAreaSelected){

					displayNames.add(index, "ZC_AREA_UR_"+i);
					displayNames.add(index, "ZC_AREA_XL_"+i);
				}
			}
		}

		// Maps a column name or generated key to the values that fillData appends, in plate order.
		Hashtable<String, Vector<String>> dataHash = new Hashtable<String, Vector<String>>();
		fillData(dataHash, displayNames, plates);

        mvc.addObject("reportdata", prepareReportModel(plateExposureLogFormCommand, plates, displayNames, dataHash));
        // The chosen report type goes to the view as the format.
        mvc.addObject("format", plateExposureLogFormCommand.getReportType());



        Vector<String> tableColTitles = new Vector<String>();
        // colNames stays parallel to displayNames and is passed whole to the sub report, which
        // only acts on the T_INS names.
        Vector<String> colNames = new Vector<>();
        for (String displayName : displayNames) {
        	colNames.addElement(getColumnName(displayName));
        	// Only inspection columns become sub report titles. "Plate Name" is added once, before
        	// the first inspection title.
        	if(colNames.lastElement().startsWith("T_INS"))
        	{
        		if(!tableColTitles.contains("Plate Name"))
        			tableColTitles.add("Plate Name");
        		tableColTitles.addElement(displayName);
        	}
        }


        // The sub report is added only when at least one inspection column was chosen.
        if(tableColTitles.size()>0)
        	mvc.addObject("subreportdata", prepareSubReportModel(plates, tableColTitles, colNames));

		return mvc;
	}

	/**
	 * Builds the inspections sub report, one row per inspection of each plate.
	 */
	public Object prepareSubReportModel(List<ExposurelogPlate> plates, Vector<String> tableColTitles, Vector<String> colNames) throws Exception {
		ReportDetails model = new ReportDetails();
		model.setReportTitle("Inspections Report");
		model.setWorkSheetName("Inspections Report");
		model.setCopyRightNote(copyRightNote);


		// With no plates, the model is returned with no table.
		if (plates != null && plates.size() > 0) {

			ReportTableModel tableModel = new ReportTableModel();
			tableModel.setTitle("Inspections Report:-");
			tableModel.setColumnIdentifiers(tableColTitles);

			if (tableColTitles.size() > 0) {

				// Each inspection of each plate becomes one row starting with the plate name. The
				// remaining cells follow the order of colNames, as the titles do.
				for (ExposurelogPlate plate: plates) {
					// A plate with no inspections adds no rows.
					for (ExposurelogInspect inspect : plate.getInspection().getInspections()) {
						Vector<TableElement> row = new Vector<TableElement>();
							row.addElement(new TableElement(plate.getPlateName()));
							// Only the four inspection column names below add a cell. Appending a
							// space turns the time and swath values into strings.
							for (String colName : colNames) {
								if(colName.equals("T_INS_IR_FILE_NAME"))
									row.addElement(new TableElement(inspect.getIrName()));
								if(colName.equals("T_INS_START_TIME"))
									row.addElement(new TableElement(inspect.getStartTime()+" "));
								if(colName.equals("T_INS_END_TIME"))
									row.addElement(new TableElement(inspect.getEndTime()+" "));
								if(colName.equals("T_INS_SWATH"))
									row.addElement(new TableElement(inspect.getSwathCount()+" "));
							}

							tableModel.addRow(row);
							System.err.println(row);
					}
				}
			}

			model.add(tableModel);

	        return model;
		}


		return model;
	}

	/**
	 * Builds the main report, one row per plate and one column per selected field.
	 */
	public Object prepareReportModel(PlateExposureLogFormCommand plateExposureLogFormCommand, List<ExposurelogPlate> plates,
			List<String> displayNames, Hashtable<String, Vector<String>> dataHash) throws Exception {

		// The header carries the current date. It is returned even when there are no plates, but
		// then without a table.
		ReportDetails model = getReportDetails();
		ReportTableModel tableModel = new ReportTableModel();
    	tableModel.setTitle(" ");
		if (plates != null && plates.size() > 0) {

			Vector<Vector<TableElement>>	rows	= new Vector<Vector<TableElement>>();
			Vector<String>				tableColTitles = new Vector<String>();

			// One empty row per plate is created up front, so rows.elementAt(k) matches the k-th
			// value of each dataHash vector.
			for (ExposurelogPlate plate: plates) {
				rows.addElement(new Vector<TableElement>());
			}

			for (String displayName : displayNames) {
				String colName = getColumnName(displayName);
				// ZONE fans out into at most 64 columns, Zone_1_1 to Zone_8_8. Only zones that
				// fillData kept in dataHash appear, titled like "Zone 3 5".
				if(colName.equals("ZONE")){
					for(int i=1; i<=8; i++){
						for(int j=1; j<=8; j++){
							String zCol = "Zone_"+i+"_"+j;
							String zColDisp = "Zone "+i+" "+j;
							Vector<String> colData = dataHash.get(zCol);
							if (colData != null) {
								if(!tableColTitles.contains(zColDisp))
				    				tableColTitles.add(zColDisp);
								for (int k=0; k<colData.size(); k++) {
									Vector<TableElement> vec = rows.elementAt(k);
									vec.addElement(new TableElement(colData.elementAt(k)));
								}
							}
						}
					}

				}else if(colName.startsWith("T_INS")){
					// inspection columns belong to the sub report
				}else{

					// Every other column reads its values from dataHash under its column name, and
					// its display name or generated key becomes the title.
					Vector<String> colData = dataHash.get(colName);
					for (int k=0; k<colData.size(); k++) {
						Vector<TableElement> vec = rows.elementAt(k);
						vec.addElement(new TableElement(colData.elementAt(k)));
					}
					if(!tableColTitles.contains(displayName))
						tableColTitles.add(displayName);
				}
			}

			// Replace generated column keys by readable, 1-based titles
			for (int i = 0; i < tableColTitles.size(); i++) {
				// Generated keys are replaced by the configured display name plus a 1-based
				// number, so PA_POINT_COUNT_0 becomes the PA_POINT_COUNT display name followed by
				// " 1". The COUNT prefixes are tested first because PA_POINT_COUNT_0 also starts
				// with PA_POINT_.
				String colTitle = tableColTitles.get(i);
				if(colTitle.startsWith("PA_POINT_COUNT_")){
					String[] colSplit = colTitle.split("_");
					// The last underscore-separated part is the 0-based index that onSubmit
					// generated.
					int index = Integer.parseInt(colSplit[colSplit.length-1]);
					String dispName = getDisplayName("PA_POINT_COUNT");
					// Removing and then adding at i swaps the title in place, so titles stay
					// aligned with the row cells.
					tableColTitles.remove(i);
					tableColTitles.add(i, dispName+" "+ (index+1));
				}else if(colTitle.startsWith("PA_POINT_")){
					String[] colSplit = colTitle.split("_");
					int index = Integer.parseInt(colSplit[colSplit.length-1]);
					String dispName = getDisplayName("PA_POINT");
					tableColTitles.remove(i);
					tableColTitles.add(i, dispName+" "+ (index+1));
				}else if(colTitle.startsWith("LC_POINT_COUNT_")){
					String[] colSplit = colTitle.split("_");
					int index = Integer.parseInt(colSplit[colSplit.length-1]);
					String dispName = getDisplayName("LC_POINT_COUNT");
					tableColTitles.remove(i);
					tableColTitles.add(i, dispName+" "+ (index+1));
				}else if(colTitle.startsWith("LC_POINT_")){
					String[] colSplit = colTitle.split("_");
					int index = Integer.parseInt(colSplit[colSplit.length-1]);
					String dispName = getDisplayName("LC_POINT");
					tableColTitles.remove(i);
					tableColTitles.add(i, dispName+" "+ (index+1));
				}else if(colTitle.startsWith("ZC_AREA_COUNT_")){
					String[] colSplit = colTitle.split("_");
					int index = Integer.parseInt(colSplit[colSplit.length-1]);
					String dispName = getDisplayName("ZC_AREA_COUNT");
					tableColTitles.remove(i);
					tableColTitles.add(i, dispName+" "+ (index+1));
				}else if(colTitle.startsWith("ZC_AREA_XL_")){
					// ZC area keys are titled under the ZC_AREA display name, with "XL" or "UR"
					// before the number.
					String[] colSplit = colTitle.split("_");
					int index = Integer.parseInt(colSplit[colSplit.length-1]);
					String dispName = getDisplayName("ZC_AREA");
					tableColTitles.remove(i);
					tableColTitles.add(i, dispName+" XL "+ (index+1));
				}else if(colTitle.startsWith("ZC_AREA_UR_")){
					String[] colSplit = colTitle.split("_");
					int index = Integer.parseInt(colSplit[colSplit.length-1]);
					String dispName = getDisplayName("ZC_AREA");
					tableColTitles.remove(i);
					tableColTitles.add(i, dispName+" UR "+ (index+1));
				}
			}

			System.out.println(tableColTitles);
			tableModel.setColumnIdentifiers(tableColTitles);

			for (Vector<TableElement> row : rows) {
				tableModel.addRow(row);
				System.out.println(row);
			}

			model.add(tableModel);
	        return model;
		}

		return model;
	}





	/**
	 * For each selected column and each plate, getReportData returns a key-to-value hash. Each
	 * value is appended to the vector under its key, so the vectors grow in plate order. Keys need
	 * not equal the column name: ZONE, for example, is read back under Zone_i_j keys.
	 */
	private void fillData(Hashtable<String, Vector<String>> dataHash, List<String> displayNames, List<ExposurelogPlate> plates) {
		for (String displayName : displayNames) {
			String columnName = getColumnName(displayName);
			for (ExposurelogPlate plate : plates) {
				Hashtable<String, String> hash = plate.getReportData(columnName);
				if(hash !=null && hash.size()>0){
					Enumeration<String> e = hash.keys();

					while(e.hasMoreElements()){
						String key = e.nextElement();
						Vector<String> vec = dataHash.get(key);
						if(vec == null)
							vec = new Vector<String>();
						vec.addElement(hash.get(key));
						// The put matters only for a new vector, since an existing one is already
						// in the table.
						dataHash.put(key, vec);
					}
				}
			}
		}
		// Drop zone columns that hold no value other than "-"
		for(int i=1; i<=8; i++){
			for(int j=1; j<=8; j++){
				String zCol = "Zone_"+i+"_"+j;
				Vector<String> colData = dataHash.get(zCol);
				if (colData != null) {
					// One value other than "-" anywhere in the column keeps the whole zone column.
					boolean isValidZoneCol = false;
					for (String s : colData) {
						if(!s.equals("-")){
							isValidZoneCol = true;
							break;
						}
					}
					if(!isValidZoneCol)
						dataHash.remove(zCol);
				}
			}
		}
	}

	/**
	 * Header of the main report. The date is the time of the call, formatted with a copy of
	 * dateFormat, since SimpleDateFormat is not thread-safe.
	 */
	public ReportDetails getReportDetails(){
		ReportDetails reportDetails = new ReportDetails();
		reportDetails.setReportTitle("Plate Exposure Log Report");
    	reportDetails.setReportDate(((SimpleDateFormat) dateFormat.clone()).format(Calendar.getInstance().getTime()));
    	reportDetails.setWorkSheetName("Plate Exposure Log Report");
    	reportDetails.setCopyRightNote(copyRightNote);
		return reportDetails;
	}

	/**
	 * Looks up the entry by its trimmed display name and returns its column name. Any failure in
	 * the lookup, such as indexOf returning -1, returns the input unchanged, so names that are not
	 * configured pass straight through to fillData.
	 */
	private String getColumnName(final String displayName){
		if(displayName == null || displayName.length()==0 )
			return "";

		try{
			ColumnObject colObj = new ColumnObject();
			colObj.setDisplayName(displayName.trim());
			colObj = columnObject.get(columnObject.indexOf(colObj));
			return colObj.getColumnName();
		}catch (Exception e) {
			return displayName;
		}
	}

	/**
	 * Reverse lookup by column name, with no fallback. A name missing from columnObject makes
	 * get(-1) throw, so every PA, LC and ZC key probed in onSubmit must be configured.
	 */
	private String getDisplayName(final String columnName){
		if(columnName == null || columnName.length()==0 )
			return "";

		ColumnObject colObj = new ColumnObject();
		colObj.setColumnName(columnName.trim());
		colObj = columnObject.get(columnObject.indexOf(colObj));
		return colObj.getDisplayName();
	}
}
