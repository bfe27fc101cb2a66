package telnerex.msgs.web.Ida;
/* Stand-in for the backend message class Ida.GenericEnterpriseRstTask: only the members the console calls. */
public class GenericEnterpriseRstTask {
    private GenericEnterpriseApp targetInst;
    public GenericEnterpriseRstTask() { }
    public GenericEnterpriseRstTask setTargetInst(GenericEnterpriseApp targetInst) { this.targetInst = targetInst; return this; }
}
