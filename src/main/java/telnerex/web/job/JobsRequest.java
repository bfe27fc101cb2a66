/*
 * Carries the client id of a jobs query. Objects are built only through the nested Builder, whose
 * build() runs validate() first, so a new request starts with a non-null id; equals and hashCode
 * compare that id alone.
 */
package telnerex.web.job;

import com.google.common.base.Preconditions;

import java.util.Objects;

public class JobsRequest {
	Integer clientId;

	public Integer getClientId() {
		return clientId;
	}

	public void setClientId(Integer clientId) {
		this.clientId = clientId;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof JobsRequest && Objects.equals(clientId, ((JobsRequest) o).clientId);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(clientId);
	}

	private JobsRequest(Builder builder) {
		clientId = builder.clientId;
	}

	public static class Builder {

		private Integer clientId;

		public Builder withClientId(Integer clientId) {
			this.clientId = clientId;
			return this;
		}

		public JobsRequest build() {
			validate();
			return new JobsRequest(this);
		}

		private void validate() {
			Preconditions.checkNotNull(clientId, "clientId may not be null");
		}

	}
}
