package com.seltetra.exposurelog.table.report.view;

import com.seltetra.exposurelog.table.report.model.ReportDetails;
import com.seltetra.exposurelog.table.report.model.ReportTableModel;
import com.seltetra.exposurelog.table.report.model.TableElement;
import com.seltetra.exposurelog.table.report.model.TableReportElementINF;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.DateFormat;
import jxl.write.DateTime;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.springframework.web.servlet.view.document.AbstractJExcelView;

/**
 * Implementing TableReportView lets callers drive the view through buildReport as well as through
 * normal Spring view rendering.
 */
public class ExcelView extends AbstractJExcelView implements TableReportView {

    /**
     * Model attribute name of the main ReportDetails, set through setDataKey.
     */
    private String dataKey = null;
    private String subReportDataKey = null;
    /**
     * Created again on each render that has a main report; every write method adds its cells here.
     */
    private WritableSheet workSheet = null;
    /**
     * Zero-based row cursor shared by all write methods; after a table it points at that table's
     * last data row, not the next free row.
     */
    private int rowNumber = 0;
    /**
     * Cleared when any table of the main or sub report has no rows, which replaces the footer with
     * the No Data Found block.
     */
    private boolean isDataFound = true;

    /**
     * Style name to format cache, cleared per render so formats built for an earlier workbook are
     * not reused in a new one.
     */
    protected Map<String, WritableCellFormat> loadedFormats =
            new HashMap<String, WritableCellFormat>();

    /**
     * Style names used as keys by getCellFormat; any other string falls back to the normal format.
     */
    public static final String DATE_CELL_FORMAT = "DATE_FORMAT";
    public static final String SPECIAL_CELL_DATE_FORMAT = "SPECIAL_CELL_DATE_FORMAT";
    public static final String NORMAL_CELL_FORMAT = "NORMAL_FORMAT";
    public static final String REPORT_TITLE_CELL_FORMAT = "REPORT_TITLE_CELL_FORMAT";
    public static final String COLUMN_HEADER_CELL_FORMAT = "COLUMN_HEADER_CELL_FORMAT";
    public static final String SPECIAL_CELL_FORMAT = "SPECIAL_CELL_FORMAT";
    public static final String NODATA_FOUND_TITLE_CELL_FORMAT = "NODATA_FOUND_TITLE_CELL_FORMAT";
    public static final String NODATA_FOUND_TEXT_CELL_FORMAT = "NODATA_FOUND_TEXT_CELL_FORMAT";

    @SuppressWarnings("unchecked")
    @Override
    protected synchronized void buildExcelDocument(Map model, WritableWorkbook wb,
                                      HttpServletRequest request, HttpServletResponse response) throws Exception {

        // Math.random() adds a fraction to the name, giving a file name such as
        // "aodcountbymask0.47...xls", so each response gets a different name.
        // A Content-Disposition already set, as ReportMultiFormatView does, is kept.
        String fileName = "aodcountbymask" + Math.random();
        if (!response.containsHeader("Content-Disposition"))
            response.setHeader("Content-Disposition", "inline; filename=" + fileName + ".xls");
        // When the model has no main report, no sheet is created and nothing below runs.
        ReportDetails reportDetails = (ReportDetails) model.get(dataKey);
        // Reset on every render, because the cursor, the flag and the formats, which belong to one
        // workbook, live on the view instance.
        rowNumber = 0;
        isDataFound = true;
        loadedFormats.clear();
        if (reportDetails != null) {
            // The sheet name comes from the report and the sheet is placed at index 0.
            workSheet = wb.createSheet(reportDetails.getWorkSheetName(), 0);
            writeReportTitle(reportDetails);
            writeReportDetails(reportDetails);          //main report
            //sub report


            ReportDetails subReportDetails = (ReportDetails) model.get(subReportDataKey);
            if (subReportDetails != null) {
                // The cursor sits on the main report's last data row. Adding 2 leaves one blank
                // row: if the main table's data ends on row 4, the sub report starts on row 6. In
                // writeReportDetails, 6 is not below getRows() (5), so the cursor is not moved
                // again.
                rowNumber += 2;
                writeReportDetails(subReportDetails);
            }

            // A single empty table in either report selects the no-data branch, even if other
            // tables had rows.
            if (isDataFound == true) {
                writeReportFooter(reportDetails);
            } else {
                // Skips one row past the cursor. The message is written on the next row, and the
                // cursor advances again. Column 0 is widened to 100 characters to hold the
                // message.
                rowNumber++;
                workSheet.setColumnView(0, 100);
                workSheet.addCell(new Label(0, rowNumber++, "No Data Found",
                        getCellFormat(NODATA_FOUND_TITLE_CELL_FORMAT)));
                String footer = reportDetails.getReportDate() + "            " + reportDetails.getCopyRightNote();
                workSheet.addCell(new Label(0, rowNumber + 2, footer,
                        getCellFormat(NODATA_FOUND_TEXT_CELL_FORMAT)));
            }

        }
    }

    /**
     * Each call builds a new format, and getCellFormat caches it. The pattern shows day,
     * three-letter month, four-digit year and 24-hour time.
     */
    protected static WritableCellFormat getDateFormat() throws Exception {
        DateFormat dateFormat = new DateFormat("dd-MMM-yyyy HH:mm:ss");
        WritableCellFormat cellFormat = new WritableCellFormat(dateFormat);
        return cellFormat;
    }

    /**
     * Same date pattern as getDateFormat, with the orange, thin-bordered look of
     * getSpecialCellFormat, for dates in highlighted cells.
     */
    protected static WritableCellFormat getSpecialCellDateFormat()
            throws Exception {
        DateFormat dateFormat = new DateFormat("dd-MMM-yyyy HH:mm:ss");
        WritableCellFormat cellFormat = new WritableCellFormat(dateFormat);
        cellFormat.setBackground(Colour.ORANGE);
        cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
        cellFormat.setWrap(false);
        return cellFormat;
    }


    /**
     * Default font, no wrap; the fallback for every style name without its own branch.
     */
    protected static WritableCellFormat getNormalFormat() throws Exception {
        WritableCellFormat cellFormat = new WritableCellFormat();
        cellFormat.setWrap(false);
        return cellFormat;
    }


    /**
     * Used for the title, which spans the merged columns 0 to 4: white 14-point bold Arial,
     * centred on a blue background.
     */
    protected static WritableCellFormat getReportTitleFormat() throws Exception {
        WritableCellFormat cellFormat = new WritableCellFormat();
        cellFormat.setBackground(Colour.BLUE2);
        cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
        WritableFont font = new WritableFont(WritableFont.ARIAL);
        font.setColour(Colour.WHITE);
        font.setPointSize(14);
        font.setBoldStyle(WritableFont.BOLD);
        cellFormat.setAlignment(Alignment.CENTRE);
        cellFormat.setFont(font);
        cellFormat.setWrap(true);
        return cellFormat;
    }

    protected static WritableCellFormat getColumnHeaderFormat() throws Exception {
        WritableCellFormat cellFormat = new WritableCellFormat();
        cellFormat.setBackground(Colour.GRAY_80);
        cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
        WritableFont font = new WritableFont(WritableFont.ARIAL);
        font.setColour(Colour.WHITE);
        font.setBoldStyle(WritableFont.BOLD);
        cellFormat.setFont(font);
        cellFormat.setWrap(false);
        return cellFormat;
    }


    protected static WritableCellFormat getSpecialCellFormat()
            throws Exception {
        WritableCellFormat cellFormat = new WritableCellFormat();
        cellFormat.setBackground(Colour.ORANGE);
        cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
        cellFormat.setWrap(false);
        return cellFormat;
    }

    /**
     * Same look as the report title but 12-point, for the No Data Found message.
     */
    protected static WritableCellFormat getNoDataFoundTitleFormat()
            throws Exception {
        WritableCellFormat cellFormat = new WritableCellFormat();
        cellFormat.setBackground(Colour.BLUE2);
        cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
        WritableFont font = new WritableFont(WritableFont.ARIAL);
        font.setColour(Colour.WHITE);
        font.setPointSize(12);
        font.setBoldStyle(WritableFont.BOLD);
        cellFormat.setAlignment(Alignment.CENTRE);
        cellFormat.setFont(font);
        cellFormat.setWrap(true);
        return cellFormat;
    }

    /**
     * Bold black 10-point left-aligned text with no background; also used for table titles in
     * writeReportDetails.
     */
    protected static WritableCellFormat getNoDataFoundTextFormat()
            throws Exception {
        WritableCellFormat cellFormat = new WritableCellFormat();
        WritableFont font = new WritableFont(WritableFont.ARIAL);
        font.setColour(Colour.BLACK);
        font.setPointSize(10);
        font.setBoldStyle(WritableFont.BOLD);
        cellFormat.setAlignment(Alignment.LEFT);
        cellFormat.setFont(font);
        cellFormat.setWrap(true);
        return cellFormat;
    }


    /**
     * Formats are cached by style name, so each style builds one WritableCellFormat per
     * workbook. An unknown name gets the normal format and is cached under that unknown name.
     */
    protected WritableCellFormat getCellFormat(String style) throws Exception {
        WritableCellFormat cellFormat = loadedFormats.get(style);
        // On a miss the style is compared with each constant in turn. style must not be null,
        // because style.equals would throw.
        if (cellFormat == null) {
            if (style.equals(DATE_CELL_FORMAT)) {
                cellFormat = getDateFormat();
            } else if (style.equals(SPECIAL_CELL_DATE_FORMAT)) {
                cellFormat = getSpecialCellDateFormat();
            } else if (style.equals(REPORT_TITLE_CELL_FORMAT)) {
                cellFormat = getReportTitleFormat();
            } else if (style.equals(COLUMN_HEADER_CELL_FORMAT)) {
                cellFormat = getColumnHeaderFormat();
            } else if (style.equals(SPECIAL_CELL_FORMAT)) {
                cellFormat = getSpecialCellFormat();
            } else if (style.equals(NODATA_FOUND_TITLE_CELL_FORMAT)) {
                cellFormat = getNoDataFoundTitleFormat();
            } else if (style.equals(NODATA_FOUND_TEXT_CELL_FORMAT)) {
                cellFormat = getNoDataFoundTextFormat();
            } else {
                cellFormat = getNormalFormat();
            }
            // Cached under the requested name, so a repeated unknown name reuses its normal
            // format.
            loadedFormats.put(style, cellFormat);
        }
        return cellFormat;
    }

    /**
     * Merges columns 0 to 4 of the cursor row, writes the title into the left cell and advances
     * the cursor. On a fresh render this puts the title on row 0 and the first table on row 1.
     */
    private void writeReportTitle(ReportDetails reportDetails)
            throws Exception {
        workSheet.mergeCells(0, rowNumber, 4, rowNumber);
        workSheet.addCell(new Label(0, rowNumber++, reportDetails.getReportTitle(), getCellFormat(REPORT_TITLE_CELL_FORMAT)));

    }

    /**
     * Walks the report's elements and acts only on ReportTableModel ones. Empty tables write
     * nothing; they only clear isDataFound.
     */
    private void writeReportDetails(ReportDetails reportDetails)
            throws Exception {

        ReportTableModel reportTableModel;
        for (TableReportElementINF reportElement : reportDetails) {
            if (reportElement instanceof ReportTableModel) {
                reportTableModel = (ReportTableModel) reportElement;
                if (reportTableModel.getRowCount() > 0) {
                    // After an earlier table the cursor still sits on its last data row, so it
                    // moves on, leaving one blank row as before the sub report.
                    if (rowNumber < workSheet.getRows())
                        rowNumber += 2;
                    // getTitle must not return null. A blank title writes no row, so the column
                    // header takes the cursor row directly.
                    if (reportTableModel.getTitle().trim().length() > 0) {
                        workSheet.addCell(new Label(0, rowNumber++, reportTableModel.getTitle(), getCellFormat(NODATA_FOUND_TEXT_CELL_FORMAT)));
                    }
                    writeReportTable(reportTableModel);
                } else {
                    isDataFound = false;
                }
            }
        }
    }


    /**
     * The header goes on the cursor row without advancing it. Each data row first increments the
     * cursor. With the header on row 1 and 3 rows, data fills rows 2 to 4 and the cursor stays on
     * 4.
     */
    private void writeReportTable(ReportTableModel reportTableModel) throws Exception {
        int columnCount = reportTableModel.getColumnCount();
        for (int c = 0; c < columnCount; ++c) {
            workSheet.addCell(new Label(c, rowNumber, reportTableModel.getColumnName(c), getCellFormat(COLUMN_HEADER_CELL_FORMAT)));
        }

        int rowCount = reportTableModel.getRowCount();
        TableElement tableElement = null;

        for (int r = 0; r < rowCount; ++r) {
            rowNumber++;
            for (int c = 0; c < columnCount; ++c) {
                tableElement = reportTableModel.getTableElementAt(r, c);
                writeCellValueIntoWorkSheet(c, tableElement);
            }
        }


    }

    /**
     * Column 0 ignores isSpecialCell and sets its width again on every row by value type: 13 for
     * numbers, 25 otherwise. It writes non-number, non-date values, null included, with
     * tableElement.toString(). The other columns write null as an empty label.
     */
    private void writeCellValueIntoWorkSheet(int c, TableElement tableElement) throws Exception {
        Object cellValue = tableElement.getCellValue();
        if (c == 0) {
            if (isNumber(cellValue)) {
                workSheet.setColumnView(0, 13);
                // Every Number subclass goes through toString and Double, so it is stored as a
                // double.
                workSheet.addCell(new jxl.write.Number(c, rowNumber,
                        new Double(cellValue.toString()),
                        getCellFormat(NORMAL_CELL_FORMAT)));
            } else if (cellValue instanceof Date) {
                workSheet.setColumnView(0, 25);
                workSheet.addCell(new DateTime(c, rowNumber, ((Date) (cellValue)),
                        getCellFormat(DATE_CELL_FORMAT)));
            } else {
                workSheet.setColumnView(0, 25);
                workSheet.addCell(new Label(c, rowNumber, tableElement.toString(),
                        getCellFormat(NORMAL_CELL_FORMAT)));
            }

        } else {
            // The other columns pick the orange format when isSpecialCell is true and the normal
            // or date format otherwise.
            if (cellValue != null) {
                if (isNumber(cellValue)) {
                    if (tableElement.isSpecialCell() == true) {
                        workSheet.addCell(new jxl.write.Number(c, rowNumber,
                                new Double(cellValue.toString()),
                                getCellFormat(SPECIAL_CELL_FORMAT)));
                    } else {
                        workSheet.addCell(new jxl.write.Number(c, rowNumber,
                                new Double(cellValue.toString()),
                                getCellFormat(NORMAL_CELL_FORMAT)));
                    }
                } else if (cellValue instanceof Date) {
                    if (tableElement.isSpecialCell() == true) {
                        workSheet.addCell(new DateTime(c, rowNumber, ((Date) (cellValue)),
                                getCellFormat(SPECIAL_CELL_DATE_FORMAT)));
                    } else {
                        workSheet.addCell(new DateTime(c, rowNumber, ((Date) (cellValue)),
                                getCellFormat(DATE_CELL_FORMAT)));
                    }
                } else if (isNumber(cellValue) == false) {
                    if (tableElement.isSpecialCell() == true) {
                        workSheet.addCell(new Label(c, rowNumber, cellValue.toString(),
                                getCellFormat(SPECIAL_CELL_FORMAT)));
                    } else {
                        workSheet.addCell(new Label(c, rowNumber, cellValue.toString(),
                                getCellFormat(NORMAL_CELL_FORMAT)));
                    }
                }
            } else {
                workSheet.addCell(new Label(c, rowNumber, "", getCellFormat(NORMAL_CELL_FORMAT)));
            }
        }


    }

    private void writeReportFooter(ReportDetails reportDetails) throws Exception {
        workSheet.addCell(new Label(0, rowNumber + 2, reportDetails.getReportDate(), getCellFormat(NORMAL_CELL_FORMAT)));

        workSheet.addCell(new Label(4, rowNumber + 2, reportDetails.getCopyRightNote(), getCellFormat(NORMAL_CELL_FORMAT)));
    }

    /**
     * Any Number subclass counts; null does not.
     */
    private boolean isNumber(Object value) {
        return (value instanceof Number);
    }


    /**
     * Runs AbstractJExcelView's full render directly, which creates the workbook, calls
     * buildExcelDocument and writes the workbook to the response.
     */
    public void buildReport(Map model, HttpServletRequest request, HttpServletResponse response) throws Exception {
        renderMergedOutputModel(model, request, response);
    }

    public WritableSheet getWorkSheet() {
        return workSheet;
    }

    public void setWorkSheet(WritableSheet workSheet) {
        this.workSheet = workSheet;
    }

    public int getRowNumber() {
        return rowNumber;
    }

    /**
     * A value set here is reset to 0 by the next buildExcelDocument.
     */
    public void setRowNumber(int rowNumber) {
        this.rowNumber = rowNumber;
    }


    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public void setSubReportDataKey(String subReportDataKey) {
        this.subReportDataKey = subReportDataKey;
    }

}
