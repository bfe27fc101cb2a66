<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>Active jobs</title></head>
<body data-job-poll-interval="${jobPollInterval}">
<h1>Active jobs</h1>
<pre id="jobs"></pre>
<script>
  function refreshJobs() {
    fetch('jobList.do?completedJobLookupTime=300&showAnomalous=0').then(function (r) { return r.text(); })
      .then(function (t) { document.getElementById('jobs').textContent = t; });
  }
  refreshJobs();
  setInterval(refreshJobs, ${jobPollInterval});
</script>
</body>
</html>
