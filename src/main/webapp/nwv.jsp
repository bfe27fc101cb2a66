<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>Network log</title></head>
<body>
<h1>Network log</h1>
<button onclick="fetch('delNwLog.do', {method: 'POST'}).then(load)">Clear</button>
<table><thead><tr><th>id</th><th>method</th><th>api</th><th>status</th><th>ms</th></tr></thead><tbody id="calls"></tbody></table>
<pre id="response"></pre>
<script>
  function load() {
    fetch('nwl.do?count=200').then(function (r) { return r.json(); }).then(function (calls) {
      var body = document.getElementById('calls');
      body.textContent = '';
      (calls || []).forEach(function (c) {
        var tr = document.createElement('tr');
        [c.id, c.method, c.api, c.status, c.time].forEach(function (v) {
          var td = document.createElement('td');
          td.textContent = v;
          tr.appendChild(td);
        });
        tr.onclick = function () {
          fetch('nwlResp.do?id=' + c.id).then(function (r) { return r.text(); })
            .then(function (t) { document.getElementById('response').textContent = t; });
        };
        body.appendChild(tr);
      });
    });
  }
  load();
</script>
</body>
</html>
