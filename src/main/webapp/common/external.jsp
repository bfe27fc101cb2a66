<%@ page contentType="text/html;charset=UTF-8" import="org.apache.commons.text.StringEscapeUtils" %>
<!DOCTYPE html>
<html>
<head><title>External page</title></head>
<body style="margin:0">
<iframe id="external" src="<%= StringEscapeUtils.escapeHtml4((String) request.getAttribute("url")) %>" style="border:0;width:100%;height:100vh"></iframe>
</body>
</html>
