package telnerex.msgs.web.Ida;
/* Stand-in for the backend message class Ida.VMProvLab: only the members the console calls. */
import telnerex.msgs.web.CvEntities.VirtualAppEntity;
public class VMProvLab {
    private Integer labId;
    private String labName;
    private Integer status;
    private VirtualAppEntity vAppEntity;
    public VMProvLab() { }
}
