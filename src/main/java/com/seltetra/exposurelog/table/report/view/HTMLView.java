package com.seltetra.exposurelog.table.report.view;

import com.seltetra.exposurelog.table.report.model.ReportDetails;
import com.seltetra.exposurelog.table.report.model.ReportTableModel;
import com.seltetra.exposurelog.table.report.model.TableElement;
import com.seltetra.exposurelog.table.report.model.TableReportElementINF;
import com.seltetra.exposurelog.table.report.utils.DataValidator;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.view.AbstractView;
import org.springframework.web.util.HtmlUtils;

public class HTMLView extends AbstractView implements TableReportView {

    /**
     * Placeholders replaced line by line in the head template; the date placeholder becomes a
     * single space, not the date.
     */
    private static final String TITLE_VAR = "${TITLE}";
    private static final String DATE_VAR = "${DATE}";
    private String dataKey = null;
    private String subReportDataKey = null;
    /**
     * Only prepareMainReport clears this; empty sub-report tables are skipped without affecting
     * it.
     */
    private boolean isDataAvailable = true;

    protected final Log logger = LogFactory.getLog(getClass());

    protected synchronized void renderMergedOutputModel(Map model,
                                           HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        logger.info("Html : renderMergedOutputModel");
        if (model == null)
            logger.info("Html : model null");
        else
            logger.info("Html : model not null");
        writeHTML(model, request, response);
    }

    private void writeHTML(Map model, HttpServletRequest request,
                           HttpServletResponse response) throws Exception {
        // The main report is required: prepareMainReport and both footer branches dereference it,
        // so a null here ends in a NullPointerException after this log line.
        ReportDetails mainReportDetails = (ReportDetails) model.get(dataKey);
        if (mainReportDetails == null)
            logger.info("Report Details are null");
        else
            logger.info("Report Details are not null");

        ReportDetails subReportDetails = (ReportDetails) model
                .get(subReportDataKey);

        // The writer is flushed and closed at the end, which completes the response body.
        PrintWriter writer = response.getWriter();
        isDataAvailable = true;
        // The main report goes first because it writes the page head from the template; the sub
        // report and the footer follow in page order.
        prepareMainReport(mainReportDetails, writer);
        if (subReportDetails != null) {
            prepareSubReport(subReportDetails, writer);
        }

        if (isDataAvailable) {
            logger.info("Data is available");
            //footer
            writer.println("<table width='100%'>");
            writer.println("<TR><TD>&nbsp;</TD></TR>");
            writer.printf(
                    "<TR> <TD align=\"left\"><h4>%s</h4></TD>",
                    mainReportDetails.getReportDate());
            writer.printf(
                    "<TD align=\"center\"><h4>%s</h4></TD>",
                    mainReportDetails.getCopyRightNote());
            writer.println("<TD>&nbsp;</TD></TR>");
            writer.println("</table>");
        } else {
            logger.info("Data is not available");
            //no data found
            writer.println("<table width='70%' cellpadding=0 cellspacing=0 border=0 bgcolor=\"white\" align=\"center\">");
            writer.println("<tr valign=\"top\">");
            writer.println("<td colspan=\"2\" valign=\"middle\" style=\"background-color: #000066; border-top-style: solid; border-top-width: 1px; border-top-color: #000000; border-left-style: solid; border-left-width: 1px; border-left-color: #000000; border-bottom-style: solid; border-bottom-width: 1px; border-bottom-color: #000000; border-right-style: solid; border-right-width: 1px; border-right-color: #000000; text-align: center;\"><span style=\"font-family: sansserif; color: #FFFFFF; background-color: #000066; font-size: 22.0px; font-weight: bold;\">No Data Found</span></td>");
            writer.println("</tr>");

            writer.println("<tr><td>&nbsp;</td></td></tr>");
            writer.printf(
                    "<tr> <td align=\"left\" ><b><font style=\"font-size : 14.0px;\">%s</font></b></td>",
                    mainReportDetails.getReportDate());
            writer.printf(
                    "<td align=\"center\" ><b><font style=\"font-size : 14.0px;\">%s</font></b></td>",
                    mainReportDetails.getCopyRightNote());
            writer.printf("</tr>");
            writer.println("</table>");
        }
        // Written on both branches, after the footer or the no-data block.
        writer.println("</body></html>");
        writer.flush();
        writer.close();
    }

    /**
     * Every element, table or not, first gets its group line; then each table with rows is
     * rendered and each empty table clears isDataAvailable.
     */
    private void prepareMainReport(ReportDetails mainReportDetails,
                                   PrintWriter writer) throws Exception {
        writeHeader(writer, mainReportDetails.getReportTitle(),
                mainReportDetails.getReportDate());
        ReportTableModel reportTableModel;

        for (TableReportElementINF reportElement : mainReportDetails) {
            writeGroupElement(writer, reportElement);
            if (reportElement instanceof ReportTableModel) {
                reportTableModel = (ReportTableModel) reportElement;
                if (reportTableModel.getRowCount() > 0) {
                    writeReport(writer, reportTableModel);
                } else {
                    isDataAvailable = false;
                }
            }
        }
    }

    /**
     * Prints only ReportTableModel elements, each after a spacer row and its escaped title. Group
     * lines are not written, and empty tables neither print nor change isDataAvailable.
     */
    private void prepareSubReport(ReportDetails subReportDetails,
                                  PrintWriter writer) throws Exception {
        ReportTableModel reportTableModel;
        for (TableReportElementINF reportElement : subReportDetails) {
            if (reportElement instanceof ReportTableModel) {
                reportTableModel = (ReportTableModel) reportElement;
                if (reportTableModel.getRowCount() > 0) {
                    writer.println("<table width='100%'>");
                    writer.printf("<TR><TD>&nbsp;</TD></TR>");
                    writer.printf("<TR><TD>");
                    writer.printf(
                            "<font size=\"4\"><b>%s</b></font></br> ",
                            escape(reportTableModel.getTitle()));
                    writer.printf("</TD></TR>");
                    writer.println("</table>");
                    writeSubreportTable(writer, reportTableModel);
                }
            }
        }
    }

    /**
     * Same layout as writeReportTable, except that every data cell is left-aligned.
     */
    private void writeSubreportTable(PrintWriter writer,
                                     ReportTableModel reportTableModel) {
        int colCount = reportTableModel.getColumnCount();
        int rowCount = reportTableModel.getRowCount();

        writer.println("<table class='tablestyle' width='100%'>");
        writer.println("<TR>");
        for (int i = 0; i < colCount; ++i) {
            writer.printf(
                    "<TH class=\"headstyle\" align=\"center\"><b>%s</b></TH>",
                    escape(reportTableModel.getColumnName(i)));
        }
        writer.println("</TR>");

        String normalColour = "#FFFFFF";
        String specialColor = "#FF6500";
        TableElement element = null;
        for (int r = 0; r < rowCount; ++r) {
            writer.println("<TR>");
            for (int c = 0; c < colCount; ++c) {
                element = reportTableModel.getTableElementAt(r, c);
                writer.printf(
                        "<TD class=\"datastyle\" bgcolor=\"%s\" align=\"left\">%s</TD>",
                        (element.isSpecialCell()) ? specialColor : normalColour,
                        element.toHTMLString());
            }
            writer.println("</TR>");
        }
        writer.println("</table>");


    }

    /**
     * Prints "heading : text" when both toString() and getGroupHeading() pass
     * DataValidator.isValidString, or just the text when only toString() does. The printed text
     * comes from getString(), while the test uses toString().
     */
    private void writeGroupElement(PrintWriter writer,
                                   TableReportElementINF rge) {

        if (DataValidator.isValidString(rge.toString())
                && DataValidator.isValidString(rge.getGroupHeading())) {
            writer.printf(
                    "<font size=\"2\" face=\"ARIAL\" ><b>%s : </b>%s</font></br> ",
                    escape(rge.getGroupHeading()), escape(rge.getString()));
        } else if (DataValidator.isValidString(rge.toString())) {
            writer.printf("<font size=\"2\" face=\"ARIAL\" >%s</font></br> ",
                    escape(rge.getString()));
        }

    }

    private void writeReport(PrintWriter writer,
                             ReportTableModel reportTableModel) {
        writeReportTable(writer, reportTableModel);
    }

    /**
     * One HTML table: a header row of escaped column names, then one row per model row. Column 0
     * is left-aligned and the rest centred, with special cells on orange #FF6500 instead of white.
     */
    private void writeReportTable(PrintWriter writer,
                                  ReportTableModel reportTableModel) {
        int colCount = reportTableModel.getColumnCount();
        int rowCount = reportTableModel.getRowCount();

        writer.println("<table class='tablestyle' width='100%'>");
        writer.println("<TR>");
        for (int i = 0; i < colCount; ++i) {
            writer.printf(
                    "<TH class=\"headstyle\" align=\"center\"><b>%s</b></TH>",
                    escape(reportTableModel.getColumnName(i)));
        }
        writer.println("</TR>");

        //write body
        String normalColour = "#FFFFFF";
        String specialColor = "#FF6500";

        TableElement element = null;
        for (int r = 0; r < rowCount; ++r) {
            writer.println("<TR>");
            for (int c = 0; c < colCount; ++c) {
                element = reportTableModel.getTableElementAt(r, c);
                if (c == 0) {
                    writer.printf(
                            "<TD class=\"datastyle\" bgcolor=\"%s\" align=\"left\">%s</TD>",
                            (element.isSpecialCell()) ? specialColor
                                    : normalColour, element.toHTMLString());
                } else {
                    writer.printf(
                            "<TD class=\"datastyle\" bgcolor=\"%s\" align=\"center\">%s</TD>",
                            (element.isSpecialCell()) ? specialColor
                                    : normalColour, element.toHTMLString());
                }
            }
            writer.println("</TR>");
        }
        writer.println("</table>");
    }

    /**
     * Loads defaulthead.html from this class's package on the classpath. If it is missing,
     * getResourceAsStream returns null and the InputStreamReader constructor throws
     * NullPointerException.
     */
    private void writeHeader(PrintWriter writer, String title, String reportDate)
            throws Exception {
        writeResource(this.getClass().getResourceAsStream("defaulthead.html"),
                writer, title, reportDate);
    }

    private void writeResource(InputStream resourceAsStream,
                               PrintWriter writer, String title, String reportDate)
            throws Exception {
        // InputStreamReader without a charset decodes the template with the platform default
        // charset.
        // The reader, and with it the resource stream, is closed when the copy ends or fails.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                resourceAsStream))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // A null title leaves the placeholder text in the output; replace substitutes
                // every occurrence on the line.
                if (title != null && line.indexOf(TITLE_VAR) >= 0) {
                    line = line.replace(TITLE_VAR, escape(title));
                }
                if (reportDate != null && line.indexOf(DATE_VAR) >= 0) {
                    line = line.replace(DATE_VAR, " ");
                }
                writer.println(line);
            }
        }
    }

    /**
     * Null passes through as null, which printf then prints as the text "null".
     */
    private static String escape(String text) {
        return (text == null) ? null : HtmlUtils.htmlEscape(text);
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public String getContentType() {
        return "text/html";
    }

    /**
     * Calls the render method directly, skipping AbstractView.render and its model merging, so the
     * given map is used as is.
     */
    public void buildReport(Map model, HttpServletRequest request,
                            HttpServletResponse response) throws Exception {
        renderMergedOutputModel(model, request, response);
    }

    public void setSubReportDataKey(String subReportDataKey) {

        this.subReportDataKey = subReportDataKey;
    }

}
