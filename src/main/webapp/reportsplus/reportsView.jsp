<%@ page contentType="text/html;charset=UTF-8" import="org.apache.commons.text.StringEscapeUtils" %>
<% String name = request.getParameter("reportName") != null ? request.getParameter("reportName") : request.getParameter("name"); %>
<!DOCTYPE html>
<html>
<head><title>Report</title></head>
<body data-report-name="<%= name == null ? "" : StringEscapeUtils.escapeHtml4(name) %>"
      data-report-id="<%= request.getParameter("reportId") == null ? "" : StringEscapeUtils.escapeHtml4(request.getParameter("reportId")) %>">
<h1>Report</h1>
</body>
</html>
