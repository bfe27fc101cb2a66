/*
 * Holds a total job count and a job list in final fields, built through the nested Builder with
 * chained setters. build passes the builder's current values to the private constructor, and the
 * list is stored as given.
 */
package telnerex.web.job;

import telnerex.msgs.web.JobManager.Job;

import java.util.List;

public class JobsInfo {

    private final int totalJobs;
    private final List<Job> jobs;

    public int getTotalJobs() {
        return totalJobs;
    }

    public List<Job> getJobs() {
        return jobs;
    }
    
    private JobsInfo(Builder builder) {
    	this.totalJobs= builder.totalJobs;
    	this.jobs = builder.jobs;
    }
    /**
     * A Builder with nothing set yields a total of 0 and a null job list.
     */
    public static class Builder {
    	private int totalJobs;
        private List<Job> jobs;
    	
        public Builder withTotalJobs(int totalJobs) {
			this.totalJobs= totalJobs;
			return this;
        }
        
        public Builder withJobs(List<Job> jobs) {
			this.jobs = jobs;
			return this;
        }
        
        public JobsInfo build() {
        	return new JobsInfo(this);
        }
    }

}
