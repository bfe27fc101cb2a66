<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>Maintenance</title></head>
<body>
<h1>Maintenance</h1>
<p id="maintenance">The server is under maintenance. Please try again later.</p>
</body>
</html>
