/*
 * Handles browser connections for job status push. On connect it reads the comma-separated jobIds
 * request parameter, fetches those jobs from JobService and writes them back once as JSON.
 * Disconnects are only logged, and incoming messages are echoed unchanged.
 */
package telnerex.web.job;

import telnerex.msgs.web.JobManager.Job;
import telnerex.web.core.CVCoreUtil;

import java.io.IOException;
import java.util.List;

import org.atmosphere.config.service.Disconnect;
import org.atmosphere.config.service.Message;
import org.atmosphere.config.service.Ready;
import org.atmosphere.cpr.AtmosphereResource;
import org.atmosphere.cpr.AtmosphereResourceEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JobStatusServlet {

    private final static Logger logger = LoggerFactory.getLogger(JobStatusServlet.class);
    
    /**
     * jobIds must be present and hold only integers separated by commas without spaces, so "5,7"
     * gives [5, 7]. A missing parameter, or a value like "5, 7", throws before anything is
     * written.
     */
    @Ready
    public final void onReady(final AtmosphereResource r) throws Exception {
    	logger.info("Browser {} connected.", r.uuid());

    	//get the job ids to filter
    	String jobIdsToWatch = r.getRequest().getParameter("jobIds");
    	
    	//lookup for the job service
    	JobService jobService = CVCoreUtil.lookup(JobService.class);
    	
    	//get the list of ids
    	String[] jobs = jobIdsToWatch.split(",");
    	Integer[] jobsIds = new Integer[jobs.length];
    	int i =0;
    	for(String job: jobs) {
    		jobsIds[i++] = Integer.parseInt(job);
    	}
    	
    	//get the updated jobs
    	List<Job> updatedJobs = jobService.getJobsBasedOnJobIds(jobsIds);
    		
    	//form json from job list
    	String json = CVCoreUtil.getJsonForObject(updatedJobs);
    	
    	//write the updated jobs on atmosphere channel
    	r.getResponse().write(json, true);            
    }
    
    
    /**
     * Logs a cancelled connection or a close by the client; other kinds of disconnect log nothing.
     */
    @Disconnect
    public final void onDisconnect(final AtmosphereResourceEvent event) {
        if (event.isCancelled()) {
            logger.info("Browser {} unexpectedly disconnected", event.getResource().uuid());
        } else if (event.isClosedByClient()) {
            logger.info("Browser {} closed the connection", event.getResource().uuid());
        }
    }

    /**
     * Returns the text it received, unchanged.
     */
    @Message
    public final String onMessage(final String message)
                throws IOException {
        
    	logger.info("Browser just send {}", message);
       
        return message;
    }
 
}
