<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>Plate Exposure Log Report</title></head>
<body>
<h2>Plate Exposure Log Report</h2>
<form method="post" action="plateExposureLogReport.htm">
<h4>Columns</h4>
<c:forEach items="${plateExposureLogListModel.columnNames}" var="columnName">
    <label><input type="checkbox" name="columnNames" value="<c:out value='${columnName}'/>"/> <c:out value="${columnName}"/></label><br/>
</c:forEach>
<h4>Plates</h4>
<select name="plateNames" multiple="multiple" size="10">
<c:forEach items="${plateExposureLogListModel.plateNames}" var="plateName">
    <option value="<c:out value='${plateName}'/>"><c:out value="${plateName}"/></option>
</c:forEach>
</select>
<h4>Dates (DD/MM/YYYY)</h4>
From <input type="text" name="startDate" value="<c:out value='${plateExposureLogListModel.startDate}'/>"/>
to <input type="text" name="endDate" value="<c:out value='${plateExposureLogListModel.endDate}'/>"/>
<h4>Report type</h4>
<select name="reportType">
    <option value="html">HTML</option>
    <option value="xls">XLS</option>
    <option value="csv">CSV</option>
</select>
<p><input type="submit" value="Show report"/></p>
</form>
<p><a href="main.htm">Main page</a></p>
</body>
</html>
