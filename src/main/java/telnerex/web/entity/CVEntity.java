/*
 * Holds an immutable set of ids and names for one client, subclient, backup set, instance and
 * application, and it can be created only through the nested Builder. Callers chain the with...
 * setters in any order and then call build(). build() copies every builder field into the final
 * fields of a new CVEntity. Later changes to the builder therefore leave entities that were
 * already built unchanged, because only int values and String references are copied.
 */
package telnerex.web.entity;

/**
 * Every field is final and exposed only through a getter, so an instance cannot change after
 * construction.
 */
public class CVEntity {

    /**
     * Any id the builder never set arrives here as 0, and any name never set arrives as null.
     */
    private final int clientId;
    private final int subclientId;
    private final int backupsetId;
    private final int appTypeId;
    private final int instanceId;
    private final String clientName;
    /**
     * Stored separately from clientName; neither value is derived from the other.
     */
    private final String displayClientName;
    private final String subclientName;
    private final String backupsetName;
    private final String instanceName;
    private final String applicationName;

    public int getClientId() {
        return clientId;
    }

    public int getSubclientId() {
        return subclientId;
    }

    public int getBackupsetId() {
        return backupsetId;
    }

    public int getAppTypeId() {
        return appTypeId;
    }

    public int getInstanceId() {
        return instanceId;
    }

    public String getClientName() {
        return clientName;
    }

    public String getDisplayClientName() {
        return displayClientName;
    }

    public String getSubclientName() {
        return subclientName;
    }

    public String getBackupsetName() {
        return backupsetName;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public String getApplicationName() {
        return applicationName;
    }

    /**
     * Private, so Builder.build() is the only way to create an instance. No field is checked, so
     * missing values pass through as 0 or null.
     */
    private CVEntity(Builder builder) {
        this.clientId = builder.clientId;
        this.subclientId = builder.subclientId;
        this.backupsetId = builder.backupsetId;
        this.appTypeId = builder.appTypeId;
        this.instanceId = builder.instanceId;
        this.displayClientName = builder.displayClientName;
        this.clientName = builder.clientName;
        this.subclientName = builder.subclientName;
        this.backupsetName = builder.backupsetName;
        this.instanceName = builder.instanceName;
        this.applicationName = builder.applicationName;
    }

    /**
     * A Builder can be reused, because each build() takes a snapshot of its current values. For
     * example, withClientId(5).build() followed by withClientId(6).build() on the same builder
     * gives two entities with client ids 5 and 6.
     */
    public static class Builder {
        private int clientId;
        private int subclientId;
        private int backupsetId;
        private int appTypeId;
        private int instanceId;
        private String clientName;
        private String displayClientName;
        private String subclientName;
        private String backupsetName;
        private String instanceName;
        private String applicationName;

        /**
         * Each setter returns this so that calls can be chained. Setting the same field twice
         * keeps the last value.
         */
        public Builder withClientId(int clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder withSubclientId(int subclientId) {
            this.subclientId = subclientId;
            return this;
        }

        public Builder withBackupsetId(int backupsetId) {
            this.backupsetId = backupsetId;
            return this;
        }

        public Builder withAppTypeId(int appTypeId) {
            this.appTypeId = appTypeId;
            return this;
        }

        public Builder withInstanceId(int instanceId) {
            this.instanceId = instanceId;
            return this;
        }

        public Builder withClientName(String clientName) {
            this.clientName = clientName;
            return this;
        }

        public Builder withDisplayClientName(String displayClientName) {
            this.displayClientName = displayClientName;
            return this;
        }

        public Builder withSubclientName(String subclientName) {
            this.subclientName = subclientName;
            return this;
        }

        public Builder withBackupsetName(String backupsetName) {
            this.backupsetName = backupsetName;
            return this;
        }

        public Builder withInstanceName(String instanceName) {
            this.instanceName = instanceName;
            return this;
        }

        public Builder withApplicationName(String applicationName) {
            this.applicationName = applicationName;
            return this;
        }

        /**
         * Returns a new, separate entity on every call, even when no setter has run in between.
         */
        public CVEntity build() {
            return new CVEntity(this);
        }

    }
}
