<%@ page contentType="text/html;charset=UTF-8" import="org.apache.commons.text.StringEscapeUtils" %>
<div class="emailEditor" data-type="${type}">
  <textarea name="emailBody"><%= StringEscapeUtils.escapeHtml4((String) request.getAttribute("template")) %></textarea>
</div>
