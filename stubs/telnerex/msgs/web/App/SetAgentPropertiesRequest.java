package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SetAgentPropertiesRequest: only the members the console calls. */
public class SetAgentPropertiesRequest {
    private AgentProperties agentProperties;
    private Associations association;
    private Boolean createFSAgent;
    public SetAgentPropertiesRequest() { }
    public AgentProperties getAgentProperties() { if (agentProperties == null) { agentProperties = new AgentProperties(); } return agentProperties; }
    public Associations getAssociation() { if (association == null) { association = new Associations(); } return association; }
    public SetAgentPropertiesRequest setAssociation(Associations association) { this.association = association; return this; }
    public SetAgentPropertiesRequest setCreateFSAgent(Boolean createFSAgent) { this.createFSAgent = createFSAgent; return this; }
}
