<%@ page contentType="text/html;charset=UTF-8" %>
<html>
<head><title>Plate Exposure Log Export</title></head>
<body>
<h2>Plate Exposure Log Export</h2>
<p>The <a href="plateExposureLogForm.htm">report form</a> exports the plate exposure log as XLS or CSV.</p>
<p><a href="main.htm">Main page</a></p>
</body>
</html>
