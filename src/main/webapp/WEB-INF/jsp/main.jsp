<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>Exposure Log</title></head>
<body>
<h2><c:out value="${menu.menuName}"/></h2>
<p><c:out value="${now}"/></p>
<ul>
<c:forEach items="${menu.menuElements}" var="element">
    <li><a href="<c:out value='${element.menuReference}'/>"><c:out value="${element.menuName}"/></a></li>
</c:forEach>
</ul>
<p><c:out value="${copyright}"/></p>
</body>
</html>
